package com.syrobex.ssstalker.live.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;

import com.syrobex.api.StbSettings;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

/**
 * Channel, category, EPG and VOD data live in static fields, so every instance shares them. They
 * are written from background threads.
 */
public class LiveChannelActivity extends LangSelectActivity
		implements IVLCVout.OnNewVideoLayoutListener {

	public static CateListBean cateList;
	public static String categoryName;
	public static EpgListBean epgList;
	public static EpgTypeTimeShift epgTimeShift;
	public static SurfaceView liveSurface;
	public static ShortEpgBean shortEpg;
	public static TvListBean tvList;
	public static VodListOldBean vodList;
	public static VodSerialListBean serialList;
	public static VodSerialListBean seasonList;
	public static WeekListBean weekList;

	private c.f.b.q jsonParser;
	/**
	 * Parsing with HH:mm alone gives times on one fixed day, so only the time of day is compared.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private ArrayList<String> categoryNames = new ArrayList<String>();
	private ArrayList<String> categoryIds = new ArrayList<String>();
	private ArrayList<Integer> archiveMarks = new ArrayList<Integer>();
	private boolean hasLoaded = false;

	private ArrayList<Integer> channelIds = new ArrayList<Integer>();

	private int navDirection = 0;

	private int currentEpgIndex = 0;
	private Handler messageHandler = new UiHandler();
	private int currentPage = 1;
	private int archiveMode = 0;
	private int playMode = 0;
	private int channelIndex = 0;
	private String streamUrl = "emptycreate";
	private String epgNextText = null;
	private String currentProgramText = null;
	private boolean playbackStarted = false;

	class ChannelSpinnerListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			epgPage = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class EpgChannelClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same reset as on a day change. The spinner position stored in epgPage is passed on
			// as the day index.
			currentPage = 1;
			PlaybackState.epgPageCount = 0;
			loadChannelPage(channelIndex, epgPage, currentPage);
		}
	}

	private void loadEpgForChannel(int channelPos, int page) {
		try {
			// Without a day list nothing is requested. Running this requires a weekList from
			// loadDayPrograms.
			if (weekList.getJs() != null && weekList.getJs().size() > 0) {
				String response = "";
				StbSettings stbSettings = PlaybackState.stbSettings;
				stbSettings.setScreenInfo(page, 6, "epg", "list");
				StbSettings stbSettings2 = PlaybackState.stbSettings;
				
				// The first cmd's ch_id is preferred, and the channel id is used when the channel
				// has no cmds.
				if (tvList.getJs().getData().get(channelPos).getCmds().size() > 0) {
					response = stbSettings2.authenticate(6, 
						tvList.getJs().getData().get(channelPos).getCmds().get(0).getCh_id(), 
						weekList.getJs().get(PlaybackState.selectedDayIndex).getF_mysql());
				} else {
					response = stbSettings2.authenticate(6, 
						tvList.getJs().getData().get(channelPos).getId(), 
						weekList.getJs().get(PlaybackState.selectedDayIndex).getF_mysql());
				}
				
				// The response is parsed only when the last request reported a positive status.
				if (StbSettings.lastStatus > 0) {
					parseEpgList(response, page);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadChannelPage(final int channelPos, final int dayIndex, final int page) {
		new Thread() {
			public void run() {
				try {
					// Set before loading, because loadEpgForChannel reads selectedDayIndex to pick
					// the day.
					PlaybackState.selectedDayIndex = dayIndex;
					loadEpgForChannel(channelPos, page);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			channelPosition2 = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class CategorySelectListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			categoryIndex = position;
			// The position is shown 1-based against the category count.
			Chlistcate.setText("Category [" + (position + 1) + "/" + cateList.getJs().size() + "]");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class ProgramKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 92 = page up, 93 = page down
			switch (keyCode) {
			case 92:
				if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.playCount > 0) {
					// Step back one with wrap-around; adding playCount keeps the sum non-negative
					// before the modulo, e.g. playIndex 0 with playCount 5 gives 4. The playCount
					// > 0 guard keeps the modulo from dividing by zero.
					PlaybackState.playIndex = (PlaybackState.playIndex + PlaybackState.playCount - 1) % PlaybackState.playCount;
					navDirection = 1;
					loadCategoryChannels(PlaybackState.playIndex + 1, 0);
				}
				return true;
			case 93:
				if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.playCount > 0) {
					// Step forward one with wrap-around, e.g. playIndex 4 with playCount 5 gives
					// 0. The page passed on is playIndex + 1, so pages are 1-based.
					PlaybackState.playIndex = (PlaybackState.playIndex + PlaybackState.playCount + 1) % PlaybackState.playCount;
					navDirection = 2;
					loadCategoryChannels(PlaybackState.playIndex + 1, 0);
				}
				return true;
			default:
				return false;
			}
		}
	}

	class ChannelKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 92 = page up, 93 = page down
			switch (keyCode) {
			case 92:
				if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.playCount > 0) {
					PlaybackState.playIndex = (PlaybackState.playIndex + PlaybackState.playCount - 1) % PlaybackState.playCount;
					navDirection = 1;
					loadPage(PlaybackState.playIndex + 1);
				}
				return true;
			case 93:
				if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.playCount > 0) {
					PlaybackState.playIndex = (PlaybackState.playIndex + PlaybackState.playCount + 1) % PlaybackState.playCount;
					navDirection = 2;
					loadPage(PlaybackState.playIndex + 1);
				}
				return true;
			default:
				return false;
			}
		}
	}

	private void loadShortEpg(final int channelPos) {
		Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				System.out.println("Uncaught exception: " + ex);
			}
		};
		Thread thread = new Thread() {
			public void run() {
				TvListBean tvListBean = tvList;
				if (tvListBean != null) {
					String response = null;
					int index = channelPos;
					// An out-of-range position falls back to the first channel.
					if (index >= tvListBean.getJs().getData().size()) {
						index = 0;
					}
					if (tvList.getJs().getData().get(index).getCmds().size() > 0) {
						response = PlaybackState.stbSettings.authenticate(4, 
							tvList.getJs().getData().get(index).getCmds().get(0).getCh_id(), 
							tvList.getJs().getData().get(index).getCmd());
					}
					// Cleared before the fetch result is checked, so a failed fetch shows empty
					// text rather than the previous channel's programmes.
					PlaybackState.epgText = "";
					currentProgramText = "";
					epgNextText = "";
					if (StbSettings.lastStatus > 0 && response.indexOf("duration") > 0) {
						shortEpg = jsonParser.i(response, ShortEpgBean.class);
						for (int i = 0; i < shortEpg.getJs().size(); i++) {
							PlaybackState.epgText = PlaybackState.epgText + shortEpg.getJs().get(i).getT_time() + "  " 
								+ shortEpg.getJs().get(i).getName() + "\n";
							// Item 0 is shown as the current programme and item 1 as the next one.
							if (i == 0) {
								currentProgramText = shortEpg.getJs().get(i).getT_time() + "-" 
									+ shortEpg.getJs().get(i).getT_time_to() + "  " 
									+ shortEpg.getJs().get(i).getName();
							}
							if (i == 1) {
								epgNextText = shortEpg.getJs().get(i).getT_time() + "-" 
									+ shortEpg.getJs().get(i).getT_time_to() + "  " 
									+ shortEpg.getJs().get(i).getName();
							}
						}
					}
				}
			}
		};
		// A thread's own handler takes precedence over the default one, so an exception here is
		// only printed.
		thread.setUncaughtExceptionHandler(exceptionHandler);
		thread.start();
	}

	private void fetchStreamUrl(final int channelPos) {
		new Thread() {
			public void run() {
				String cmd = "";
				if (tvList.getJs().getData().get(channelIndex).getCmds().size() > 0) {
					cmd = PlaybackState.stbSettings.authenticate(11, 
						tvList.getJs().getData().get(channelPos).getCmds().get(0).getCh_id(), 
						tvList.getJs().getData().get(channelPos).getCmd());
				} else {
					cmd = PlaybackState.stbSettings.authenticate(11, 
						tvList.getJs().getData().get(channelPos).getId(), 
						tvList.getJs().getData().get(channelPos).getCmd());
				}
				
				if (StbSettings.lastStatus > 0 && cmd.indexOf("http") > 0) {
					epgTimeShift = jsonParser.i(cmd, EpgTypeTimeShift.class);
					int spacePos = epgTimeShift.getJs().getCmd().indexOf(" ");
					int httpPos = epgTimeShift.getJs().getCmd().indexOf("http");
					// Cut off anything after the first space that follows the URL
					if (spacePos > 0 && spacePos > httpPos) {
						epgTimeShift.getJs().setCmd(epgTimeShift.getJs().getCmd().substring(0, spacePos));
					}
					// streamUrl and playMode are set before message 20 is sent, so the handler
					// sees the new values.
					playMode = 3;
					streamUrl = epgTimeShift.getJs().getCmd();
					Message message = new Message();
					message.what = 20;
					messageHandler.sendMessage(message);
					StbSettings.separatorE = epgTimeShift.getJs().getCmd();
				}
			}
		}.start();
	}

	private String getVodDescription(int position) {
		int contentType = PlaybackState.contentType;
		// Only content types 1 and 2 have VOD details. Any other type gives an empty string.
		if (contentType != 1 && contentType != 2) {
			return "";
		}
		StringBuilder builder;
		String description;
		if (PlaybackState.serialMode == 1) {
			if (serialList.getJs().getTotal_items() <= 0) {
				return "";
			}
			// A position past the end of the serial list is clamped to its last item.
			if (serialList.getJs().getData().size() <= position) {
				position = serialList.getJs().getData().size() - 1;
			}
			builder = new StringBuilder();
			builder.append("Description: ");
			description = serialList.getJs().getData().get(position).getDescription();
		} else {
			if (vodList.getJs().getData().size() <= 0) {
				return "";
			}
			builder = new StringBuilder();
			builder.append("Description: ");
			description = vodList.getJs().getData().get(position).getDescription();
		}
		// StringBuilder appends a null description as the text "null".
		return builder.append(description).toString();
	}

	private String getVodInfo(int position) {
		int contentType = PlaybackState.contentType;
		if (contentType != 1 && contentType != 2) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		String director;
		if (PlaybackState.serialMode == 1) {
			if (serialList.getJs().getTotal_items() <= 0) {
				return "";
			}
			if (serialList.getJs().getData().size() <= position) {
				position = serialList.getJs().getData().size() - 1;
			}
			VodSerialListBean.JsBean.DataBean item = serialList.getJs().getData().get(position);
			builder.append("Rating: " + item.getRating_kinopoisk() + "\n");
			builder.append("Age: " + item.getAge() + "\n");
			builder.append("Genres: " + item.getGenres_str() + "\n");
			builder.append("Year: " + item.getYear() + "\n");
			builder.append("Director: ");
			director = item.getDirector();
		} else {
			if (vodList.getJs().getData().size() <= 0) {
				return "";
			}
			VodListOldBean.JsBean.DataBean item = vodList.getJs().getData().get(position);
			builder.append("Rating: " + item.getRating_kinopoisk() + "\n");
			builder.append("Age: " + item.getAge() + "\n");
			builder.append("Genres: " + item.getGenres_str() + "\n");
			builder.append("Year: " + item.getYear() + "\n");
			builder.append("Director: ");
			director = item.getDirector();
		}
		return builder.append(director).append("\n").toString();
	}

	private String getVodScreenshotUrl(int position) {
		try {
			int contentType = PlaybackState.contentType;
			if (contentType != 1 && contentType != 2) {
				return "";
			}
			if (PlaybackState.serialMode != 1) {
				return vodList.getJs().getData().size() > 0
						? vodList.getJs().getData().get(position).getScreenshot_uri() : "";
			}
			// serialLevel 0 reads from serialList and level 1 reads from seasonList. Any other
			// level gives an empty string.
			if (serialList.getJs().getTotal_items() > 0 && PlaybackState.serialLevel == 0) {
				if (serialList.getJs().getData().size() > position) {
					return serialList.getJs().getData().get(position).getScreenshot_uri();
				}
				return serialList.getJs().getData().get(serialList.getJs().getData().size() - 1).getScreenshot_uri();
			}
			if (seasonList.getJs().getTotal_items() > 0 && PlaybackState.serialLevel == 1) {
				if (seasonList.getJs().getData().size() > position) {
					return seasonList.getJs().getData().get(position).getScreenshot_uri();
				}
				return seasonList.getJs().getData().get(seasonList.getJs().getData().size() - 1).getScreenshot_uri();
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private void loadDayPrograms(final int channelPos) {
		Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				System.out.println("Uncaught exception: " + ex);
			}
		};
		Thread thread = new Thread() {
			public void run() {
				try {
					String response = PlaybackState.stbSettings.authenticate(5, 
						tvList.getJs().getData().get(channelPos).getCmd(), 
						tvList.getJs().getData().get(channelPos).getCmd());
					if (StbSettings.lastStatus > 0) {
						weekList = jsonParser.i(response, WeekListBean.class);
						String dateList = "";
						for (int i = 0; i < weekList.getJs().size(); i++) {
							// The entry flagged as today becomes the selected day. If none is
							// flagged, the previous selection stays.
							if (weekList.getJs().get(i).getToday() == 1) {
								dateList = dateList + "Today-> " + weekList.getJs().get(i).getF_human() + "\n";
								PlaybackState.selectedDayIndex = i;
							} else {
								dateList = dateList + weekList.getJs().get(i).getF_human() + "\n";
							}
							weekList.getJs().get(i).getF_mysql();
						}
						
						// Resetting to page 1 and a page count of 0 makes parseEpgList recompute
						// the page count for the new channel.
						currentPage = 1;
						PlaybackState.epgPageCount = 0;
						loadEpgForChannel(channelPos, currentPage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.setUncaughtExceptionHandler(exceptionHandler);
		thread.start();
	}

	private void fetchArchiveUrl(final int channelPos) {
		new Thread() {
			public void run() {
				String cmd = "";
				// channelPos indexes epgList items, not channels. Only programmes marked as
				// archived request a stream.
				if (epgList.getJs().getData().get(channelPos).getMark_archive() == 1) {
					cmd = PlaybackState.stbSettings.authenticate(12, 
						epgList.getJs().getData().get(channelPos).getId(), 
						epgList.getJs().getData().get(channelPos).getCh_id());
						
					if (StbSettings.lastStatus > 0) {
						epgTimeShift = jsonParser.i(cmd, EpgTypeTimeShift.class);
						StbSettings.separatorE = epgTimeShift.getJs().getCmd();
						// Archive playback sets playMode 2, while live playback from
						// fetchStreamUrl sets 3. The position travels to the handler in arg1.
						archiveMode = 1;
						playMode = 2;
						streamUrl = epgTimeShift.getJs().getCmd();
						Message message = new Message();
						message.what = 18;
						message.arg1 = channelPos;
						messageHandler.sendMessage(message);
					}
				}
			}
		}.start();
	}

	private void parseEpgList(String response, int page) {
		try {
			String displayText = "";
			if (StbSettings.lastStatus > 0) {
				epgList = jsonParser.i(response, EpgListBean.class);
				// categoryNames, categoryIds and archiveMarks get exactly one entry per EPG item,
				// so they stay index-aligned with epgList data. They must be emptied together
				// before refilling.
				if (categoryNames.size() > 0) {
					categoryNames.clear();
				}
				if (categoryIds.size() > 0) {
					categoryIds.clear();
				}
				if (archiveMarks.size() > 0) {
					archiveMarks.clear();
				}
				
				if (epgList.getJs().getMax_page_items() > 0 && (page == 1 || page == 0)) {
					// Ceiling division of total items by page size: 25 items at 10 per page give 3
					// pages, 20 give 2. This runs only for page 0 or 1, so later pages keep the
					// count from the first fetch. The Max_page_items > 0 check keeps this from
					// dividing by zero.
					if (epgList.getJs().getTotal_items() % epgList.getJs().getMax_page_items() > 0) {
						PlaybackState.epgPageCount = (epgList.getJs().getTotal_items() / epgList.getJs().getMax_page_items()) + 1;
					} else {
						PlaybackState.epgPageCount = epgList.getJs().getTotal_items() / epgList.getJs().getMax_page_items();
					}
				}
				
				// The status text is rebuilt here, and the programme lines are appended after the
				// loop.
				StbSettings.separatorE = "CurPage=" + page + "  EpgPage=" + PlaybackState.epgPageCount + "\n";
				
				for (int i = 0; i < epgList.getJs().getData().size(); i++) {
					String itemText = epgList.getJs().getData().get(i).getT_time() + "  " + 
						epgList.getJs().getData().get(i).getName() + "\n";
					
					String detailText = itemText + " " + 
						epgList.getJs().getData().get(i).getDescr() + "\n";
					
					displayText = displayText + itemText;
					
					if (epgList.getJs().getData().get(i).getMark_archive() == 1) {
						archiveMarks.add(1);
					} else {
						archiveMarks.add(0);
					}
					
					// Start times are compared as HH:mm only. The last item that starts at or
					// before now wins, so this relies on items being in ascending time order. If
					// no item matches, currentEpgIndex keeps its old value. A parse failure skips
					// only that item.
					try {
						if (timeFormat.parse(epgList.getJs().getData().get(i).getT_time()).getTime() <= 
							timeFormat.parse(formatCurrentTime()).getTime()) {
							currentEpgIndex = i;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					categoryNames.add(itemText);
					categoryIds.add(detailText);
				}
				
				if (categoryNames.size() > 0 || categoryIds.size() > 0) {
					hasLoaded = true;
				}
				
				StbSettings.separatorE = StbSettings.separatorE + displayText;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
