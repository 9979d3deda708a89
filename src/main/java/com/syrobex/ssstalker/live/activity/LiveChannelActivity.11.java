package com.syrobex.ssstalker.live.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syrobex.list.adapter.CategoryAdapter;
import com.syrobex.list.adapter.ChannelAdapter;
import com.syrobex.list.adapter.EpgDailyAdapter;
import com.syrobex.list.adapter.ProgramAdapter;
import com.syrobex.list.adapter.VodSerialAdapter;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import java.util.ArrayList;
import java.util.List;
import org.videolan.libvlc.IVLCVout;

/**
 * Player screen for live, VOD and series content. List beans are static and shared with other
 * code, and UI updates are routed through UiHandler message codes.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    @BindView(R.id.tv_program_number)
    TextView tvProgramNumber;
    @BindView(R.id.tv_inputnumber)
    TextView tvInputnumber;
    @BindView(R.id.pro_bar)
    ProgressBar tvProBar;
    @BindView(R.id.ll_program_list)
    RelativeLayout ll_program_list;
    @BindView(R.id.epg_icon)
    ImageView epg_icon;


    @BindView(R.id.vod_info1)
    TextView vod_info1;
    @BindView(R.id.vod_info_ext)
    TextView vod_info_ext;
    @BindView(R.id.vod_info_menu)
    RelativeLayout vod_info_menu;
    @BindView(R.id.Epg_info_menu)
    RelativeLayout Epg_info_menu;

    @BindView(R.id.display)
    RelativeLayout rlDisplay;

    @BindView(R.id.tv_epgnow)
    TextView tvEpgnow;
    @BindView(R.id.switch_txt)
    TextView switch_txt;


    @BindView(R.id.epg_info_short)
    TextView epg_info_short;

    @BindView(R.id.tv_epgnext)
    TextView tvEpgnext;


    @BindView(R.id.lv_program)
    ListView lvProgram;
    @BindView(R.id.lv_cate)
    ListView lvCate;
    private boolean isBusy2 = false;

    @BindView(R.id.Chlistpos)
    TextView Chlistpos;
    CategoryAdapter cateAdapter;

    @BindView(R.id.EPG_Week)
    RelativeLayout Epg_Week_list;
    @BindView(R.id.VOD_ICON)
    ImageView VOD_ICON;
    @BindView(R.id.epg_week_chn_ext)
    TextView epg_week_chn_ext;
    @BindView(R.id.epg_Chn_name)
    ListView epg_Chn_name;
    @BindView(R.id.tv_systemtime)
    TextView tvSystemTime;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    @BindView(R.id.tv_ip)
    TextView tvIP;
    /**
     * categoryIds is read by the week EPG view. Its text is shown for the entry at
     * currentEpgIndex.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<String> categoryIds = new ArrayList<>();
    private ArrayList<Integer> archiveMarks = new ArrayList<>();

    private boolean hasLoaded = false;
    /**
     * Per-row fav flags for the current page, in the same order as the page data.
     */
    private ArrayList<Integer> favList = new ArrayList<>();
    private String channelGroupTag;
    /**
     * Per-row lock flags for the current page, taken from stored settings by item id, in the same
     * order as favList.
     */
    private ArrayList<Integer> channelIds = new ArrayList<>();
    EpgDailyAdapter channelAdapter;

    /**
     * One message code per screen update. Several codes read arg1 as a row index or a navigation
     * mode.
     */
    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 2 are accepted and ignored.
            switch (msg.what) {
                case 101:
                    restartPlayback();
                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    // Hides the info overlay and clears displayPinned with it.
                    rlDisplay.setVisibility(View.GONE);
                    displayPinned = false;
                    break;
                case 5: {
                    // msg.obj must be a String holding the speed text; the clock is refreshed on
                    // the same tick.
                    tvSpeed.setText((String) msg.obj);
                    tvSystemTime.setText(formatCurrentTime());
                    break;
                }

                case 6: {
                    // VOD with a known length shows position against duration. Live playback with
                    // playMode > 0 uses fallbackProgress. Plain live shows a full bar and only the
                    // elapsed time.
                    if (PlaybackState.contentType > 0  && cateRowCount > 0 ) {
                        // Progress is position*100/cateRowCount, e.g. 45000 of 90000 gives 50. The
                        // product stays within int only while currentPositionMs is below
                        // 21,474,837.
                        tvProBar.setProgress((currentPositionMs * 100) / cateRowCount);
                        tvEndtime.setText(elapsedTimeText + " / " + durationText);
                    } else {
                        if (playMode > 0 ){
                            tvProBar.setProgress(fallbackProgress);
                            tvEndtime.setText(elapsedTimeText + " / " + durationText);
                        } else {
                            tvProBar.setProgress(100);
                            tvEndtime.setText(elapsedTimeText);
                        }
                    }
                    tvIP.setText(channelGroupTag);
                    // Now/next EPG lines appear only for live content in playMode 0 and only when
                    // short EPG text exists.
                    if ((PlaybackState.contentType == 0) && (playMode == 0) && (PlaybackState.epgShortText.length() > 0)) {
                        tvEpgnext.setText(epgNextText);
                        tvEpgnow.setText(currentProgramText);
                        epg_icon.setVisibility(View.VISIBLE);
                    } else {
                        epg_icon.setVisibility(View.GONE);
                    }

                    if (PlaybackState.contentType == 0) {
                        if (tvList != null) {
                            tvProgramName.setText(tvList.getJs().getData().get(channelIndex).getName());
                            // The displayed number assumes 14 rows per page and counts from 1,
                            // e.g. pageIndex 2 and channelIndex 3 show "0032".
                            tvProgramNumber.setText(String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * 14));
                            if ((playMode > 0) && (epgList != null)) {
                                // With playMode > 0, the EPG line is replaced by the entry at
                                // currentEpgIndex, so that index must be valid for epgList.
                                tvEpgnow.setText(epgList.getJs().getData().get(currentEpgIndex).getT_time() + "  " + epgList.getJs().getData().get(currentEpgIndex).getName());
                            }
                        }
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        int serialNum = 0;
                        if (PlaybackState.vodMode == 0) {
                            if (vodListOld != null) {
                                tvProgramName.setText(vodListOld.getJs().getData().get(channelIndex).getName());
                                tvProgramNumber.setText(String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * 14));
                                tvEpgnow.setText(" ");
                                tvEpgnext.setText(" ");
                                epg_icon.setVisibility(View.GONE);
                            }
                        } else if (PlaybackState.vodMode == 1) {
                            if ((PlaybackState.serialSource == 1) && (serialListDefault != null)) {
                                String vodPlayName, vodSubName;
                                // Episode numbers are shown counting from 1.
                                int episodeNum = PlaybackState.episodeIndex + 1;
                                serialNum = PlaybackState.serialIndex;
                                vodSubName = serialListOne.getJs().getData().get(channelIndex).getName() + "--" + episodeNum;
                                vodPlayName = serialListDefault.getJs().getData().get(serialNum).getName();
                                tvProgramName.setText(vodPlayName);
                                tvEpgnow.setText(vodSubName);
                            } else if ((PlaybackState.serialSource == 2) && (serialListTwo != null)) {
                                tvProgramName.setText(serialListTwo.getJs().getData().get(channelIndex).getName());
                            } else if (PlaybackState.serialSource == 3) {
                                tvProgramName.setText(serialListThree.getJs().getData().get(channelIndex).getName());
                            } else if (serialListDefault != null) {
                                int shownIndex, rawIndex;
                                // Clamps to the last series entry when channelIndex runs past the
                                // list. An empty list gives -1, and get then throws.
                                shownIndex = channelIndex >= serialListDefault.getJs().getData().size()
                                        ? serialListDefault.getJs().getData().size() - 1
                                        : channelIndex;
                                rawIndex = channelIndex;
                                tvProgramName.setText(serialListDefault.getJs().getData().get(shownIndex).getName());
                                tvEpgnow.setText(" ");
                                epg_icon.setVisibility(View.GONE);
                            }
                            tvEpgnext.setText(" ");
                            // serialNum is set only when serialSource is 1; the other sources
                            // always number from 1 plus the page offset.
                            tvProgramNumber.setText(String.format("%04d", serialNum + 1 + PlaybackState.pageIndex * 14));
                        }
                    }
                }
                break;
                case 7: {
                    // NumSize is the total item count across all pages, the upper limit for a
                    // typed channel number.
                    int NumSize = 0;
                    if (PlaybackState.contentType == 0) {
                        NumSize = tvList.getJs().getTotal_items();
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {

                        // In vodMode 0 the total is read from serialListDefault, not vodListOld.
                        if (PlaybackState.vodMode == 0) {
                            NumSize = serialListDefault.getJs().getTotal_items();
                        } else if (PlaybackState.vodMode == 1) {
                            VodSerialListBean serialList2;
                            if (PlaybackState.serialSource == 1) {
                                serialList2 = serialListOne;
                            } else if (PlaybackState.serialSource == 2) {
                                serialList2 = serialListTwo;
                            } else if (PlaybackState.serialSource == 3) {
                                serialList2 = serialListThree;
                            } else {
                                serialList2 = serialListDefault;
                            }
                            NumSize = serialList2.getJs().getTotal_items();
                        }
                    }
                    String tmsg;
                    // bitrateIndex holds the typed channel number, counted from 1. It is accepted
                    // only in 1..NumSize; anything else, including 0, shows the invalid-number
                    // toast.
                    if ((bitrateIndex > 0) && (bitrateIndex <= NumSize)) {
                        channelIndex = bitrateIndex - 1;
                        // With pageSize 14, typing 30 gives channelIndex 29, page 2 and row 1 on
                        // that page.
                        int cachePage = ((channelIndex) / PlaybackState.pageSize);

                        // If the target page is not loaded yet, it is fetched first, and
                        // channelIndex is reduced to a row within that page. If it is already
                        // loaded, playback restarts straight away.
                        if (PlaybackState.pageIndex != cachePage) {
                            PlaybackState.pageIndex = (channelIndex / PlaybackState.pageSize);
                            channelIndex = channelIndex % PlaybackState.pageSize;
                            // loadChannelPage counts pages from 1, so the index from 0 is shifted
                            // by one here.
                            loadChannelPage(PlaybackState.pageIndex + 1, 4);
                        } else {
                            channelIndex = channelIndex % PlaybackState.pageSize;
                            restartPlayback();
                            refreshDisplay();
                        }
                        // The digit-entry state is reset on both branches, so the next key press
                        // starts a new number.
                        inputCounter = 0;
                        bitrateIndex = 0;
                        tvInputnumber.setText("");
                        tvInputnumber.setVisibility(View.GONE);
                        epgReady = false;
                    } else {
                        bitrateIndex = 0;
                        tvInputnumber.setText("");
                        tvInputnumber.setVisibility(View.GONE);
                        epgReady = false;
                        tmsg = "Input invalid number,Please input again!";
                        Toast.makeText(LiveChannelActivity.this, tmsg, Toast.LENGTH_LONG).show();
                    }
                }
                break;
                case 8:
                    //Show Program icons and details/////////////////

                    if (PlaybackState.contentType == 0) {

                        if (tvList != null) {
                            // NumSize is the page size the server reports; pageNum is the total
                            // item count shown after the slash.
                            int NumSize = tvList.getJs().getMax_page_items();
                            int pageNum = tvList.getJs().getTotal_items();
                            if (favList.size() > 0) {
                                favList.clear();
                            }
                            if (channelIds.size() > 0) {
                                channelIds.clear();
                            }
                            // favList and channelIds are rebuilt together and in the same order as
                            // the page data, so that index i in each refers to the same item.
                            // favList takes the item's own fav flag; channelIds takes "1" or "0"
                            // from getSetting keyed by the item id.
                            for (int i = 0; i < tvList.getJs().getData().size(); i++) {
                                if (tvList.getJs().getData().get(i).getFav() == 1) {
                                    favList.add(i, 1);
                                } else {
                                    favList.add(i, 0);
                                }
                                favFlag = getSetting(tvList.getJs().getData().get(i).getId().toString());
                                if (favFlag.equals("1")) {
                                    channelIds.add(i, 1);
                                } else {
                                    channelIds.add(i, 0);
                                }
                            }
                            dataStoreY = new ChannelAdapter(LiveChannelActivity.this, tvList.getJs().getData(), favList, channelIds);
                            lvProgram.setAdapter(dataStoreY);

                            // arg1 selects the move. 1 steps back and wraps to the last item. 2
                            // wraps to 0 only when channelIndex is already past the end. 4 keeps
                            // the index. 666 keeps it and may open the info panel. Any other value
                            // only focuses the list.
                            if ((msg.arg1 == 1) ||
                                    (msg.arg1 == 2) || (msg.arg1 == 4) ||
                                    (msg.arg1 == 666)) {
                                if (msg.arg1 == 1) {
                                    // Stepping back from row 0 wraps to the last row of the
                                    // current page, not to the previous page.
                                    channelIndex -= 1;
                                    if (channelIndex < 0) {
                                        channelIndex = tvList.getJs().getData().size() - 1;
                                    }
                                } else if (msg.arg1 == 2) {
                                    if (channelIndex >= tvList.getJs().getData().size()) {
                                        channelIndex = 0;
                                    }
                                }
                                lvProgram.setSelection(channelIndex);
                                if (msg.arg1 == 666) {
                                    // The VOD info panel is hidden before the EPG panel is shown,
                                    // so the two never appear together on this path.
                                    if (epgListShown) {
                                        if (vod_info_menu.getVisibility() == View.VISIBLE) {
                                            vod_info_menu.setVisibility(View.GONE);
                                        }
                                        if (channelIndex < tvList.getJs().getData().size()) {
                                            // The bounds check keeps the short EPG request within
                                            // the current page data.
                                            loadShortEpg(channelIndex);
                                        }
                                        if (PlaybackState.epgShortText.length() > 0) {
                                            epg_info_short.setText(PlaybackState.epgShortText);
                                        }
                                        Epg_info_menu.setVisibility(View.VISIBLE);
                                    }
                                }
                                restartPlayback();
                                // When the info panel has just opened (666 with the EPG list
                                // shown), the display refresh is skipped.
                                if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 4 || (msg.arg1 == 666 && !epgListShown)) {
                                    refreshDisplay();
                                }
                            } else {
                                // On this path focus moves from the category list to the program
                                // list at focusIndex.
                                cateFocused = false;
                                lvCate.setFocusable(false);
                                lvProgram.setSelection(focusIndex);
                                lvProgram.setFocusable(true);
                                lvProgram.requestFocus();
                                // The position counter adds the page offset and counts from 1,
                                // e.g. max_page_items 14, pageIndex 1 and row 3 show "[18/total]".
                                int positionNumber = lvProgram.getSelectedItemPosition();
                                positionNumber += (PlaybackState.pageIndex * NumSize);
                                Chlistpos.setText("[" + (positionNumber + 1) + "/" + pageNum + "]");
                            }
                        }
                    }
                    if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (PlaybackState.vodMode == 0) {
                            if (favList.size() > 0) {
                                favList.clear();
                            }
                            if (channelIds.size() > 0) {
                                channelIds.clear();
                            }
                            for (int i = 0; i < vodListOld.getJs().getData().size(); i++) {
                                if (vodListOld.getJs().getData().get(i).getFav() == 1) {
                                    favList.add(i, 1);
                                } else {
                                    favList.add(i, 0);
                                }
                                favFlag = getSetting(vodListOld.getJs().getData().get(i).getId().toString());
                                if (favFlag.equals("1")) {
                                    channelIds.add(i, 1);
                                } else {
                                    channelIds.add(i, 0);
                                }
                            }
                            vodAdapter = new ProgramAdapter(LiveChannelActivity.this, vodListOld.getJs().getData(), favList, channelIds);
                            lvProgram.setAdapter(vodAdapter);
                        } else if (PlaybackState.vodMode == 1) {

                            if (favList.size() > 0) {
                                favList.clear();
                            }
                            if (channelIds.size() > 0) {
                                channelIds.clear();
                            }
                            for (int i = 0; i < serialListDefault.getJs().getData().size(); i++) {
                                if (serialListDefault.getJs().getData().get(i).getFav() == 1) {
                                    favList.add(i, 1);
                                } else {
                                    favList.add(i, 0);
                                }
                                favFlag = getSetting(serialListDefault.getJs().getData().get(i).getId().toString());
                                if (favFlag.equals("1")) {
                                    channelIds.add(i, 1);
                                } else {
                                    channelIds.add(i, 0);
                                }

                            }
                            // The lock and fav flags above always come from serialListDefault,
                            // whichever source backs the adapter, so their indexes match only when
                            // the two lists line up.
                            if (PlaybackState.serialSource == 1) {
                                serialAdapter = new VodSerialAdapter(LiveChannelActivity.this, serialListOne.getJs().getData(), favList, channelIds);
                            } else if (PlaybackState.serialSource == 2) {
                                serialAdapter = new VodSerialAdapter(LiveChannelActivity.this, serialListTwo.getJs().getData(), favList, channelIds);
                            } else if (PlaybackState.serialSource == 3) {
                                serialAdapter = new VodSerialAdapter(LiveChannelActivity.this, serialListThree.getJs().getData(), favList, channelIds);
                            } else {
                                serialAdapter = new VodSerialAdapter(LiveChannelActivity.this, serialListDefault.getJs().getData(), favList, channelIds);
                            }
                            BaseAdapter listAdapter = serialAdapter;
                            lvProgram.setAdapter(listAdapter);

                        }
                        if ((msg.arg1 == 1) ||
                                (msg.arg1 == 2) || (msg.arg1 == 4) ||
                                (msg.arg1 == 666)) {
                            if (msg.arg1 == 1) {
                                channelIndex -= 1;
                                if (channelIndex < 0) {
                                    // Wrapping backwards uses the size of whichever list is active
                                    // for the current vodMode and serialSource.
                                    if (PlaybackState.vodMode == 0) {
                                        channelIndex = vodListOld.getJs().getData().size() - 1;
                                    } else if (PlaybackState.vodMode == 1) {
                                        if (PlaybackState.serialSource == 1) {
                                            channelIndex = serialListOne.getJs().getData().size() - 1;
                                        } else if (PlaybackState.serialSource == 2) {
                                            channelIndex = serialListTwo.getJs().getData().size() - 1;
                                        } else if (PlaybackState.serialSource == 3) {
                                            channelIndex = serialListThree.getJs().getData().size() - 1;
                                        } else {
                                            channelIndex = serialListDefault.getJs().getData().size() - 1;
                                        }
                                    }

                                }
                            } else if (msg.arg1 == 2) {
                                int maxSize = 0;
                                if (PlaybackState.vodMode == 0) {
                                    List data = vodListOld.getJs().getData();
                                    maxSize = data.size();
                                } else if (PlaybackState.vodMode == 1) {
                                    VodSerialListBean serialList2;
                                    if (PlaybackState.serialSource == 1) {
                                        serialList2 = serialListOne;
                                    } else if (PlaybackState.serialSource == 2) {
                                        serialList2 = serialListTwo;
                                    } else if (PlaybackState.serialSource == 3) {
                                        serialList2 = serialListThree;
                                    } else {
                                        serialList2 = serialListDefault;
                                    }
                                    maxSize = serialList2.getJs().getData().size();
                                }

                                if (channelIndex >= maxSize) {
                                    channelIndex = 0;
                                }
                            }

                            lvProgram.setSelection(channelIndex);
                            if (msg.arg1 == 666) {
                                if (epgListShown) {
                                    // The EPG panel is hidden before the VOD info panel is shown,
                                    // mirroring the live branch.
                                    if (Epg_info_menu.getVisibility() == View.VISIBLE) {
                                        Epg_info_menu.setVisibility(View.GONE);
                                    }
                                    // The screenshot for the selected item is loaded into VOD_ICON
                                    // before the text panels are made visible.
                                    c.d.a.f_2.r(LiveChannelActivity.this)
                                            .t(getScreenshotUri(channelIndex))
                                            .y()
                                            .j(VOD_ICON);
                                    String vod_info = buildDetails(channelIndex);
                                    vod_info_ext.setText(buildDescription(channelIndex));
                                    vod_info1.setText(vod_info);
                                    isExitPending = false;
                                    // The extended description is filled in but stays hidden; only
                                    // the summary line is shown at first.
                                    vod_info_ext.setVisibility(View.GONE);
                                    VOD_ICON.setVisibility(View.VISIBLE);
                                    vod_info1.setVisibility(View.VISIBLE);
                                    vod_info_menu.setVisibility(View.VISIBLE);
                                }
                            }
                            if (PlaybackState.contentType == 0) {
                                restartPlayback();
                            }
                            if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 4 || (msg.arg1 == 666 && !epgListShown)) {
                                refreshDisplay();
                            }

                        } else {

                            cateFocused = false;
                            lvCate.setFocusable(false);
                            lvProgram.setSelection(focusIndex);
                            lvProgram.setFocusable(true);
                            lvProgram.requestFocus();
                            int NumSize = 0;
                            int positionNumber = 0;
                            if (PlaybackState.vodMode == 0) {
                                NumSize = vodListOld.getJs().getMax_page_items();
                            } else if (PlaybackState.vodMode == 1) {
                                if (PlaybackState.serialSource == 1) {
                                    NumSize = serialListOne.getJs().getMax_page_items();
                                } else if (PlaybackState.serialSource == 2) {
                                    NumSize = serialListTwo.getJs().getMax_page_items();
                                } else if (PlaybackState.serialSource == 3) {
                                    NumSize = serialListThree.getJs().getMax_page_items();
                                } else {
                                    NumSize = serialListDefault.getJs().getMax_page_items();
                                }
                            }
                            positionNumber = lvProgram.getSelectedItemPosition();
                            positionNumber += (PlaybackState.pageIndex * NumSize);
                            if (PlaybackState.vodMode == 0) {
                                Chlistpos.setText("[" + (positionNumber + 1) + "/" + vodListOld.getJs().getTotal_items() + "]");
                            } else if (PlaybackState.vodMode == 1) {
                                VodSerialListBean serialList;
                                if (PlaybackState.serialSource == 1) {
                                    serialList = serialListOne;
                                } else if (PlaybackState.serialSource == 2) {
                                    serialList = serialListTwo;
                                } else if (PlaybackState.serialSource == 3) {
                                    serialList = serialListThree;
                                } else {
                                    serialList = serialListDefault;
                                }
                                Chlistpos.setText("[" + (positionNumber + 1) + "/" + serialList.getJs().getTotal_items() + "]");
                            }
                        }
                    }
                    PlaybackState.deviceType.equals("nontvdevice");
                    // Cleared after every list rebuild, whichever content type ran.
                    isBusy2 = false;
                    break;
                case 9:
                    epgListShown = false;
                    // Closes every list and info overlay and resets digit entry, so the next input
                    // starts fresh.
                    ll_program_list.setVisibility(View.GONE);
                    vod_info_menu.setVisibility(View.GONE);
                    Epg_info_menu.setVisibility(View.GONE);
                    refreshDisplay();
                    inputCounter = 0;
                    currentPosition = 0;
                    break;
                case 10:
                    // The EPG channel list is built from the current live page, with focusIndex
                    // preselected.
                    channelAdapter = new EpgDailyAdapter(LiveChannelActivity.this, tvList.getJs().getData());
                    epg_Chn_name.setAdapter(channelAdapter);
                    epg_Chn_name.deferNotifyDataSetChanged();
                    epg_Chn_name.setSelection(focusIndex);
                    epg_Chn_name.setFocusable(true);
                    epg_Chn_name.requestFocus();
                    break;
                case 11:
                    // Timers are cancelled before the shared ResourceManager instance is released.
                    cancelTimers();
                    if (player.isPlaying()) {
                        player.start();
                        if (homeKeyReceiver != null) {
                            unregisterReceiver(homeKeyReceiver);
                        }
                    }
                    ResourceManager.getInstance().release();
                    break;
                case 12:
                    // Pushes the latest short EPG text into the info panel.
                    epg_info_short.setText(PlaybackState.epgShortText);
                    break;
                case 13:
                    setupDateAndWeek();
                    if (categoryIds.size() > 0) {
                        // currentEpgIndex is clamped to the last category id before it is read, so
                        // an index left over from a longer list cannot go out of range.
                        if (categoryIds.size() <= currentEpgIndex) currentEpgIndex = categoryIds.size() - 1;
                        epg_week_chn_ext.setText(categoryIds.get(currentEpgIndex));
                    }
                    break;
                case 14:
                    if (cateList != null) {
                        cateAdapter = new CategoryAdapter(LiveChannelActivity.this);
                        lvCate.setAdapter(cateAdapter);
                        // cateIndex is selected in the new adapter, so rebuilding keeps the
                        // highlighted category.
                        lvCate.setSelection(cateIndex);
                        lvCate.deferNotifyDataSetChanged();
                    }
                    break;
                case 15:
                    // portalType chooses the toast text, while the label follows contentType.
                    if (portalType == 0) Toast.makeText(LiveChannelActivity.this, "IPTV have no channel!", Toast.LENGTH_SHORT).show();
                    else if (portalType == 1) Toast.makeText(LiveChannelActivity.this, "VOD have no channel!", Toast.LENGTH_SHORT).show();
                    else if (portalType == 2) Toast.makeText(LiveChannelActivity.this, "SERIES have no channel!", Toast.LENGTH_SHORT).show();
                    if (PlaybackState.contentType == 0) switch_txt.setText("IPTV");
                    else if (PlaybackState.contentType == 1) switch_txt.setText("VOD");
                    else if (PlaybackState.contentType == 2) switch_txt.setText("SERIES");
                    break;
                case 16:
                    Toast.makeText(LiveChannelActivity.this, "This Category have no channel!", Toast.LENGTH_SHORT).show();
                    // The selection is restored only while cateIndex is still inside the category
                    // list. The repository is then pointed at that category id.
                    if (cateList.getJs().size() > cateIndex) {
                        lvCate.setSelection(cateIndex);
                        cateAdapter.setSelectedIndex(cateIndex);
                        PlaybackState.categoryIndex = cateIndex;
                        PlaybackState.categoryRepo.selectCategory(cateList.getJs().get(PlaybackState.categoryIndex).getId());
                    }
                    break;
                case 17:
                    if (PlaybackState.contentType == 0) {
                        // arg1 is the row index on the current page. The bean flag and favList are
                        // toggled together so that the adapter redraws the same state.
                        if (tvList.getJs().getData().get(msg.arg1).getFav() == 0) {
                            tvList.getJs().getData().get(msg.arg1).setFav(1);
                            favList.set(msg.arg1, 1);
                        } else {
                            tvList.getJs().getData().get(msg.arg1).setFav(0);
                            favList.set(msg.arg1, 0);
                        }
                        dataStoreY.notifyDataSetChanged();
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (PlaybackState.vodMode == 0) {
                            // The size check skips the toggle when the page is empty. arg1 itself
                            // is not bounds-checked.
                            if ((vodListOld != null) && (vodListOld.getJs().getData().size() > 0)) {
                                if (vodListOld.getJs().getData().get(msg.arg1).getFav() == 0) {
                                    vodListOld.getJs().getData().get(msg.arg1).setFav(1);
                                    favList.set(msg.arg1, 1);
                                } else {
                                    vodListOld.getJs().getData().get(msg.arg1).setFav(0);
                                    favList.set(msg.arg1, 0);
                                }
                                vodAdapter.notifyDataSetChanged();
                            }
                        } else if (PlaybackState.vodMode == 1) {
                            if ((serialListDefault != null) && (serialListDefault.getJs().getData().size() > 0)) {
                                if (serialListDefault.getJs().getData().get(msg.arg1).getFav() == 0) {
                                    serialListDefault.getJs().getData().get(msg.arg1).setFav(1);
                                    favList.set(msg.arg1, 1);
                                } else {
                                    serialListDefault.getJs().getData().get(msg.arg1).setFav(0);
                                    favList.set(msg.arg1, 0);
                                }
                                serialAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
                case 18:
                    // Closing the week list resumes playback and refreshes the overlay.
                    weekListShown = false;
                    Epg_Week_list.setVisibility(View.GONE);
                    restartPlayback();
                    refreshDisplay();
                    break;
                case 19:
                    refreshDisplay();
                    break;
                case 20:
                    restartPlayback();
                    refreshDisplay();
                    break;
                case 21:
                    // Restarts playback only for live content.
                    if (PlaybackState.contentType == 0) {
                        restartPlayback();
                    }
                    break;
                case 117://///Live TV/////
                    if (PlaybackState.contentType == 0) {
                        // A stored "0" locks the item at once and persists "1" under its id. Any
                        // other value requires the password prompt before unlocking.
                        favFlag = getSetting(tvList.getJs().getData().get(msg.arg1).getId().toString());
                        if (favFlag.equals("0")) {
                            tvList.getJs().getData().get(msg.arg1).setLock(1);
                            channelIds.set(msg.arg1, 1);
                            saveSetting(tvList.getJs().getData().get(msg.arg1).getId(), "1");
                        } else {
                            showPasswordPrompt();
                            // The unlock happens only if forceRestart is true once the prompt call
                            // returns. The flag is then cleared, so each confirmation unlocks one
                            // item.
                            if (forceRestart) {
                                forceRestart = false;
                                tvList.getJs().getData().get(msg.arg1).setLock(0);
                                channelIds.set(msg.arg1, 0);
                                saveSetting(tvList.getJs().getData().get(msg.arg1).getId(), "0");
                            } else {
                                Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                            }

                        }
                        dataStoreY.notifyDataSetChanged();

                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {/////VOD/////
                        // Unlike live channels, VOD and series items lock and unlock here without
                        // a password prompt.
                        if (PlaybackState.vodMode == 0) {
                            if ((vodListOld != null) && (vodListOld.getJs().getData().size() > 0)) {
                                favFlag = getSetting(vodListOld.getJs().getData().get(msg.arg1).getId().toString());
                                if (favFlag.equals("0")) {
                                    vodListOld.getJs().getData().get(msg.arg1).setLock(1);
                                    channelIds.set(msg.arg1, 1);
                                    saveSetting(vodListOld.getJs().getData().get(msg.arg1).getId().toString(), "1");
                                } else {
                                    vodListOld.getJs().getData().get(msg.arg1).setLock(0);
                                    channelIds.set(msg.arg1, 0);
                                    saveSetting(vodListOld.getJs().getData().get(msg.arg1).getId().toString(), "0");
                                }
                                vodAdapter.notifyDataSetChanged();
                            }
                        }
                        // This is a separate check rather than an else, but vodMode cannot be both
                        // 0 and 1, so at most one block runs.
                        if (PlaybackState.vodMode == 1) {
                            if ((serialListDefault != null) && (serialListDefault.getJs().getData().size() > 0)) {
                                favFlag = getSetting(serialListDefault.getJs().getData().get(msg.arg1).getId().toString());
                                if (favFlag.equals("0")) {
                                    serialListDefault.getJs().getData().get(msg.arg1).setLock(1);
                                    channelIds.set(msg.arg1, 1);
                                    saveSetting(serialListDefault.getJs().getData().get(msg.arg1).getId().toString(), "1");
                                } else {
                                    serialListDefault.getJs().getData().get(msg.arg1).setLock(0);
                                    channelIds.set(msg.arg1, 0);
                                    saveSetting(serialListDefault.getJs().getData().get(msg.arg1).getId().toString(), "0");
                                }
                                serialAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private int cateIndex = 0;
    private boolean forceRestart = false;
    private int currentEpgIndex = 0;
    public static WeekListBean weekList;
    public static EpgListBean epgList;
    public static EpgTypeTimeShift epgTimeShift;
    private int playMode = 0;
    public static TvListBean tvList;
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    public static CateListBean cateList;
    VodSerialAdapter serialAdapter;
    ChannelAdapter dataStoreY;
    ProgramAdapter vodAdapter;
    public static VodListOldBean vodListOld;
    private boolean weekListShown = false;
    private boolean cateFocused = false;
    private int focusIndex = 0;
    private int channelIndex = 0;
    private int currentPosition = 0;
    private int currentEpg = 0;
    public static ShortEpgBean shortEpg;
    private String epgNextText = null;
    private String currentProgramText = null;
    private String durationText = null;
    private String elapsedTimeText = null;
    private int currentPositionMs = 0;
    private int bitrateIndex = 0;
    private int inputCounter = 0;
    private boolean epgListShown = false;
    private boolean displayPinned = false;
    private int fallbackProgress = 0;
    private boolean epgReady = false;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();


    public static SurfaceView videoSurface;

    private Context context;


    private int portalType = 0;

    /**
     * Scratch value holding the most recent getSetting result, "1" meaning set.
     */
    public static String favFlag = "0";

    public static String categoryName;


    public static int cateIndex2;

    /**
     * Divisor for VOD progress; 0 selects the fallback display.
     */
    public static int cateRowCount = 0;


    private PlayerFacade player = new PlayerFacade();

    private boolean isExitPending = false;


    class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }


    /**
     * The clicked position is ignored; the archive request uses currentEpgIndex as set by
     * EpgWeekItemSelectedListener.
     */
    class ChannelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            fetchArchiveUrl(currentEpgIndex);
        }
    }

    /**
     * Each click restarts the EPG listing at page 1 with fetchMode 0 for the current channel.
     */
    class EpgChannelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            currentPage = 1;
            PlaybackState.fetchMode = 0;
            loadEpgPage(channelIndex, epgPage, currentPage);
        }
    }

    /**
     * Tracks the highlighted week entry. Errors from a stale index are printed instead of thrown.
     */
    class EpgWeekItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            currentEpgIndex = arg2;
            try {
                if (categoryIds.size() > 0) {
                    epg_week_chn_ext.setText(categoryIds.get(currentEpgIndex));
                }
            } catch (Exception e) {
                System.out.println("Error " + e.getMessage());
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

}
