package com.syrobex.ssstalker.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrobex.api.StbSettings;
import com.syrobex.list.adapter.EpgDailyAdapter;
import com.syrobex.list.adapter.WeekInfoAdapter;
import com.syrobex.list.adapter.WeekTimeAdapter;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import com.syrobex.ui.animation.PrefsHelper;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

// Live channel screen: channel paging, EPG date and week lists, playback control
// and the channel info overlay.
public class LiveChannelActivity extends LangSelectActivity
        implements IVLCVout.OnNewVideoLayoutListener {
    public static CateListBean cateList;
    public static int cateRowCount;
    public static EpgListBean epgList;
    public static EpgTypeTimeShift epgTimeShift;
    public static SurfaceView videoSurface;
    public static SurfaceView secondSurface;
    public static ShortEpgBean shortEpg;
    public static SurfaceHolder surfaceHolder;
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    public static WeekListBean weekList;
    EpgDailyAdapter adapterTV;
    WeekTimeAdapter dataStoreV;
    WeekInfoAdapter dataStoreW;
    private c.f.b.q jsonParser;
    @BindView
    ImageView ch_icon;
    @BindView
    ListView epg_Chn_date_list;
    @BindView
    ListView epg_Chn_name;
    @BindView
    ListView epg_Chn_week_list;
    @BindView
    ImageView epg_icon;
    @BindView
    TextView expiry_date;
    @BindView
    RelativeLayout rlDisplay;
    @BindView
    SurfaceView surfaceview;
    @BindView
    TextView tvCatename;
    @BindView
    TextView tvEpgnext;
    @BindView
    TextView tvEpgnow;
    @BindView
    TextView tvProgramName;
    @BindView
    TextView tvProgramNumber;
    @BindView
    TextView tvSystemTime;
    private boolean isBusy2 = false;
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<Integer> archiveMarks = new ArrayList<>();
    private ArrayList<Integer> channelIds = new ArrayList<>();
    private int categoryIndex = 0;
    private int cateStep = 0;
    private int currentCategoryIndex = 0;
    private boolean epgDayVisible = false;
    private boolean epgListShown = false;
    private boolean displayPinned = false;
    private boolean contentLoaded = false;
    private int focusIndex = 0;
    private int navDirection = 0;
    private int cateIndex = 0;
    private int currentAudioIndex = 0;
    private int channelPosition2 = 0;
    private int currentEpgIndex = 0;
    private Handler messageHandler = new ChannelMessageHandler();
    private int cateIndex2 = 1;
    private int playMode = 0;
    private int epgLoadState = 0;
    private int digitCount = 0;
    private int cacheIndex = 0;
    private boolean epgReady = false;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    private int retryCount = 0;
    private int hideDelay = 0;
    private int currentPositionMs = 0;
    private int lastPageIndex = 0;
    private int channelIndex = 0;
    private int aspectIndex = 0;
    private String epgNextText = null;
    private String currentProgramText = null;
    private PlayerFacade player = new PlayerFacade();
    private boolean isBusy = false;

    /**
     * Runs on a new thread and posts message 10 to messageHandler rather than touching views here.
     * The page number is 1-based: callers pass pageIndex + 1.
     */
    private void loadPage(final int page) {

        new Thread() {
            public void run() {
                PlaybackState.portalApi.setPage(page);
                String jsons = PlaybackState.portalApi.getChannelsJson();
                // A reply is parsed only if "id" appears after its first character; otherwise
                // nothing is posted and the page and focus values stay as they were.
                if (jsons.indexOf("id") > 0) {
                    tvList = jsonParser.i(jsons, TvListBean.class);
                    PlaybackState.pageSize = tvList.getJs().getMax_page_items();
                    // Ceiling division. For example, 30 items at 14 per page gives 30 % 14 = 2 >
                    // 0, so 30 / 14 + 1 = 3 pages. 28 items gives exactly 2.
                    PlaybackState.pageCount = (
                            tvList.getJs().getTotal_items()
                                    % PlaybackState.pageSize
                    ) > 0 ? (
                            tvList.getJs().getTotal_items()
                                    / PlaybackState.pageSize + 1)
                            : tvList
                            .getJs()
                            .getTotal_items()
                            / PlaybackState.pageSize;
                    // Paging off the first row lands on the new page's last row, and paging off
                    // the last row lands on row 0. navDirection below overrides both.
                    if (channelPosition2 == 0) {
                        focusIndex = tvList.getJs().getData().size() - 1;
                    } else if (channelPosition2 == tvList
                            .getJs()
                            .getData()
                            .size() - 1) {
                        focusIndex = 0;
                    }
                    if (navDirection == 1) {
                        focusIndex = 0;
                    }
                    if (navDirection == 2) {
                        focusIndex = tvList
                                .getJs()
                                .getData()
                                .size() - 1;
                    }
                    Message msg = new Message();
                    msg.what = 10;
                    messageHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    class EpgChannelClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is ignored. The page state resets to 1 with item offset 0 before
            // loading.
            cateIndex2 = 1;
            PlaybackState.epgItemOffset = 0;
            loadChannelPage(channelIndex, epgPage, cateIndex2);
        }
    }

    class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Read by loadPage to decide where focus lands on the new page.
            channelPosition2 = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class ChannelKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                // Adding pageCount before subtracting keeps the result non-negative. With 3 pages,
                // index 0 wraps to (0 + 3 - 1) % 3 = 2. The pageCount > 0 guard avoids a modulo by
                // zero.
                case KeyEvent.KEYCODE_PAGE_UP:// previous page
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.pageCount > 0) {

                            PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1) % PlaybackState.pageCount;
                            navDirection = 1;//up
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_PAGE_DOWN:// next page
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.pageCount > 0) {

                            // Wraps forward. With 3 pages, index 2 goes to (2 + 3 + 1) % 3 = 0.
                            PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount + 1) % PlaybackState.pageCount;

                            navDirection = 2;//down
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                    }
                    return true;
                default:
                    return false;
            }

        }
    }

    private long getTrafficKb() {
        // The per-uid count only decides whether stats are available. The value returned is the
        // device-wide received total in KiB, for example 2048000 bytes gives 2000.
        long bytesCurrent = TrafficStats.getUidRxBytes(getApplicationInfo().uid);
        if (bytesCurrent == TrafficStats.UNSUPPORTED) {
            return 0;
        } else {
            return (TrafficStats.getTotalRxBytes() / 1024);
        }
    }

    private void restoreIndices() {
        // The stored category index is advanced by one. The last entry wraps to 1, and 0 stays 0.
        // With 5 categories, stored 4 gives 1 and stored 2 gives 3.
        categoryIndex = PrefsHelper.getPreference(this, "lastCateIndex", 0);
        channelIndex = PrefsHelper.getPreference(this, "lastProIndex", 0);
        PlaybackState.pageIndex = PrefsHelper.getPreference(this, "lastPageIndex", 0);
        if (categoryIndex > 0) {
            if (categoryIndex == cateList.getJs().size() - 1) {
                categoryIndex = 1;
            } else {
                categoryIndex++;
            }
        }
        cateIndex = categoryIndex;
        currentCategoryIndex = categoryIndex;
        currentAudioIndex = channelIndex;
        aspectIndex = channelIndex;
        PlaybackState.categoryIndex = categoryIndex;
        lastPageIndex = PlaybackState.pageIndex;
        // Each loaded list is checked in turn, so the restored channel index must fit every
        // non-null list or it falls back to 0.
        if (tvList != null) {
            if (channelIndex >= tvList
                    .getJs()
                    .getData()
                    .size() || channelIndex < 0) {
                channelIndex = 0;
            }
        }
        if (vodListOld != null) {
            if (channelIndex >= vodListOld
                    .getJs()
                    .getData()
                    .size() || channelIndex < 0) {
                channelIndex = 0;
            }
        }
        if (serialListDefault != null) {
            if (channelIndex >= serialListDefault
                    .getJs()
                    .getData()
                    .size() || channelIndex < 0) {
                channelIndex = 0;
            }
        }
        refreshLists();
    }

    private void refreshSurface() {
        // VLC draws on secondSurface and the system player on the bound surfaceview. Playback
        // restarts only for live content (contentType 0).
        if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
            player.attachDisplay(this, surfaceHolder, secondSurface);
            if (PlaybackState.contentType != 0) {

                return;
            }
            restartPlayback();
        } else if (player.getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
            player.attachDisplay(this, surfaceHolder, surfaceview);
            if (PlaybackState.contentType != 0) {

                return;
            }
            restartPlayback();
        }
    }


    private void resetCounters() {
        hideDelay = 0;
        retryCount = 0;
        player.releaseSystem();

    }

    private void exitPlayer() {
        displayPinned = false;
        cancelTimers();
        // The home-key receiver is unregistered only on this paused path.
        if (player.isPaused()) {
            player.start();
            if (null != homeKeyReceiver) {
                unregisterReceiver(homeKeyReceiver);
            }
        }
        PlaybackState.exitFlag = 1;
        finish();

    }

    private void refreshDisplay() {
        // While the EPG list, EPG day view or loaded content is showing, the info overlay is left
        // unchanged.
        if (epgListShown) {
            return;
        }
        if (epgDayVisible) {
            return;
        }
        if (contentLoaded) {
            return;
        }
        if (PlaybackState.contentType == 0) {
            // Names are shown only if the page and category still match the ones restored at
            // start.
            if (tvList != null && PlaybackState.pageIndex == lastPageIndex && cateIndex == currentCategoryIndex) {


                tvProgramName.setText(tvList
                        .getJs()
                        .getData()
                        .get(channelIndex)
                        .getName());
                // The four-digit number assumes 14 channels per page. Row 2 on page index 1 gives
                // 2 + 1 + 14 = 17, shown as "0017".
                tvProgramNumber.setText(
                        String.format(
                                "%04d",
                                channelIndex + 1 + PlaybackState.pageIndex * 14
                        )
                );
                // Both texts are cleared before loadShortEpg so nothing from the previous channel
                // survives. The length checks below show them only if they are non-empty
                // afterwards.
                epgNextText = "";
                currentProgramText = "";
                tvEpgnext.setText(epgNextText);
                tvEpgnow.setText(currentProgramText);
                loadShortEpg(channelIndex);
                // In EPG playback mode the selected EPG entry's time and name replace the now/next
                // texts.
                if (playMode > 0) {
                    tvEpgnow.setText(epgList.getJs().getData().get(currentEpgIndex).getT_time() + "  " + epgList.getJs().getData().get(currentEpgIndex).getName());
                } else {
                    if (epgNextText != null && epgNextText.length() > 0) {
                        tvEpgnext.setText(epgNextText);
                    }
                    if (currentProgramText != null && currentProgramText.length() > 0) {
                        tvEpgnow.setText(currentProgramText);
                        epg_icon.setVisibility(View.VISIBLE);
                    } else {
                        epg_icon.setVisibility(View.GONE);
                    }
                }

            }
        }
        if ((PlaybackState.contentType == 1 || PlaybackState.contentType == 2) && PlaybackState.pageIndex == lastPageIndex && cateIndex == currentCategoryIndex) {
            if (PlaybackState.vodType == 0) {
                tvProgramName.setText(vodListOld.getJs().getData().get(channelIndex).getName());
                tvProgramNumber.setText(
                        String.format(
                                "%04d",
                                (channelIndex + 1 + PlaybackState.pageIndex * 14)
                        )
                );
                tvEpgnow.setText(" ");
                tvEpgnext.setText(" ");
                epg_icon.setVisibility(View.GONE);
            } else if (PlaybackState.vodType == 1) {
                String epgNext;
                int position;
                if (PlaybackState.serialLevel == 1) {
                    // The episode number is shown 1-based: episodeIndex 0 appears as "--1". The
                    // title comes from the default series list at serialIndex.
                    int sn = PlaybackState.episodeIndex + 1;
                    epgNext = serialListOne
                            .getJs()
                            .getData()
                            .get(channelIndex)
                            .getName() + "--" + sn;
                    position = PlaybackState.serialIndex;
                    tvProgramName.setText(serialListDefault
                            .getJs()
                            .getData()
                            .get(position)
                            .getName());
                    tvEpgnow.setText(epgNext);
                } else if (PlaybackState.serialLevel == 2) {
                    tvProgramName.setText(serialListTwo
                            .getJs()
                            .getData()
                            .get(channelIndex)
                            .getName());
                    // At levels 2 and 3 the number shown is based on row 0 of the current page.
                    position = 0;
                } else if (PlaybackState.serialLevel == 3) {
                    tvProgramName.setText(serialListThree
                            .getJs()
                            .getData()
                            .get(channelIndex)
                            .getName());
                    position = 0;
                } else {
                    epgNext = " ";
                    int nameIndex;
                    // If the index runs past the default series list, the name falls back to its
                    // last item.
                    if (channelIndex >= serialListDefault
                            .getJs()
                            .getData()
                            .size()) {
                        nameIndex = serialListDefault
                                .getJs()
                                .getData()
                                .size() - 1;
                    } else {
                        nameIndex = channelIndex;
                    }
                    position = channelIndex;
                    tvProgramName.setText(serialListDefault
                            .getJs()
                            .getData()
                            .get(nameIndex)
                            .getName());
                    tvEpgnow.setText(epgNext);
                    epg_icon.setVisibility(View.GONE);
                }
                tvEpgnext.setText(" ");
                tvProgramNumber.setText(String.format(
                        "%04d",
                        (
                                position + 1 + PlaybackState.pageIndex * 14
                        )
                ));
            }

        }
        if (cateList != null) {
            if (cateIndex == currentCategoryIndex) {
                // The category title uses the stored index shifted by cateStep. Index 0 is never
                // shifted, and the last index wraps to 1 only when cateStep is 1.
                int cu = PrefsHelper.getPreference(this, "lastCateIndex", 0);
                if (cu == cateList.getJs().size() - 1) {
                    if (cateStep == 1) {
                        cu = 1;
                    }
                } else {
                    if (cu == 0) {
                        cu = 0;
                    } else {
                        cu = cu + cateStep;
                    }
                }
                tvCatename.setText(cateList
                        .getJs()
                        .get(cu)
                        .getTitle());
            }
        }
        displayPinned = true;
        tvSystemTime.setText(formatCurrentTime());
        if (PlaybackState.contentType == 0) {
            if (tvList != null) {
                String logo;
                // An out-of-range channel index falls back to the last channel's logo. An empty
                // logo string hides the icon.
                if (channelIndex < tvList
                        .getJs()
                        .getData()
                        .size()) {
                    logo = tvList
                            .getJs()
                            .getData()
                            .get(channelIndex)
                            .getLogo();
                } else {
                    logo = tvList
                            .getJs()
                            .getData()
                            .get(tvList
                                            .getJs()
                                            .getData()
                                            .size() - 1
                            )
                            .getLogo();

                }
                if (logo.length() > 0) {
                    c.d.a.f_2
                            .r(this)
                            .t(logo)
                            .y()
                            .j(ch_icon);
                    ch_icon.setVisibility(View.VISIBLE);
                } else {
                    ch_icon.setVisibility(View.GONE);
                }
            } else {
                ch_icon.setVisibility(View.GONE);
            }

        } else {
            ch_icon.setVisibility(View.GONE);
        }
        rlDisplay.setVisibility(View.VISIBLE);
        // The expiry text is always taken from StbSettings.emptyValue.
        expiry_date.setText("  Expiry Date : " + StbSettings.emptyValue);
    }

    private void restartPlayback() {
        // Playback restarts only when at least one list is loaded and the player reports paused.
        // The retry and hide counters are reset before playing.
        if (null != tvList || null != vodListOld || null != serialListDefault) {
            if (player.isPaused()) {
                player.reset();
                player.clearView();
                currentAudioIndex = channelIndex;
                hideDelay = 0;
                retryCount = 0;
                playItem(currentAudioIndex);
            }
        }
    }

    private void nextProgram() {
        try {
            // While isBusy2 is set, the call does nothing.
            if (!isBusy2) {
                int epgCount;
                if (PlaybackState.contentType == 0) {
                    epgCount = tvList
                            .getJs()
                            .getData()
                            .size();
                } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                    if (PlaybackState.vodType == 0) {
                        epgCount = vodListOld
                                .getJs()
                                .getData()
                                .size();
                    } else if (PlaybackState.vodType == 1) {
                        if (PlaybackState.serialLevel == 1) {
                            epgCount = serialListOne
                                    .getJs()
                                    .getData()
                                    .size();
                        } else if (PlaybackState.serialLevel == 2) {
                            epgCount = serialListTwo
                                    .getJs()
                                    .getData()
                                    .size();
                        } else if (PlaybackState.serialLevel == 3) {
                            epgCount = serialListThree
                                    .getJs()
                                    .getData()
                                    .size();
                        } else {
                            epgCount = serialListDefault
                                    .getJs()
                                    .getData()
                                    .size();
                        }
                        // inside a series level there is no automatic advance
                        if (PlaybackState.serialLevel > 0) {
                            return;
                        }
                    } else {
                        epgCount = 0;
                    }
                } else {
                    epgCount = 0;
                }
                if (player.isPlaying()) {
                    player.stop();
                }
                if (PlaybackState.pageCount > 1) {
                    // At the last row of a multi-page list, the page index wraps forward. The
                    // channel index ends at 0 either way, since the last row plus one reaches
                    // epgCount. Loading the next page with mode 2 replaces the restart below.
                    if (channelIndex == epgCount - 1) {
                        PlaybackState.pageIndex = (
                                PlaybackState.pageIndex + 1
                        ) % PlaybackState.pageCount;
                        if (PlaybackState.pageIndex == 0) {
                            channelIndex = 0;
                        } else {
                            channelIndex++;
                        }
                        if (channelIndex >= epgCount) {
                            channelIndex = 0;
                        }
                        loadCategoryChannels(PlaybackState.pageIndex + 1, 2);
                        return;
                    }
                }
                // On a single page, advancing past the last row wraps to row 0.
                channelIndex++;
                if (channelIndex >= epgCount) {
                    channelIndex = 0;
                }
                // Leaving EPG playback mode makes refreshDisplay show the live now/next texts
                // instead of an EPG entry.
                if (playMode > 0) {
                    playMode = 0;
                }
                restartPlayback();
                refreshDisplay();
            }
        } catch (
                Exception ex
        ) {
            // Any exception while advancing is printed and swallowed, so the current state stays
            // as far as it got.
            ex.printStackTrace();
        }
    }

    /**
     * These setters store into static fields shared by every instance. The Context argument is not
     * used.
     */
    public static void setCateList(Context mContext, CateListBean resultBean) {
        cateList = resultBean;
    }

    private void setupChannelList() {
        // The adapter is built only when the parsed JSON is present, but the listeners are
        // attached either way.
        if (tvList.getJs() != null) {
            adapterTV = new EpgDailyAdapter(
                    this,
                    tvList
                            .getJs()
                            .getData()
            );
            epg_Chn_name.setAdapter(adapterTV);
            epg_Chn_name.deferNotifyDataSetChanged();
        }
        epg_Chn_name.setOnItemClickListener(new DayItemClickListener());
        epg_Chn_name.setOnKeyListener(new ChannelKeyListener());
        epg_Chn_name.setOnItemSelectedListener(new ChannelSelectedListener());
    }

    public static void setTvList(Context mContext, TvListBean resultBean) {
        tvList = resultBean;
    }

    private void setupDateAndWeek() {
        if (weekList != null) {
            dataStoreV = new WeekTimeAdapter(
                    this,
                    weekList.getJs()
            );
            epg_Chn_date_list.setAdapter(dataStoreV);
            epg_Chn_date_list.deferNotifyDataSetChanged();
            // The date list's highlight and scroll position are both restored from
            // PlaybackState.dateIndex.
            dataStoreV.setSelectedIndex(PlaybackState.dateIndex);
            epg_Chn_date_list.setSelection(PlaybackState.dateIndex);
        }
        // The week list needs at least one category name. It takes focus so key presses go to it.
        if (weekList != null && categoryNames.size() > 0) {
            dataStoreW = new WeekInfoAdapter(
                    this,
                    categoryNames,
                    archiveMarks
            );
            epg_Chn_week_list.setAdapter(dataStoreW);
            epg_Chn_week_list.deferNotifyDataSetChanged();
            epg_Chn_week_list.setSelection(currentEpgIndex);
            epg_Chn_week_list.setFocusable(true);
            epg_Chn_week_list.requestFocus();
        }
        epg_Chn_date_list.setOnItemClickListener(new EpgChannelClickListener());
        epg_Chn_date_list.setOnItemSelectedListener(new ChannelSpinnerListener());
        epg_Chn_week_list.setOnKeyListener(new PageKeyListener());
        epg_Chn_week_list.setOnItemClickListener(new ChannelItemClickListener());
        epg_Chn_week_list.setOnItemSelectedListener(new EpgWeekItemSelectedListener());
    }

    public static void setVodListOld(Context mContext, VodListOldBean resultBean) {
        LiveChannelActivity.vodListOld = resultBean;
    }

    private void setPlayerWindow() {
        currentPositionMs = player.getTimeMs();
        // Skips ten seconds ahead: a position of 60000 ms becomes 70000 ms.
        currentPositionMs = currentPositionMs + 10 * 1000;
        player.seekTo(currentPositionMs);
    }

    public static void setVodSerialA(Context mContext, VodSerialListBean resultBean) {
        LiveChannelActivity.serialListDefault = resultBean;
    }

    class EpgWeekItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The stored index is what ChannelItemClickListener uses on click. Lookup errors are
            // printed and ignored.
            currentEpgIndex = position;
            try {
                if (categoryIds.size() > 0) {
                    epg_week_chn_ext.setText(categoryIds.get(currentEpgIndex));

                }
            } catch (Exception ex) {
                System.out.println("Error " + ex.getMessage());
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class ChannelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the last selected index rather than the clicked position.
            fetchArchiveUrl(currentEpgIndex);
        }
    }

    private void clearOverlay() {

    }
}
