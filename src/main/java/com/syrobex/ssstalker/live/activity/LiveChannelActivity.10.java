package com.syrobex.ssstalker.live.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import java.util.ArrayList;
import java.util.TimerTask;
import org.videolan.libvlc.IVLCVout;

/**
 * This is the live, VOD and series player screen. A repeating timer task and the home-key receiver
 * hand their work to ChannelMessageHandler as numbered messages.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    public static int cateIndex2;
    public static int durationMs;
    public static EpgListBean epgList;
    public static EpgTypeTimeShift epgTimeShift;
    public static SurfaceView videoSurface;
    public static ShortEpgBean shortEpg;
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListThree;
    private String videoSize;
    @BindView(R.id.Epg_info_menu)
    RelativeLayout Epg_info_menu;

    @BindView(R.id.IPTV_Type)
    RadioButton IPTV_Type;

    @BindView(R.id.SERIES_Type)
    RadioButton SERIES_Type;

    @BindView(R.id.VOD_Type)
    RadioButton VOD_Type;

    @BindView(R.id.epg_week_chn_ext)
    TextView epg_week_chn_ext;
    private AudioManager audioManager;
    private Context context;
    private StringBuilder formatBuilder;

    @BindView(R.id.service_list_icon_red)
    TextView service_list_icon_red;

    @BindView(R.id.service_list_icon_right)
    TextView service_list_icon_right;

    @BindView(R.id.service_list_icon_yellow)
    TextView service_list_icon_yellow;
    private ArrayList<String> categoryNames = new ArrayList<String>();
    private ArrayList<String> categoryIds = new ArrayList<String>();
    private boolean hasLoaded = false;
    private ArrayList<Integer> favList = new ArrayList<Integer>();
    private ArrayList<Integer> channelIds = new ArrayList<Integer>();
    private int currentPosition = 0;
    private boolean epgListShown = false;
    private boolean displayPinned = false;
    private boolean contentLoaded = false;
    private int navDirection = 0;
    private int progressPercent = 0;
    private int channelPosition2 = 0;
    private int epgPage = 0;
    private int currentEpgIndex = 0;
    private Handler messageHandler = new ChannelMessageHandler();
    private int currentPage = 1;
    private int playMode = 0;
    private int epgLoadState = 0;
    private int digitCount = 0;
    private int cacheIndex = 0;
    private boolean epgReady = false;
    private long lastSpeedTime = 0L;
    private long lastHomeTime = 0L;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    private int menuPosition = 0;
    private int subMenuPosition = 0;
    private int currentPositionMs = 0;
    private int latestPositionMs = 0;
    private int datePosition = 0;
    private long currentSpeed = 0L;
    private int channelIndex = 0;
    private String durationText = null;
    private String elapsedTimeText = null;
    private int portalType = 0;
    private PlayerFacade player = new PlayerFacade();
    private int lastChannelIndex = 0;
    private boolean isBusy = false;

    class ContentTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int radioId) {

            if (radioId == IPTV_Type.getId()) {
                portalType = 0;
                service_list_icon_right.setText("Epg Single");
                service_list_icon_red.setVisibility(View.VISIBLE);
                service_list_icon_yellow.setVisibility(View.VISIBLE);
            }
            if (radioId == VOD_Type.getId()) {
                portalType = 1;
                service_list_icon_right.setText("VOD Info");
                service_list_icon_red.setVisibility(View.INVISIBLE);
                service_list_icon_yellow.setVisibility(View.INVISIBLE);
            }
            if (radioId == SERIES_Type.getId()) {
                portalType = 2;
                service_list_icon_right.setText("Series Info");
                service_list_icon_red.setVisibility(View.INVISIBLE);
                service_list_icon_yellow.setVisibility(View.INVISIBLE);
            }
            // Categories reload only when the chosen type differs from PlaybackState.contentType,
            // so reselecting the current type does nothing. portalType is 0 for IPTV, 1 for VOD
            // and 2 for Series. The red and yellow hints are visible only for IPTV.
            if (PlaybackState.contentType != portalType)
                loadCategories(portalType);
        }
    }

    class DismissDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.dismiss();
        }
    }


    class ExitConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // The receiver is unregistered before the activity goes away. Timers are stopped next,
            // so no tick reaches a released player.
            if (homeKeyReceiver != null) {
                //注销广播
                unregisterReceiver(homeKeyReceiver);
            }
            cancelTimers();
            // Player resources are released only while it is playing.
            if (player.isPlaying()) {
                player.releaseAll();
            }
            ResourceManager.getInstance().finishAll();
        }
    }

    // Periodic playback tick: updates progress, hides the info menu and detects stalled playback
    class PlaybackTimerTask extends TimerTask {

        @Override
        public void run() {
            if (displayPinned && player.isPlaying()) {
                if (playMode > 0) {
                    // In timeshift mode the length comes from the selected EPG entry in seconds,
                    // converted to ms, rather than from the player. For example, 1800 s gives
                    // 1800000 ms. currentEpgIndex must be a valid index into that data.
                    int duration = durationMs = epgList.getJs().getData().get(currentEpgIndex).getDuration() * 1000;
                    durationText = formatTime(duration);
                    currentPositionMs = player.getTime();
                    elapsedTimeText = formatTime(currentPositionMs);
                    // Integer percent of the programme played. For example, 900000 ms of 1800000
                    // ms gives 50.
                    progressPercent = Math.round(currentPositionMs * 100 / durationMs);
                } else {
                    int duration = durationMs = player.getLength();
                    durationText = formatTime(duration);
                    currentPositionMs = player.getTime();
                    elapsedTimeText = formatTime(currentPositionMs);
                }
                if (player.hasVideo()) {
                    menuPosition = player.getVideoHeight();
                    subMenuPosition = player.getVideoWidth();
                }
                // videoSize is updated only when both dimensions are positive, so the last known
                // size is kept while the player reports none.
                if (menuPosition > 0 && subMenuPosition > 0) {
                    videoSize = subMenuPosition + "x" + menuPosition;
                }
                // The timer thread does not touch views. Every UI change is posted to
                // messageHandler as a numbered message.
                Message message = new Message();
                message.what = 6;
                messageHandler.sendMessage(message);
            }
            if (epgReady && cacheIndex >= 8) {
                epgReady = false;
                cacheIndex = 0;
                Message message = new Message();
                message.what = 7;
                messageHandler.sendMessage(message);
            }
            if (displayPinned && cacheIndex > 20 && cacheIndex != 1000) {
                Message message = new Message();
                cacheIndex = 0;
                message.what = 3;
                messageHandler.sendMessage(message);
            }
            if (contentLoaded) {
                // While contentLoaded is set, currentPosition advances here and again below, so it
                // moves by two per tick. Message 12 fires after the counter passes 8, and only if
                // the info menu is showing.
                currentPosition = currentPosition + 1;
                if (currentPosition > 8) {
                    currentPosition = 0;
                    if (Epg_info_menu.getVisibility() == View.VISIBLE) {
                        Message message = new Message();
                        cacheIndex = 0;
                        message.what = 12;
                        messageHandler.sendMessage(message);
                    }
                }
            }
            // hasLoaded is cleared first so message 13 is sent once per load, not on every tick.
            if (epgListShown && hasLoaded) {
                hasLoaded = false;
                Message message = new Message();
                message.what = 13;
                messageHandler.sendMessage(message);
            }
            // currentPosition wraps from 100 back to 0. The modulo 5 and modulo 8 checks below
            // depend on it as their tick cadence.
            if (currentPosition < 100) {
                currentPosition = currentPosition + 1;
            } else {
                currentPosition = 0;
            }
            if (player.isPlaying()) {
                if (currentPosition % 5 == 0) {
                    checkPlaybackState();
                }
                if (currentPosition % 8 == 0) {
                    datePosition = player.getTime();
                }
                // Stall detection runs only while currentSpeed is below 5. lastChannelIndex counts
                // consecutive slow ticks and must exceed 15 before the position is compared. A
                // speed of 5 or more resets the count.
                if (currentSpeed < 5L) {
                    lastChannelIndex = lastChannelIndex + 1;
                    if (player.isPlaying() && lastChannelIndex > 15) {
                        lastChannelIndex = 0;
                        latestPositionMs = player.getTime();
                        // position has not advanced since the last snapshot
                        if (!player.hasVideo() || latestPositionMs - datePosition == 0) {
                            Message message = new Message();
                            message.what = 21;
                            messageHandler.sendMessage(message);
                        }
                    }
                } else {
                    lastChannelIndex = 0;
                }
            }
            // cacheIndex stops at 100 so it cannot grow without bound. The thresholds of 8 and 20
            // above measure ticks since it was last reset to 0.
            if (cacheIndex < 100) {
                cacheIndex = cacheIndex + 1;
            }
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {

        String reasonKey = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // The home key arrives as ACTION_CLOSE_SYSTEM_DIALOGS with the reason extra
                // "homekey". Other reasons, such as the recent apps key, are ignored.
                if ("homekey".equals(reason)) {
                    Message msgHandler = new Message();
                    msgHandler.what = 11;
                    messageHandler.sendMessage(msgHandler);
                }
            }
        }
    }

    //EPG的适配
    class EpgWeekItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            currentEpgIndex = position;
            try {
                // An empty list leaves the text unchanged. An index outside the list throws an
                // exception that is caught and printed.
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
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            fetchArchiveUrl(currentEpgIndex);
        }
    }

    class PageKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_PAGE_DOWN:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (PlaybackState.pageCount > 0) {
                            // currentPage is one-based and cycles through 1..pageCount. With
                            // pageCount 5, page 5 goes to 1 and page 2 goes to 3.
                            currentPage = currentPage % PlaybackState.pageCount + 1;
                            loadChannelPage(channelIndex, epgPage, currentPage);
                        }

                    }

                    return true;

                case KeyEvent.KEYCODE_PAGE_UP:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (PlaybackState.pageCount > 0) {
                            // From page 1, page up wraps to the last page.
                            currentPage = currentPage <= 1 ? PlaybackState.pageCount : currentPage - 1;
                            loadChannelPage(channelIndex, epgPage, currentPage);
                        }

                    }

                    return true;
            }

            return false;
        }
    }

    class ChannelSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            epgPage = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    class EpgChannelClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // pageCount is zeroed so the page keys do nothing until a new count is set for this
            // load.
            currentPage = 1;
            PlaybackState.pageCount = 0;
            loadChannelPage(channelIndex, epgPage, currentPage);
        }
    }

    class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            channelPosition2 = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    class ChannelKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {


            switch (keyCode) {

                case KeyEvent.KEYCODE_PAGE_UP:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (PlaybackState.channelPageCount > 0) {
                            // channelPage is zero-based. Adding channelPageCount before the step
                            // keeps the modulo non-negative. For example, page 0 of 4 becomes
                            // (0+4-1)%4 = 3. loadPage takes the one-based page.
                            PlaybackState.channelPage = (PlaybackState.channelPage + PlaybackState.channelPageCount - 1) % PlaybackState.channelPageCount;
                            navDirection = 1;
                            loadPage(PlaybackState.channelPage + 1);
                        }

                    }

                    return true;

                case KeyEvent.KEYCODE_PAGE_DOWN:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (PlaybackState.channelPageCount > 0) {
                            // Wraps forward. For example, page 3 of 4 becomes (3+4+1)%4 = 0.
                            PlaybackState.channelPage = (PlaybackState.channelPage + PlaybackState.channelPageCount + 1) % PlaybackState.channelPageCount;
                            navDirection = 2;
                            loadPage(PlaybackState.channelPage + 1);
                        }

                    }

                    return true;

            }

            return false;
        }
    }


    class DayItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // This acts only while the day list is open. It closes that list, resets the EPG index
            // and loads that day's programmes for the chosen channel.
            if (epgDayVisible) {
                epgDayVisible = false;
                Epg_Day_list.setVisibility(View.GONE);
                epgListShown = true;
                hasLoaded = false;
                currentEpgIndex = 0;
                loadDayPrograms(channelPosition2);
                // The shown number adds the page offset to the one-based position and pads it to
                // four digits. For example, position 2 on channelPage 1 gives 2+1+14 = 17, shown
                // as "0017".
                String channelNum = String.format("%04d", channelPosition2 + 1 + PlaybackState.channelPage * 14);
                tvProgramNumber.setText(channelNum);

                // The name comes from the list matching contentType. For types 1 and 2, listType
                // 1, 2 or 3 selects a specific serial list, and any other value uses
                // serialListDefault.
                if (PlaybackState.contentType == 0 && tvList != null) {
                    epg_Week_chn.setText("Current Channel: " + channelNum + "    " + tvList.getJs().getData().get(channelPosition2).getName());
                }
                if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {

                    if (vodListOld != null) {
                        epg_Week_chn.setText("Current Channel: " + channelNum + "    " + vodListOld.getJs().getData().get(channelPosition2).getName());

                    }
                    if (serialListDefault != null) {
                        if (PlaybackState.listType == 1) {
                            epg_Week_chn.setText("Current Channel: " + channelNum + "    " + serialListOne.getJs().getData().get(channelPosition2).getName());

                        } else if (PlaybackState.listType == 2) {
                            epg_Week_chn.setText("Current Channel: " + channelNum + "    " + serialListTwo.getJs().getData().get(channelPosition2).getName());

                        } else if (PlaybackState.listType == 3) {
                            epg_Week_chn.setText("Current Channel: " + channelNum + "    " + serialListThree.getJs().getData().get(channelPosition2).getName());

                        } else {
                            epg_Week_chn.setText("Current Channel: " + channelNum + "    " + serialListDefault.getJs().getData().get(channelPosition2).getName());

                        }
                    }
                }
                setupDateAndWeek();
                Epg_Week_list.setVisibility(View.VISIBLE);
            }

        }
    }

    class CategoryClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            PlaybackState.deviceType.equals("nontvdevice");
            categoryIndex = position;

            cateAdapter.setSelectedIndex(categoryIndex);
            PlaybackState.categoryIndex = categoryIndex;
            PlaybackState.categorySelector.setCategoryId(cateList.getJs().get(PlaybackState.categoryIndex).getId());
            // A new category always starts from its first channel page with listType 0.
            // loadCategoryChannels takes the page one-based.
            PlaybackState.channelPage = 0;
            PlaybackState.listType = 0;
            channelIndex = 0;
            loadCategoryChannels(PlaybackState.channelPage + 1, 3);

            Log.e("l1034l0111", "onItemClick: position " + position + " catindex " + PlaybackState.categoryIndex);
            forceRestart = false;


        }

    }

    class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            categoryIndex = position;
            // The position is shown one-based against the total category count.
            Chlistcate.setText("Category [" + (position + 1) + "/" + cateList.getJs().size() + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class ChannelMessageHandler extends Handler {

        public ChannelMessageHandler() {

        }

        public String getSetting(String key) {
            String SP_NAME = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "");
            SharedPreferences settings = context.getSharedPreferences(SP_NAME, 0);
            // A key that was never saved reads as "0".
            String result = settings.getString(key, "0");
            return result;
        }

        public void saveSetting(String key, String value) {
            String SP_NAME = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "");
            SharedPreferences settings = getSharedPreferences(SP_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.apply();
            editor.commit();
        }
    }


}
