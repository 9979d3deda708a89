package com.syrobex.ssstalker.live.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EditGroupBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import com.syrobex.ui.animation.PrefsHelper;
import com.syrobex.list.adapter.CategoryAdapter;
import com.syrobex.list.adapter.EditGroupAdapter;
import com.syrobex.list.adapter.StringListAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import org.videolan.libvlc.IVLCVout;

public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    public static int cateIndex2;

    List<EditGroupBean> editGroupList;
    @BindView(com.syrobex.R.id.vod_info1)
    TextView vod_info1;
    @BindView(com.syrobex.R.id.ll_program_list)
    RelativeLayout ll_program_list;
    @BindView(com.syrobex.R.id.epg_info_short)
    TextView epg_info_short;
    @BindView(com.syrobex.R.id.vod_info_ext)
    TextView vod_info_ext;
    @BindView(com.syrobex.R.id.VOD_ICON)
    ImageView VOD_ICON;
    @BindView(com.syrobex.R.id.Epg_info_menu)
    RelativeLayout Epg_info_menu;
    @BindView(com.syrobex.R.id.vod_info_menu)
    RelativeLayout vod_info_menu;

    @BindView(com.syrobex.R.id.Adult_Psw)
    RelativeLayout Adult_Psw;
    @BindView(com.syrobex.R.id.input_password)
    EditText input_password;
    @BindView(com.syrobex.R.id.switch_txt)
    TextView switch_txt;
    @BindView(com.syrobex.R.id.lv_cate)
    ListView lvCate;
    @BindView(com.syrobex.R.id.lv_program)
    ListView lvProgram;
    @BindView(com.syrobex.R.id.Switch_Group)
    RadioGroup Switch_Group;
    @BindView(com.syrobex.R.id.Chlistpos)
    TextView Chlistpos;
    @BindView(com.syrobex.R.id.Chlistcate)
    TextView Chlistcate;
    @BindView(com.syrobex.R.id.Chlistname)
    TextView Chlistname;
    @BindView(com.syrobex.R.id.listView)
    ListView listView;
    CategoryAdapter cateAdapter;
    @BindView(com.syrobex.R.id.sub_list)
    ListView sub_list;
    @BindView(com.syrobex.R.id.sub_title)
    TextView sub_title;
    @BindView(com.syrobex.R.id.subwidget)
    LinearLayout subwidget;
    private BaseAdapter channelAdapter2;
    private StringListAdapter epgDataStore;

    private Context context;

    private c.f.b.q jsonParser;
    private ArrayList<String> episodeNames = new ArrayList<>();

    private String currentTrackType = "";
    private int cateStep = 0;
    private boolean cateFocused = false;
    private AudioManager audioManager;
    private int lastKeyCode;
    private boolean contentLoaded = false;
    private int navDirection = 0;
    private int cateIndex = 0;
    private int currentAudioIndex = 0;
    private boolean inputLocked = false;
    private int channelIndex2 = 0;
    private Handler messageHandler = new ChannelMessageHandler();
    private long lastSpeedTime = 0L;
    private long lastHomeTime = 0L;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    private int retryCount = 0;
    private int hideDelay = 0;
    private Timer hideTimer = null;
    private TimerTask hideTask = null;
    private long currentSpeed = 0L;
    private int channelIndex = 0;
    private int portalType = 0; // default zero
    private boolean isPendingFav = false;
    private int focusArea = 0;
    private boolean isPendingLoad = false;
    private PlayerFacade player = new PlayerFacade();
    public int channelPosition = 0;
    private boolean arrangeMode = false;
    private boolean isBusy = false;
    private boolean isExitPending = false;


    /**
     * Reports throughput as kilobytes per second. The traffic delta is multiplied by 1000 and
     * divided by elapsed milliseconds, e.g. 500 kb over 2000 ms gives 250 kb/s. Both baselines
     * start at 0, so the first call divides total traffic by the whole clock value and reports
     * almost 0.
     */
    private void updateSpeed() {
        long totalTraffic = getTrafficKb();
        long currentTime = System.currentTimeMillis();
        long speed = 0;
        // If the clock has not moved forward, speed stays 0, which also avoids dividing by zero.
        if (currentTime - lastSpeedTime > 0)
            speed = (totalTraffic - lastHomeTime) * 1000 / (currentTime - lastSpeedTime);
        lastSpeedTime = currentTime;
        lastHomeTime = totalTraffic;
        currentSpeed = speed;
        // Message 5 carries the formatted speed text to messageHandler.
        Message msg1 = new Message();
        msg1.what = 5;
        msg1.obj = String.valueOf(speed) + " kb/s";
        messageHandler.sendMessage(msg1);
    }

    private void showAudioTracks() {
        if (subwidget != null) {
            isPendingLoad = true;
            currentTrackType = "Audio Tracks";
            sub_title.setText("Audio Tracks");
            epgDataStore = new StringListAdapter(this, episodeNames);
            episodeNames.clear();

            // selected index
            if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                if (player.getVideoHeight() > 0) {
                    for (int i = 0; i < player.getVideoHeight(); i++) {
                        episodeNames.add(player.getTrackName(i));

                        if (player.getAudioTrack() == player.getTrackType(i)) {
                            retryCount = i;
                        }
                    }
                }

            } else if (player.getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {

                int j = 0;
                // This branch numbers entries from 1 and appends an "OFF" entry after them, so the
                // list has one row more than hideDelay.
                for (int i = 0; i < hideDelay; i++) {


                    j++;
                    String str = player.getSpuTrackName(i);

                    episodeNames.add("Subtitle" + j + "  " + str);
                }
                episodeNames.add("OFF");

            }
            sub_list.setAdapter(epgDataStore);


            // retryCount is only assigned when a track matches, so with no match the previous
            // selection is kept.
            sub_list.setSelection(retryCount);
            sub_list.setOnItemClickListener(new TrackItemClickListener());
            sub_list.setOnKeyListener(new SubListKeyListener());
            subwidget.setVisibility(View.VISIBLE);
            subwidget.requestFocus();
        }
    }

    private void showSubtitleTracks() {
        if (subwidget != null) {
            isPendingLoad = true;
            currentTrackType = "Subtitles";
            sub_title.setText("Subtitles");
            epgDataStore = new StringListAdapter(this, episodeNames);
            episodeNames.clear();
            //selected index
            if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                if (player.getAudioTrackCount() > 0) {
                    for (int i = 0; i < player.getAudioTrackCount(); i++) {
                        episodeNames.add(player.getSpuTrackName(i));

                        if (player.getSpuTrack() == player.getTrackId(i)) {
                            retryCount = i;
                        }
                    }
                }
            } else if (player.getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {

                int j = 0;
                for (int i = 0; i < hideDelay; i++) {

                    j++;
                    String str = player.getSpuTrackName(i);

                    episodeNames.add("Subtitle" + j + "  " + str);
                }
                episodeNames.add("OFF");
            }

            sub_list.setAdapter(epgDataStore);


            sub_list.setSelection(retryCount);
            sub_list.setOnItemClickListener(new TrackItemClickListener());
            sub_list.setOnKeyListener(new SubListKeyListener());
            subwidget.setVisibility(View.VISIBLE);
            subwidget.requestFocus();
        }
    }

    /**
     * Nulls both references after cancelling so later checks see no pending timer, and repeated
     * calls do nothing.
     */
    private void cancelTimers() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        String reasonKey = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason;
            // Only a close reason of "homekey" posts message 11; any other reason is ignored.
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                reason = intent.getStringExtra(reasonKey);
                if ("homekey".equals(reason)) {
                    Message message = new Message();
                    message.what = 11;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    // Page up/down through the channel pages, wrapping around at both ends
    class PageKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_PAGE_UP) {
                if (keyCode != KeyEvent.KEYCODE_PAGE_DOWN) {
                    return false;
                }
                // pageCount must be positive or the modulo would divide by zero. Adding count
                // before the step keeps the operand non-negative, since Java's % keeps the sign of
                // the dividend. With count 5, page 4 goes to (4+5+1)%5 = 0.
                if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.pageCount > 0) {
                    int page = PlaybackState.pageIndex;
                    int count = PlaybackState.pageCount;
                    PlaybackState.pageIndex = (page + count + 1) % count;
                    navDirection = 2;
                    // pageIndex is 0-based while changePage takes a 1-based page number.
                    changePage(PlaybackState.pageIndex + 1);
                }
                // Both page keys are consumed on key up as well as key down, and any other key is
                // passed on.
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.pageCount > 0) {
                int page = PlaybackState.pageIndex;
                int count = PlaybackState.pageCount;
                // Page up from page 0 with count 5 gives (0+5-1)%5 = 4, the last page.
                PlaybackState.pageIndex = (page + count - 1) % count;
                navDirection = 1;
                changePage(PlaybackState.pageIndex + 1);
            }
            return true;
        }
    }

    class CategoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PlaybackState.deviceType.equals("nontvdevice");
            // A new category always restarts at the first page, the top serial level and the first
            // channel.
            categoryIndex = position;
            cateAdapter.setSelectedIndex(categoryIndex);
            PlaybackState.currentCategoryIndex = categoryIndex;
            PlaybackState.channelRequest.setCategoryId(cateList.getJs().get(PlaybackState.currentCategoryIndex).getId());
            PlaybackState.pageIndex = 0;
            PlaybackState.serialLevel = 0;
            channelIndex = 0;
            // Requests page 1 (pageIndex + 1) in mode 3 for the newly chosen category.
            requestChannels(PlaybackState.pageIndex + 1, 3);
            Log.e("l1034l0111", "onItemClick: position " + position + " catindex " + PlaybackState.currentCategoryIndex);
            programListFocused = false;
        }
    }

    private void openAudioTracks() {

        // The count from getVideoHeight() is kept in hideDelay, and showAudioTracks uses it as its
        // loop bound.
        hideDelay = player.getVideoHeight();

        // Zero or fewer tracks shows a toast instead of the track list.
        if (hideDelay <= 0) {
            Toast.makeText(this, com.syrobex.R.string.sub_no_audio, Toast.LENGTH_SHORT).show();
        } else {
            showAudioTracks();
        }
    }


    private void openSubtitleTracks() {

        // The count from getAudioTrackCount() is kept in hideDelay for the same purpose in
        // showSubtitleTracks.
        hideDelay = player.getAudioTrackCount();

        if (hideDelay <= 0) {
            Toast.makeText(this, com.syrobex.R.string.sub_no_subtitle, Toast.LENGTH_SHORT).show();
        } else {
            showSubtitleTracks();
        }
    }

    private void updatePlayerSize() {
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        // A zero product means either dimension is 0, as happens before the decor view has been
        // laid out. The player is then left unsized.
        if (width * height == 0) {
            return;
        }

        player.setVideoSize(width, height);
    }

    // Moves a "Favorites" category from the end of the list to position 1
    public void moveFavoritesToTop() {

        String getId = "", getTitle = "", getAlias = "";
        // This needs more than two categories. Index 0 is never moved, and cateStep becomes 1 even
        // when no Favorites entry is found.
        if (cateList.getJs().size() > 2) {
            cateStep = 1;
            int currentId = cateList.getJs().size() - 1;

            // Only the last entry is checked, and its title need only contain "Favorites".
            if (cateList.getJs().get(currentId).getTitle().indexOf("Favorites") < 0) {
            } else {

                getId = cateList.getJs().get(currentId).getId();
                getTitle = cateList.getJs().get(currentId).getTitle();
                getAlias = cateList.getJs().get(currentId).getAlias();

                // Only id, title and alias are shifted down one slot. Other fields stay with their
                // position, e.g. [All, A, B, Fav] becomes [All, Fav, A, B].
                while (currentId > 1) {
                    cateList.getJs().get(currentId).setId(cateList.getJs().get(currentId - 1).getId());
                    cateList.getJs().get(currentId).setTitle(cateList.getJs().get(currentId - 1).getTitle());
                    cateList.getJs().get(currentId).setAlias(cateList.getJs().get(currentId - 1).getAlias());
                    currentId--;
                }
                cateList.getJs().get(1).setId(getId);
                cateList.getJs().get(1).setTitle(getTitle);
                cateList.getJs().get(1).setAlias(getAlias);
            }

        }

    }

    public String getPreference(String preferenceKey) {
        String fileName = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "");
        SharedPreferences setting = context.getSharedPreferences(fileName, MODE_PRIVATE);
        String value = setting.getString(preferenceKey, "0");
        return value;
    }

    public String formatCurrentTime() {
        // setDefault changes the default time zone for the whole process, not only for this
        // formatter.
        TimeZone.setDefault(TimeZone.getTimeZone(PlaybackState.timeZoneId));
        Date d = new Date();
        // The pattern gives 24-hour clock time, e.g. "21:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time = sdf.format(d);
        return time;
    }

    public void hidePasswordPrompt() {
        // This only acts while the prompt is shown, so calling it when hidden leaves inputLocked
        // as it is.
        if (Adult_Psw.getVisibility() == View.VISIBLE) {
            inputLocked = false;
            input_password.setFocusable(false);
            Adult_Psw.setVisibility(View.GONE);
        }
    }

    public void hideSwitchMenu() {
        isPendingFav = false;
        Switch_Group.clearCheck();
        Switch_Group.setVisibility(View.GONE);
        // Portal types outside 0 to 2 leave the label unchanged.
        if(portalType ==0){
            switch_txt.setText("IPTV");
        }else if(portalType ==1){
            switch_txt.setText("VOD");
        }else if(portalType ==2){
            switch_txt.setText("SERIES");
        }

        // Focus goes back to the program list only when focusArea is 1; every other value focuses
        // the category list.
        if (focusArea == 1) {
            lvProgram.setFocusable(true);
            lvProgram.requestFocus();
        } else {
            lvCate.setFocusable(true);
            lvCate.requestFocus();
        }
    }

    public void showChannelPage(int pageIndex) {
        int index = pageIndex;
        // Outside arrange mode the highlighted row is one past pageIndex.
        if (!arrangeMode) index++;
        channelPosition = index;
        channelAdapter2 = new EditGroupAdapter(editGroupList, this);
        ((EditGroupAdapter) channelAdapter2).setSelectedIndex(index);
        listView.setAdapter(channelAdapter2);
        int fullHeight = listView.getBottom() - lvCate.getTop();
        // This divides the height into 14 row slots, e.g. 700 px gives 50 px per slot.
        int visibleCount = fullHeight / 14;

        int offset = index % 14;
        listView.setFocusable(true);
        listView.requestFocus();

        // The row is placed at its slot within a block of 14, e.g. index 17 gives offset 3 and 150
        // px from the top with 50 px slots.
        listView.setSelectionFromTop(index, offset * visibleCount);

    }

    public void showProgramList() {
        // The whole setup runs once until contentLoaded is cleared elsewhere.
        if (!contentLoaded) {
            navDirection = 0;
            moveFavoritesToTop();

            int categoryId = cateIndex + 1;
            Chlistcate.setText("Category [" + categoryId + "/" + cateList.getJs().size() + "]");

            Chlistname.setText("No.   Channel Name");


            if (PlaybackState.contentType == 0) {
                if (tvList != null) {
                    // The shown position is 1-based across pages, e.g. index 3 on page 2 with 14
                    // items per page gives 3 + 28 + 1 = 32.
                    int total = currentAudioIndex + PlaybackState.pageIndex * tvList.getJs().getMax_page_items();
                    Chlistpos.setText("[" + (total + 1) + "/" + tvList.getJs().getTotal_items() + "]");

                }
            }


            // update current position
            if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                if (PlaybackState.vodMode == 0 && vodListOld != null) {
                    int total = currentAudioIndex + PlaybackState.pageIndex * vodListOld.getJs().getMax_page_items();
                    Chlistpos.setText("[" + (total + 1) + "/" + vodListOld.getJs().getData().size() + "]");
                } else if (PlaybackState.vodMode == 1) {
                    // The serial list for the current level is used without a null check, so it
                    // must already be loaded in vodMode 1.
                    if (PlaybackState.serialLevel == 1) {
                        currentAudioIndex = PlaybackState.serialIndexOne;
                        int total = currentAudioIndex + PlaybackState.pageIndex * serialListOne.getJs().getMax_page_items();
                        Chlistpos.setText("[" + (total + 1) + "/" + serialListOne.getJs().getTotal_items() + "]");
                    } else if (PlaybackState.serialLevel == 2) {
                        currentAudioIndex = PlaybackState.serialIndexTwo;
                        int total = currentAudioIndex + PlaybackState.pageIndex * serialListTwo.getJs().getMax_page_items();
                        Chlistpos.setText("[" + (total + 1) + "/" + serialListTwo.getJs().getTotal_items() + "]");
                    } else if (PlaybackState.serialLevel == 3) {
                        currentAudioIndex = PlaybackState.serialIndexThree;
                        int total = currentAudioIndex + PlaybackState.pageIndex * serialListThree.getJs().getMax_page_items();
                        Chlistpos.setText("[" + (total + 1) + "/" + serialListThree.getJs().getTotal_items() + "]");
                    } else {
                        currentAudioIndex = channelIndex;
                        int total = currentAudioIndex + PlaybackState.pageIndex * serialListDefault.getJs().getMax_page_items();
                        Chlistpos.setText("[" + (total + 1) + "/" + serialListDefault.getJs().getTotal_items() + "]");
                    }
                }
            }


            cateFocused = false;
            lvCate.setFocusable(false);
            cateAdapter.setSelectedIndex(cateIndex);
            lvProgram.setSelection(currentAudioIndex);
            lvProgram.setFocusable(true);
            lvProgram.requestFocus();
            contentLoaded = true;
            // The portal type is re-read from preferences on every load, so the label follows the
            // stored setting.
            portalType = PrefsHelper.getPreference(this, "Stalker_Portal_Type", 0);
            if (portalType == 0) {
                switch_txt.setText("IPTV");
            } else if (portalType == 1) {
                switch_txt.setText("VOD");
            } else if (portalType == 2) {
                switch_txt.setText("SERIES");
            }

            ll_program_list.setVisibility(View.VISIBLE);

            if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {

                c.d.a.f_2.r(this).t(getScreenshotUri(channelIndex)).y().j(VOD_ICON);

                String detailText = buildDetails(channelIndex);
                String descriptionText = buildDescription(channelIndex);

                vod_info_ext.setText(descriptionText);
                vod_info1.setText(detailText);

                isExitPending = false;
                vod_info_ext.setVisibility(View.GONE);
                VOD_ICON.setVisibility(View.VISIBLE);
                vod_info1.setVisibility(View.VISIBLE);
                vod_info_menu.setVisibility(View.VISIBLE);
            }

            if (PlaybackState.contentType == 0) {

                if (tvList != null) {
                    // Short EPG is only loaded when channelIndex lies within the current page's
                    // data.
                    if (channelIndex < tvList.getJs().getData().size()) loadShortEpg(channelIndex);

                    if (PlaybackState.shortEpgText.length() > 0) {

                        epg_info_short.setText(PlaybackState.shortEpgText);

                    }
                    Epg_info_menu.setVisibility(View.VISIBLE);
                }
            }


        }

    }

    public void saveCategoryPosition(String categoryId, String position) {
        if (!categoryId.equals("*")) {
            // The file name uses the same portal-derived name plus a "catpostion" suffix. The "*"
            // category is never stored.
            String fileName = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "") + "catpostion";
            SharedPreferences setting = getSharedPreferences(fileName, MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            editor.putString(categoryId, position);
            editor.apply();
            editor.commit();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            // Handled items return true. Any exception shows the favourite failure toast and falls
            // through to the superclass.
            switch (item.getItemId()) {
                case com.syrobex.R.id.arrangecategory:
                    arrangeMode = true;
                    openEditGroups();
                    return true;
                case com.syrobex.R.id.managecategory:
                    arrangeMode = false;
                    openEditGroups();
                    return true;
                case com.syrobex.R.id.addfavorite:
                    toggleFavorite(channelIndex2);
                    Toast.makeText(context, " Favourite", Toast.LENGTH_SHORT).show();
                    return true;
                case com.syrobex.R.id.lockchannels:
                    toggleLock(channelIndex2);
                    Toast.makeText(context, "LOCK/UNLOCK", Toast.LENGTH_SHORT).show();
                    return true;
                default:
                    return super.onContextItemSelected(item);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to add this into favorite", Toast.LENGTH_SHORT).show();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();

        try {
            // Menus opened without adapter position info show nothing.
            contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            return;
        }

        if (v.getId() == com.syrobex.R.id.lv_program) {
            inflater.inflate(com.syrobex.R.menu.chanelcontextmenu, menu);
            // Outside live content the second channel menu item is hidden. Categories get a menu
            // only for live content.
            if (PlaybackState.contentType != 0) {
                MenuItem item = menu.getItem(1);
                item.setVisible(false);
            }
        } else if (v.getId() == com.syrobex.R.id.lv_cate) {
            if (PlaybackState.contentType == 0) {
                inflater.inflate(com.syrobex.R.menu.categorycontextmenu, menu);
            }
        }

    }

    class DismissDialogListener implements
            android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView has to run before ButterKnife.bind, or the bound views are not found.
        setContentView(com.syrobex.R.layout.activity_live);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeKeyReceiver,intentFilter);
        cateFocused = false;
        context = getApplicationContext();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The music stream volume at startup is kept in lastKeyCode.
        lastKeyCode = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.unloadSoundEffects();
        currentPositionMs = 0;
        cateStep = 0;
        elapsedTimeText = null;
        durationText = null;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        jsonParser = new c.f.b.q();
        cateIndex2 = PrefsHelper.getPreference(this, "AllowLiveSubtitle", 0);
        if(cateIndex2 == 1) {
            info_channel_subtitle_audio_layout.setVisibility(View.VISIBLE);
        } else {
            info_channel_subtitle_audio_layout.setVisibility(View.GONE);
        }
        // A stored index of 0 selects player type 1, and any other index n selects n + 1, e.g. 2
        // selects 3.
        if ( PrefsHelper.getPreference(LiveChannelActivity.this, "Stalker_PlayerIndex", 0) == 0)
            player.setPlayerType(1);
         else
            player.setPlayerType(PrefsHelper.getPreference(LiveChannelActivity.this, "Stalker_PlayerIndex", 0) + 1);
        

        player.initPlayers(LiveChannelActivity.this);


        // The surface stubs are inflated only for VLC. For other players the static surface fields
        // keep whatever they held before.
        if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
            ViewStub secondStub = (ViewStub) findViewById(com.syrobex.R.id.surface_stub);

            secondSurface = (SurfaceView) secondStub.inflate();

            ViewStub subtitleStub = (ViewStub) findViewById(com.syrobex.R.id.subtitles_surface_stub);

            videoSurface = (SurfaceView) subtitleStub.inflate();

            // The view from subtitles_surface_stub is placed above the other surface and made
            // translucent, so what is beneath shows through.
            videoSurface.setZOrderMediaOverlay(true);
            SurfaceHolder surfaceHolder = videoSurface.getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        }


        restoreIndices();
        refreshSurface();
        startPageTimer();
        resetCounters();
        cacheIndex = 0;
        currentPosition = 0;
        clearOverlay();


        this.findViewById(com.syrobex.R.id.switch_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the label and the yellow bar toggle the same way: they close the switch
                // menu when it is pending and open the portal type choice otherwise.
                if (isPendingFav) {
                    hideSwitchMenu();
                } else {
                    selectPortalType();
                }
            }
        });
        this.findViewById(com.syrobex.R.id.yellowbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPendingFav) {
                    hideSwitchMenu();
                } else {
                    selectPortalType();
                }
            }

        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * These statics are shared by every instance and outlive any single activity.
     */
    public static EpgListBean epgList;
    public static CateListBean cateList;
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static WeekListBean weekList;
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    public static String categoryName;
    public static int cateRowCount;
    public static SurfaceView videoSurface;
    public static SurfaceView secondSurface;

    public static ShortEpgBean shortEpg;

}
