package com.syrobex.ssstalker.live.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrobex.api.StbSettings;
import com.syrobex.list.adapter.CategoryAdapter;
import com.syrobex.list.adapter.ChannelAdapter;
import com.syrobex.list.adapter.EpgDailyAdapter;
import com.syrobex.list.adapter.ProgramAdapter;
import com.syrobex.list.adapter.StringListAdapter;
import com.syrobex.list.adapter.VodSerialAdapter;
import com.syrobex.list.adapter.WeekInfoAdapter;
import com.syrobex.list.adapter.WeekTimeAdapter;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EditGroupBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import com.syrobex.ssstalker.live.widget.RotaProgressBar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.videolan.libvlc.IVLCVout;

/**
 * The static fields below are shared by every instance of this activity and outlive any single
 * one, so a value set by one screen is still visible after it is recreated.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {

    public static String favFlag = "0";
    public static int cateRowCount;
    public static CateListBean cateList;
    public static String currentName;
    public static int currentMode;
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

    private BaseAdapter channelAdapter2;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;

    @BindView(R.id.vod_info_menu)
    RelativeLayout vod_info_menu;
    @BindView(R.id.service_list_icon_red)
    TextView service_list_icon_red;
    @BindView(R.id.service_list_icon_right)
    TextView service_list_icon_right;
    @BindView(R.id.service_list_icon_yellow)
    TextView service_list_icon_yellow;
    @BindView(R.id.vod_info1)
    TextView vod_info1;
    @BindView(R.id.vod_info_ext)
    TextView vod_info_ext;
    @BindView(R.id.epg_info_menu)
    RelativeLayout Epg_info_menu;
    @BindView(R.id.epg_icon)
    ImageView epg_icon;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    @BindView(R.id.tv_epg_now)
    TextView tvEpgnow;
    @BindView(R.id.tv_epg_next)
    TextView tvEpgnext;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.system_time)
    TextView tvSystemTime;
    @BindView(R.id.ch_icon)
    ImageView ch_icon;
    @BindView(R.id.play_pause)
    ImageView playPause;
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.deselectall)
    Button deselectall;
    @BindView(R.id.selectall)
    Button selectall;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.selected_text)
    TextView selected_text;
    @BindView(R.id.tv_mute)
    ImageView img_mute;
    @BindView(R.id.tv_CatName)
    TextView tvCatename;
    @BindView(R.id.sub_list)
    ListView sub_list;
    @BindView(R.id.subwidget)
    LinearLayout subwidget;
    @BindView(R.id.sub_title)
    TextView sub_title;
    @BindView(R.id.info_channel_subtitle_audio_layout)
    LinearLayout info_channel_subtitle_audio_layout;
    @BindView(R.id.switch_txt)
    TextView switch_txt;

    @BindView(R.id.service_list_full_view_layout)
    RelativeLayout rlDisplay;
    @BindView(R.id.Chlistcate)
    TextView Chlistcate;
    @BindView(R.id.Chlistname)
    TextView Chlistname;
    @BindView(R.id.Chlistpos)
    TextView Chlistpos;
    @BindView(R.id.epg_Week_list)
    RelativeLayout Epg_Week_list;
    @BindView(R.id.epg_Day_list)
    RelativeLayout Epg_Day_list;
    @BindView(R.id.epg_week_Chn)
    TextView epg_Week_chn;
    @BindView(R.id.epg_week_chn_ext)
    TextView epg_week_chn_ext;
    @BindView(R.id.ll_programlist)
    RelativeLayout ll_program_list;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.pbLoading)
    RotaProgressBar pbLoading;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_program_Number)
    TextView tvProgramNumber;
    @BindView(R.id.tv_pro_bar)
    ProgressBar tvProBar;
    @BindView(R.id.tv_input_number)
    TextView tvInputnumber;
    @BindView(R.id.tv_IP)
    TextView tvIP;
    @BindView(R.id.live_edit_group)
    RelativeLayout live_edit_group;
    @BindView(R.id.edit_group_title)
    TextView edit_group_title;
    @BindView(R.id.edit_group_details)
    TextView edit_group_details;
    @BindView(R.id.switch_eq)
    RadioGroup Switch_Group;
    @BindView(R.id.iptv)
    RadioButton IPTV_Type;
    @BindView(R.id.vod)
    RadioButton VOD_Type;
    @BindView(R.id.series)
    RadioButton SERIES_Type;
    @BindView(R.id.vods_icon)
    ImageView VOD_ICON;
    @BindView(R.id.expiry_date)
    TextView expiry_date;
    @BindView(R.id.rl_d)
    RelativeLayout Adult_Psw;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.lv_parent)
    ListView lvCate;
    @BindView(R.id.lv_program)
    ListView lvProgram;
    @BindView(R.id.epg_channel_name)
    ListView epg_Chn_name;
    @BindView(R.id.epg_week_time_list)
    ListView epg_Chn_week_list;
    @BindView(R.id.epg_date_time_list)
    ListView epg_Chn_date_list;
    @BindView(R.id.epg_info_short)
    TextView epg_info_short;

    private String categoryName;
    private AdapterView.AdapterContextMenuInfo menuInfo;
    ProgramAdapter programAdapter;
    List<EditGroupBean> editGroupList;
    private int savedPosition;
    CategoryAdapter categoryAdapter;
    WeekTimeAdapter weekTimeAdapter;
    WeekInfoAdapter weekInfoAdapter;
    VodSerialAdapter vodSerialAdapter;
    private AudioManager audioManager;
    private Context appContext;
    private StringBuilder formatBuilder;
    private Formatter formatter;

    private boolean isBusy2 = false;
    /**
     * SimpleDateFormat is not thread-safe, so this formatter should only be used from one thread.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private c.f.b.q jsonParser;
    private ArrayList<String> categoryNames = new ArrayList<String>();
    private ArrayList<String> categoryIds = new ArrayList<String>();
    private ArrayList<Integer> archiveMarks = new ArrayList<Integer>();
    private boolean hasLoaded = false;
    private ArrayList<Integer> favList = new ArrayList<Integer>();
    private ArrayList<Integer> channelIds = new ArrayList<Integer>();

    private int currentPosition = 0;
    private ArrayList<String> episodeNames = new ArrayList<String>();
    private String currentTrackType = "";

    private int categoryIndex = 0;
    private int cateStep = 0;
    private int currentCategoryIndex = 0;
    private boolean epgDayVisible = false;

    private boolean epgListShown = false;
    private boolean displayPinned = false;
    private boolean cateFocused = false;
    private boolean contentLoaded = false;
    private int focusIndex = 0;
    private int navDirection = 0; // 1: 上一个, 2: 下一个
    private int lastNavIndex = 0;
    private int cateIndex = 0;
    private int currentAudioIndex = 0;
    private boolean forceRestart = false;
    private boolean inputLocked = false;

    private int channelPosition2 = 0;
    private int epgPage = 0;
    private int currentEpgIndex = 0;
    private int channelIndex2 = 0;
    /**
     * Background threads post their results here, so the handling runs on the thread of this
     * handler's looper rather than on the worker.
     */
    private Handler messageHandler = new MessageHandler();
    private int currentPage2 = 1;
    private int playModeUnused = 0;
    private int epgLoadStateUnused = 0;

    private int digitCount = 0;

    private int cacheIndex = 0;
    private boolean epgReady = false;
    private long lastSpeedTime = 0;
    private long lastHomeTime = 0;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    private int retryCount = 0;
    private int hideDelay = 0;
    private Timer hideTimer = null;
    private TimerTask hideTask = null;
    private int menuPosition = 0;
    private int subMenuPosition = 0;
    private int currentPositionMs = 0;
    private int latestPositionMs = 0;
    private int datePosition = 0;
    private long currentSpeed = 0;
    private int lastPageIndex = 0;

    private int bitrateIndex = 0;

    private int channelIndex = 0;
    private int aspectIndex = 0;
    /**
     * Comma-terminated list of favourite channel ids, such as "12,5,". It holds no comma until the
     * first fetch or toggle fills it.
     */
    private String checkedChannelIds = "";
    private String directUrl = "emptycreate";
    private String durationText = null;
    private String epgNextText = null;
    private String currentProgramText = null;
    private String elapsedTimeText = null;
    private int portalType = 0;
    private boolean isPendingFav = false;
    private int pendingIndex = 0;
    private boolean isPendingLoad = false;
    private PlayerFacade player = new PlayerFacade();
    ArrayList<String> categoryJsons = new ArrayList<String>();
    boolean firstShow = true;
    public int selectionIndex = 0;
    private int groupPosition = 0;
    private int itemCount = 0;
    private boolean editMode = false;
    private boolean menuShown = false;
    private boolean unlocked = false;

    /**
     * Turns the home-key variant of the close-system-dialogs broadcast into message 11, so the
     * handler does the work and not the receiver.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        String SYSTEM_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // The literal comes first, so a missing "reason" extra is simply not a match.
                if ("homekey".equals(reason)) {
                    Message message = new Message();
                    message.what = 11;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    EpgDailyAdapter epgDailyAdapter;

    /**
     * Page keys step a track index that wraps around at both ends. Both the down and up events are
     * consumed, but only the down event moves the index.
     */
    class ChannelKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.trackCount > 0) {
                            // Adding trackCount before the modulo keeps the result non-negative.
                            // With index 0 and count 5 you get (0 - 1 + 5) % 5 = 4, which is the
                            // last track.
                            PlaybackState.trackIndex = (PlaybackState.trackIndex - 1 + PlaybackState.trackCount) % PlaybackState.trackCount;
                            navDirection = 1;
                            // The index is zero-based, but the page requested is one-based.
                            loadPage(PlaybackState.trackIndex + 1);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.trackCount > 0) {
                            PlaybackState.trackIndex = (PlaybackState.trackIndex + 1 + PlaybackState.trackCount) % PlaybackState.trackCount;
                            navDirection = 2;
                            loadPage(PlaybackState.trackIndex + 1);
                        }
                    }
                    return true;
            }
            return false;
        }
    }

    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            categoryIndex = position;
             // The position is shown one-based, so the first category reads "Category [1/N]".
             Chlistcate.setText("Category [" + (position + 1) + "/" + cateList.getJs().size() + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    private StringListAdapter epgDataStore;

    /**
     * This uses the same wrap-around paging as ChannelKeyListener, but it reloads the category's
     * channels and always passes 0 as the second argument.
     */
    class ProgramKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.trackCount > 0) {
                            PlaybackState.trackIndex = (PlaybackState.trackIndex - 1 + PlaybackState.trackCount) % PlaybackState.trackCount;
                            navDirection = 1;
                            loadCategoryChannels(PlaybackState.trackIndex + 1, 0);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.trackCount > 0) {
                            PlaybackState.trackIndex = (PlaybackState.trackIndex + 1 + PlaybackState.trackCount) % PlaybackState.trackCount;
                            navDirection = 2;
                            loadCategoryChannels(PlaybackState.trackIndex + 1, 0);
                        }
                    }
                    return true;
            }
            return false;
        }
    }
    ChannelAdapter channelAdapter;

    /* ---------------- 收藏 / 取消收藏 ---------------- */
    private void toggleFavorite(int position) {
        new Thread() {
            public void run() {
                String str_fav = "";
                if (PlaybackState.contentType == 0) {
                    // 本地尚无收藏列表时，先分页拉取已收藏的频道ID
                    if (checkedChannelIds.indexOf(",") < 0) {
                        PlaybackState.stbSettings.setStbId(0);
                        PlaybackState.stbSettings.authenticate(16, tvList.getJs().getData().get(position).getCmd(), tvList.getJs().getData().get(position).getCmd());
                        str_fav = PlaybackState.stbSettings.authenticate(9, tvList.getJs().getData().get(position).getCmd(), tvList.getJs().getData().get(position).getCmd());
                        // The response is only parsed when "total_items" appears after its first
                        // character and the last request status is positive.
                        if (str_fav.indexOf("total_items") > 0 && StbSettings.lastStatus > 0) {
                            TvListBean channelListOne = jsonParser.i(str_fav, TvListBean.class);
                            // The loop is bounded by both lists, so it never reads past the
                            // shorter one.
                            for (int j = 0; j < channelListOne.getJs().getData().size() && j < tvList.getJs().getData().size(); j++) {
                                String favIds = "";
                                if (tvList.getJs().getData().get(j).getCmds().size() > 0) {
                                    favIds = channelListOne.getJs().getData().get(j).getCmds().get(0).getCh_id();
                                } else {
                                    favIds = channelListOne.getJs().getData().get(j).getId();
                                }
                                checkedChannelIds = checkedChannelIds + favIds + ",";
                            }
                            // The check that max_page_items is positive keeps the division below
                            // from dividing by zero.
                            if (channelListOne.getJs().getTotal_items() > channelListOne.getJs().getMax_page_items()
                                    && (channelListOne.getJs().getMax_page_items() > 0)) {
                                // This is ceiling division for the page count. For example, 45
                                // items at 20 per page gives 3 pages. Page 0 was already read
                                // above, so the loop fetches pages 1 and 2.
                                int i = channelListOne.getJs().getTotal_items() % channelListOne.getJs().getMax_page_items() == 0 ? channelListOne.getJs().getTotal_items() / channelListOne.getJs().getMax_page_items() : channelListOne.getJs().getTotal_items() / channelListOne.getJs().getMax_page_items() + 1;
                                for (int k = 1; k < i; k++) {
                                    // The page number is passed through setStbId before each
                                    // request, the same way 0 was set for the first page.
                                    PlaybackState.stbSettings.setStbId(k);
                                    channelListOne = jsonParser.i(PlaybackState.stbSettings.authenticate(9, tvList.getJs().getData().get(position).getCmd(), tvList.getJs().getData().get(position).getCmd()), TvListBean.class);
                                    for (int j = 0; j < channelListOne.getJs().getData().size() && j < tvList.getJs().getData().size(); j++) {
                                        String favIds = "";
                                        if (tvList.getJs().getData().get(j).getCmds().size() > 0) {
                                            favIds = channelListOne.getJs().getData().get(j).getCmds().get(0).getCh_id();
                                        } else {
                                            favIds = channelListOne.getJs().getData().get(j).getId();
                                        }
                                        checkedChannelIds = checkedChannelIds + favIds + ",";
                                    }
                                }
                            }
                        }
                    }
                    String favIds = "";
                    if (tvList.getJs().getData().get(position).getCmds().size() > 0) {
                        favIds = tvList.getJs().getData().get(position).getCmds().get(0).getCh_id();
                    } else {
                        favIds = tvList.getJs().getData().get(position).getId();
                    }
                    String cf_fav = favIds + ",";
                    // A plain match on "id," can land inside a longer id: "12," matches within
                    // "112,". A hit past the start is therefore rechecked as ",id,". A hit at
                    // index 0 has no leading comma and is accepted as it is. For example, with
                    // "112,5," and id 12, "12," is found at 1, then ",12," is not found, so 12 is
                    // appended.
                    int index_fav = checkedChannelIds.indexOf(cf_fav);
                    if (index_fav > 0) {
                        favIds = "," + favIds + ",";
                        index_fav = checkedChannelIds.indexOf(favIds);
                    }
                    // If the id is not found, it is added. If it is found, it is removed, which
                    // makes this a toggle on the local list.
                    if (index_fav < 0) {
                        checkedChannelIds = checkedChannelIds + cf_fav;
                    } else {
                        checkedChannelIds = checkedChannelIds.replace(cf_fav, "");
                    }
                    // The full updated list is sent along with favIds, which at this point may
                    // carry the surrounding commas from the recheck.
                    PlaybackState.stbSettings.authenticate(10, checkedChannelIds, favIds);
                    // StbSettings.separatorE receives the whole id list here, while the VOD
                    // branches below store a text note in it instead.
                    StbSettings.separatorE = checkedChannelIds;
                } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                    if (PlaybackState.vodType == 0) {
                        // If no VOD list is loaded, nothing is requested and str_fav stays empty.
                        if (vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                            // The item's current fav flag picks the request. 0 sends code 17, and
                            // any other value sends code 18.
                            if (vodListOld.getJs().getData().get(position).getFav() == 0) {
                                str_fav = PlaybackState.stbSettings.authenticate(17, vodListOld.getJs().getData().get(position).getId(), vodListOld.getJs().getData().get(position).getId());
                                StbSettings.separatorE = "Type =0, add fav:" + vodListOld.getJs().getData().get(position).getId();
                            } else {
                                str_fav = PlaybackState.stbSettings.authenticate(18, vodListOld.getJs().getData().get(position).getId(), vodListOld.getJs().getData().get(position).getId());
                                StbSettings.separatorE = "Type =0, del fav:" + vodListOld.getJs().getData().get(position).getId();
                            }
                        }

                    } else if (PlaybackState.vodType == 1) {
                        if (serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {
                            if (serialListDefault.getJs().getData().get(position).getFav() == 0) {
                                str_fav = PlaybackState.stbSettings.authenticate(17, serialListDefault.getJs().getData().get(position).getId(), serialListDefault.getJs().getData().get(position).getId());
                                StbSettings.separatorE = "Type =1, add fav:" + serialListDefault.getJs().getData().get(position).getId();
                            } else {
                                str_fav = PlaybackState.stbSettings.authenticate(18, serialListDefault.getJs().getData().get(position).getId(), serialListDefault.getJs().getData().get(position).getId());
                                StbSettings.separatorE = "Type =1, del fav:" + serialListDefault.getJs().getData().get(position).getId();
                            }
                        }
                    }
                    // The raw response, or an empty string if no request was made, is stored for
                    // the handler of message 17 to read.
                    StbSettings.separatorA = str_fav;
                }
                Message msg = new Message();
                msg.what = 17;
                msg.arg1 = position;
                messageHandler.sendMessage(msg);
            }
        }.start();
    }

}
