package com.syrobex.ssstalker.live.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syrobex.R;
import com.syrobex.api.StbSettings;
import com.syrobex.list.adapter.CategoryAdapter;
import com.syrobex.list.adapter.ChannelAdapter;
import com.syrobex.list.adapter.EditGroupAdapter;
import com.syrobex.list.adapter.EditGroupViewHolder;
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
import com.syrobex.ui.animation.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;

/**
 * The static fields below are shared by every instance of this activity and outlive any single
 * one, so a value set by one screen is still visible after it is recreated.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {

    public static String favFlag = "0";
    public static int systemPlayerDurationMs;
    public static CateListBean cateList;
    public static String currentName;
    public static int currentMode;
    public static EpgListBean epgList;
    public static EpgTypeTimeShift epgTimeShift;
    public static SurfaceView subtitlesSurface;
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
    public static String sharedText;
    public static int sharedIndex;
    public static String streamUrl;
    public static SurfaceView liveSurface;
    public static int cateIndex2;
    public static int durationMs;
    public static int currentState;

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
    @BindView(R.id.epg_icon)
    ImageView epg_icon;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    @BindView(R.id.tv_epg_now)
    TextView tvEpgnow;
    @BindView(R.id.tv_epg_next)
    TextView tvEpgnext;
    @BindView(R.id.tv_end_time)
    TextView tvEndtime;
    @BindView(R.id.tv_system_time)
    TextView tvSystemTime;
    @BindView(R.id.ch_icon)
    ImageView ch_icon;
    @BindView(R.id.play_pause)
    ImageView playPause;
    @BindView(R.id.lv_ManageGroup)
    ListView listView;
    @BindView(R.id.bt_deselectall)
    Button deselectall;
    @BindView(R.id.bt_selectall)
    Button selectall;
    @BindView(R.id.bt_cancel)
    Button cancel;
    @BindView(R.id.selected_text)
    TextView selected_text;
    @BindView(R.id.tv_cate_name)
    TextView tvCatename;
    @BindView(R.id.sub_list)
    ListView sub_list;
    @BindView(R.id.LinearLayout_sub)
    LinearLayout subwidget;
    @BindView(R.id.sub_title)
    TextView sub_title;
    @BindView(R.id.info_channel_subtitle_audio_layout)
    LinearLayout info_channel_subtitle_audio_layout;
    @BindView(R.id.switch_txt)
    TextView switch_txt;
    @BindView(R.id.ch_list_cate)
    TextView Chlistcate;
    @BindView(R.id.ch_list_name)
    TextView Chlistname;
    @BindView(R.id.ch_list_pos)
    TextView Chlistpos;
    @BindView(R.id.epg_week_chn)
    TextView epg_Week_chn;
    @BindView(R.id.epg_week_chn_ext)
    TextView epg_week_chn_ext;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.pb_loading)
    RotaProgressBar pbLoading;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_Progbar)
    ProgressBar tvProBar;
    @BindView(R.id.tv_input_number)
    TextView tvInputnumber;
    @BindView(R.id.tv_ip_address)
    TextView tvIP;
    @BindView(R.id.live_edit_group)
    RelativeLayout live_edit_group;
    @BindView(R.id.edit_group_title)
    TextView edit_group_title;
    @BindView(R.id.edit_group_details)
    TextView edit_group_details;
    @BindView(R.id.Switch_Group)
    RadioGroup Switch_Group;
    @BindView(R.id.expiry_date)
    TextView expiry_date;
    @BindView(R.id.Adult_Psw)
    RelativeLayout Adult_Psw;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.lv_program)
    ListView lvProgram;
    @BindView(R.id.epg_chn_week_list)
    ListView epg_Chn_week_list;
    @BindView(R.id.epg_chn_date_list)
    ListView epg_Chn_date_list;
    @BindView(R.id.epg_info_short)
    TextView epg_info_short;
    @BindView(R.id.Epg_Day_list)
    RelativeLayout Epg_Day_list;
    @BindView(R.id.Epg_Week_list)
    RelativeLayout Epg_Week_list;
    @BindView(R.id.img_mute)
    ImageView img_mute;
    @BindView(R.id.Epg_info_menu)
    RelativeLayout Epg_info_menu;
    @BindView(R.id.ll_program_list)
    RelativeLayout ll_program_list;
    @BindView(R.id.VOD_ICON)
    ImageView VOD_ICON;
    @BindView(R.id.epg_chn_name)
    ListView epg_Chn_name;
    @BindView(R.id.rl_display)
    RelativeLayout rlDisplay;
    @BindView(R.id.IPTV_Type)
    RadioButton IPTV_Type;
    @BindView(R.id.SERIES_Type)
    RadioButton SERIES_Type;
    @BindView(R.id.VOD_Type)
    RadioButton VOD_Type;
    @BindView(R.id.tv_program_number)
    TextView tvProgramNumber;
    @BindView(R.id.lv_cate)
    ListView lvCate;

    private EditGroupAdapter editGroupAdapter;
    private AdapterView.AdapterContextMenuInfo contextMenuInfo;
    List<EditGroupBean> editGroupList;
    private int savedPosition;
    private AudioManager audioManager;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private boolean isBusy2 = false;
    private Gson jsonParser;
    private ArrayList<String> categoryIds = new ArrayList<String>();
    private boolean hasLoaded = false;
    private ArrayList<Integer> favList = new ArrayList<Integer>();
    private int currentPosition = 0;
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
    private int lastNavIndex = 0;
    private int cateIndex = 0;
    private int currentAudioIndex = 0;
    private boolean forceRestart = false;
    private boolean inputLocked = false;
    private final PasswordWatcher passwordWatcher = new PasswordWatcher();
    private int channelPosition2 = 0;
    private int epgPage = 0;
    private int currentEpgIndex = 0;
    private int channelIndex2 = 0;
    private int digitCount = 0;
    private int cacheIndex = 0;
    private boolean epgReady = false;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    private int retryCount = 0;
    private int hideDelay = 0;
    private Timer hideTimer = null;
    private TimerTask hideTask = null;
    private int videoHeight = 0;
    private int videoWidth = 0;
    private int currentPositionMs = 0;
    private int latestPositionMs = 0;
    private int positionSnapshotMs = 0;
    private int lastPageIndex = 0;
    private int typedNumber = 0;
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
    EpgDailyAdapter epgDailyAdapter;
    private StringListAdapter trackListAdapter;
    private boolean enabled = false;
    private ArrayList<Integer> indexList = new ArrayList<>();
    /**
     * Each id is followed by a comma, as in "12,34,".
     */
    private String lockedChannelIds = "";
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<Integer> channelIds = new ArrayList<>();
    private boolean actionPending = false;
    private int navDirection = 0;
    private int currentPage = 1;
    private int playMode = 0;
    private boolean playbackStarted = false;
    private Context context;
    private boolean isBusy = false;
    private ArrayList<String> episodeNames = new ArrayList<>();
    private ArrayList<Integer> archiveMarks = new ArrayList<>();
    /**
     * The loader threads report back through this handler rather than touching views themselves.
     */
    private Handler messageHandler = new ChannelMessageHandler();
    WeekTimeAdapter weekTimeAdapter;
    WeekInfoAdapter weekInfoAdapter;
    private int epgLoadState = 0;
    CategoryAdapter cateAdapter;
    private int musicVolume;
    private long lastSpeedTime = 0L;
    private long lastTrafficTotal = 0L;
    private long currentSpeed = 0L;
    private int focusArea = 0;
    public int channelPosition = 0;
    private boolean arrangeMode = false;
    private boolean isExitPending = false;
    private int programOffset = 0;
    private int selectedRow = 0;
    private String currentText;
    /**
     * true means move mode is on. openEditGroups resets it to false.
     */
    boolean groupLocked = true;
    // the group editor's order and group flags as it opened, which its Cancel puts back
    private ArrayList<String> openedCategoryJsons = new ArrayList<>();
    private Map<String, ?> openedGroupStates = new HashMap<>();
    // the row of the last play, -1 until something plays
    private int lastProgramIndex = -1;
    private String videoSize;
    private int progressPercent = 0;
    private int slowTicks = 0;
    VodSerialAdapter serialAdapter;
    ChannelAdapter channelAdapter;
    ProgramAdapter vodAdapter;
    private int currentEpg = 0;
    private ArrayList<String> mcateTitle = new ArrayList<String>();
    private ArrayList<String> mcalias = new ArrayList<String>();
    private ArrayList<Integer> mEpgOpen = new ArrayList<Integer>();
    private boolean viewGoingToGo = false;
    private boolean hasAutoPlayed = false;

    /* ---------------- 收藏 / 取消收藏 ---------------- */
    private void toggleFavorite(int position) {
        new Thread() {
            public void run() {
                synchronized (StbSettings.class) {
                    String str_fav = "";
                    if (PlaybackState.contentType == 0) {
                        // 本地尚无收藏列表时，先分页拉取已收藏的频道ID
                        if (checkedChannelIds.indexOf(",") < 0) {
                            PlaybackState.stbSettings.setPage(0);
                            PlaybackState.stbSettings.sendCommand(16, tvList.getJs().getData().get(position).getCmd(), tvList.getJs().getData().get(position).getCmd());
                            str_fav = PlaybackState.stbSettings.sendCommand(9, tvList.getJs().getData().get(position).getCmd(), tvList.getJs().getData().get(position).getCmd());
                            // The response is only parsed when "total_items" appears after its first
                            // character and the last request status is positive.
                            if (str_fav.indexOf("total_items") > 0 && StbSettings.lastStatus > 0) {
                                TvListBean channelListOne = jsonParser.fromJson(str_fav, TvListBean.class);
                                for (int j = 0; j < channelListOne.getJs().getData().size(); j++) {
                                    String favIds = "";
                                    if (channelListOne.getJs().getData().get(j).getCmds().size() > 0) {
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
                                        // The page number is passed through setPage before each
                                        // request, the same way 0 was set for the first page.
                                        PlaybackState.stbSettings.setPage(k);
                                        channelListOne = jsonParser.fromJson(PlaybackState.stbSettings.sendCommand(9, tvList.getJs().getData().get(position).getCmd(), tvList.getJs().getData().get(position).getCmd()), TvListBean.class);
                                        for (int j = 0; j < channelListOne.getJs().getData().size(); j++) {
                                            String favIds = "";
                                            if (channelListOne.getJs().getData().get(j).getCmds().size() > 0) {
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
                        // If the id is not found, it is added. If it is found, that entry alone is
                        // removed ("112," stays when 12 goes), which makes this a toggle on the
                        // local list.
                        if (index_fav < 0) {
                            checkedChannelIds = checkedChannelIds + cf_fav;
                        } else if (index_fav == 0) {
                            checkedChannelIds = checkedChannelIds.substring(cf_fav.length());
                        } else {
                            checkedChannelIds = checkedChannelIds.replace(favIds, ",");
                        }
                        // The full updated list is sent along with favIds, which at this point may
                        // carry the surrounding commas from the recheck.
                        PlaybackState.stbSettings.sendCommand(10, checkedChannelIds, favIds);
                        // StbSettings.separatorE receives the whole id list here, while the VOD
                        // branches below store a text note in it instead.
                        StbSettings.separatorE = checkedChannelIds;
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (PlaybackState.hasFiles == 0) {
                            // If no VOD list is loaded, nothing is requested and str_fav stays empty.
                            if (vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                                // The item's current fav flag picks the request. 0 sends code 17, and
                                // any other value sends code 18.
                                if (vodListOld.getJs().getData().get(position).getFav() == 0) {
                                    str_fav = PlaybackState.stbSettings.sendCommand(17, vodListOld.getJs().getData().get(position).getId(), vodListOld.getJs().getData().get(position).getId());
                                    StbSettings.separatorE = "Type =0, add fav:" + vodListOld.getJs().getData().get(position).getId();
                                } else {
                                    str_fav = PlaybackState.stbSettings.sendCommand(18, vodListOld.getJs().getData().get(position).getId(), vodListOld.getJs().getData().get(position).getId());
                                    StbSettings.separatorE = "Type =0, del fav:" + vodListOld.getJs().getData().get(position).getId();
                                }
                            }

                        } else if (PlaybackState.hasFiles == 1) {
                            if (serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {
                                if (serialListDefault.getJs().getData().get(position).getFav() == 0) {
                                    str_fav = PlaybackState.stbSettings.sendCommand(17, serialListDefault.getJs().getData().get(position).getId(), serialListDefault.getJs().getData().get(position).getId());
                                    StbSettings.separatorE = "Type =1, add fav:" + serialListDefault.getJs().getData().get(position).getId();
                                } else {
                                    str_fav = PlaybackState.stbSettings.sendCommand(18, serialListDefault.getJs().getData().get(position).getId(), serialListDefault.getJs().getData().get(position).getId());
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
            }
        }.start();
    }

    // Toggles the lock state of the item at indexL on a worker thread, then notifies the handler.
    private void toggleLock(final int indexL)
    {
        // The requests below run on this worker thread rather than on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                synchronized (StbSettings.class) {
                    // rsp stays empty when no branch below makes a request, for example with an
                    // unmatched contentType or vodSource.
                    String rsp = "";
                    if(PlaybackState.contentType == 0) //live channels
                    {
                        // The list holds no comma until it has been filled once, so the full id list
                        // is fetched only on the first toggle, or again if that fetch added nothing.
                        if(lockedChannelIds.indexOf(",") < 0) //first initialization
                        {
                            PlaybackState.stbSettings.setPage(0);
                            PlaybackState.stbSettings.sendCommand(1116, tvList.getJs().getData().get(indexL).getCmd(), tvList.getJs().getData().get(indexL).getCmd());
                            rsp = PlaybackState.stbSettings.sendCommand(119, tvList.getJs().getData().get(indexL).getCmd(), tvList.getJs().getData().get(indexL).getCmd());
                            if( rsp.indexOf("total_items") > 0 && PlaybackState.stbSettings.lastStatus > 0)
                            {
                                String channelId;
                                TvListBean tvListHelp = jsonParser.fromJson(rsp, TvListBean.class);
                                for (int j = 0; j < tvListHelp.getJs().getData().size(); j++) {
                                    if (tvListHelp.getJs().getData().get(j).getCmds().size() > 0) {
                                        channelId = tvListHelp.getJs().getData().get(j).getCmds().get(0).getCh_id();
                                    } else {
                                        channelId = tvListHelp.getJs().getData().get(j).getId();
                                    }
                                    lockedChannelIds += channelId + ",";
                                }
                                if ((tvListHelp.getJs().getTotal_items() > tvListHelp.getJs().getMax_page_items()) && (tvListHelp.getJs().getMax_page_items() > 0)) {
                                    // Ceiling division: 45 items at 20 per page gives 3 pages. Page 0
                                    // was already read above, so the loop requests pages 1 and 2.
                                    int maxPage = (tvListHelp.getJs().getTotal_items() % tvListHelp.getJs().getMax_page_items() == 0) ? tvListHelp.getJs().getTotal_items() / tvListHelp.getJs().getMax_page_items() : (tvListHelp.getJs().getTotal_items() / tvListHelp.getJs().getMax_page_items()) + 1;
                                    for (int i = 1; i < maxPage; i++) {
                                        // Each request passes its page number here, in the same way
                                        // that 0 was passed for the first page.
                                        PlaybackState.stbSettings.setPage(i);
                                        String rspP = PlaybackState.stbSettings.sendCommand(119, tvList.getJs().getData().get(indexL).getCmd(), tvList.getJs().getData().get(indexL).getCmd());
                                        TvListBean tvListHelpP = jsonParser.fromJson(rspP, TvListBean.class);
                                        for (int j = 0; j < tvListHelpP.getJs().getData().size(); j++) {
                                            if (tvListHelpP.getJs().getData().get(j).getCmds().size() > 0) {
                                                channelId = tvListHelpP.getJs().getData().get(j).getCmds().get(0).getCh_id();
                                            } else {
                                                channelId = tvListHelpP.getJs().getData().get(j).getId();
                                            }
                                            lockedChannelIds += channelId + ",";
                                        }
                                    }
                                }
                            }
                        }
                        String channelId = null;
                        if(tvList.getJs().getData().get(indexL).getCmds().size()>0)
                        {
                            channelId = tvList.getJs().getData().get(indexL).getCmds().get(0).getCh_id();
                        }
                        else
                        {
                            channelId = tvList.getJs().getData().get(indexL).getId();
                        }
                        String checkedChannelIdsCheck = channelId + ",";
                        int checkedChannelIdsIndex = lockedChannelIds.indexOf(checkedChannelIdsCheck);
                        // A match after position 0 may be the tail of a longer id ("12," inside
                        // "112,"), so the search is repeated with a leading comma. A match at position
                        // 0 has no such prefix.
                        if (checkedChannelIdsIndex > 0) {
                            // From here channelId carries the surrounding commas, and that form is
                            // what goes into the 1110 request.
                            channelId = "," + channelId + ",";
                            checkedChannelIdsIndex = lockedChannelIds.indexOf(channelId);
                        }

                        // This toggles the entry: an id that was not found is appended, and the entry
                        // that was found is removed, leaving longer ids that end in it.
                        if (checkedChannelIdsIndex < 0) {
                            lockedChannelIds += checkedChannelIdsCheck;
                        } else if (checkedChannelIdsIndex == 0) {
                            lockedChannelIds = lockedChannelIds.substring(checkedChannelIdsCheck.length());
                        } else {
                            lockedChannelIds = lockedChannelIds.replace(channelId, ",");
                        }
                        // The whole list is sent, not just the changed id.
                        rsp = PlaybackState.stbSettings.sendCommand(1110, lockedChannelIds, channelId);
                        PlaybackState.stbSettings.separatorE = lockedChannelIds;
                    }
                    else if(PlaybackState.contentType == 1 || PlaybackState.contentType == 2) //VOD lists
                    {
                        if(PlaybackState.hasFiles == 0) // old response type
                        {
                            if(LiveChannelActivity.vodListOld != null && LiveChannelActivity.vodListOld.getJs().getData().size() > 0) {
                                // Lock 0 sends 1117 and records an add; any other value sends 1118 and
                                // records a removal.
                                if (LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getLock() == 0){
                                    rsp = PlaybackState.stbSettings.sendCommand(1117, LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId(), LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId());
                                    PlaybackState.stbSettings.separatorE = "Type =0, add lock:" + LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId();

                                } else {
                                    rsp = PlaybackState.stbSettings.sendCommand(1118, LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId(), LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId());
                                    PlaybackState.stbSettings.separatorE = "Type =0, del lock:" + LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId();
                                }
                            }
                        }
                        else if(PlaybackState.hasFiles == 1) {
                            if(LiveChannelActivity.serialListDefault != null && LiveChannelActivity.serialListDefault.getJs().getData().size() > 0) {
                                if (LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getLock() == 0){
                                    rsp = PlaybackState.stbSettings.sendCommand(1117, LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId(), LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId());
                                    PlaybackState.stbSettings.separatorE = "Type =1, add lock:" + LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId();

                                } else {
                                    rsp = PlaybackState.stbSettings.sendCommand(1118, LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId(), LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId());
                                    PlaybackState.stbSettings.separatorE = "Type =1, del lock:" + LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId();
                                }
                            }
                        }
                        PlaybackState.stbSettings.separatorA = rsp;
                    }
                    //update list
                    Message msg = new Message();
                    // The list is refreshed by the handler, not by this worker, and arg1 tells it
                    // which item changed.
                    msg.what = 117;
                    msg.arg1 = indexL;
                    messageHandler.sendMessage(msg);
                }
            }}.start();
    }

    /**
     * Load the playback command on a secondary thread depending on current content type,
     * then notify the UI handler with message 101.
     */
    private void fetchCommandAsync(final int position) {
        // The command is built off the main thread, and the outcome reaches the UI only through
        // message 101 on messageHandler. If an exception is thrown, no message is sent.
        new Thread() {
            @Override
            public void run() {
                synchronized (StbSettings.class) {
                    try {
                        // When contentType is 2 and hasFiles is 1, an episode is always loaded,
                        // whatever pendingSerial holds.
                        if (PlaybackState.contentType != 2) {
                            if (PlaybackState.pendingSerial != 1) {
                                loadSelected(position);
                            } else {
                                loadEpisode();
                            }
                        } else if (PlaybackState.hasFiles == 1) {
                            loadEpisode();
                        } else if (PlaybackState.pendingSerial != 1) {
                            loadSelected(position);
                        } else {
                            loadEpisode();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Builds the command of the episode pending from the picker, or of the file row of the
            // season and episode drilled through (level 3); does nothing otherwise
            private void loadEpisode() {
                // Without either this returns without sending message 101. The flag is cleared
                // first, so each pending episode is built at most once.
                if (PlaybackState.pendingSerial != 1 && PlaybackState.serialLevel != 3) return;
                PlaybackState.pendingSerial = 0;
                String programCmd = ((VodSerialListBean.JsBean.DataBean) serialListOne.getJs().getData()
                        .get(PlaybackState.seasonIndex)).getCmd();
                // The episode key is 1-based, so episodeIndex 0 gives "1".
                String episodeKey = String.valueOf(PlaybackState.episodeIndex + 1);
                String result = PlaybackState.stbSettings.sendCommand(15, programCmd, episodeKey);
                epgLoadState = 1;
                // directUrl and epgLoadState are set before the message is sent, so the handler
                // reads the new command.
                directUrl = result;
                sendResult();
            }

            private void loadSelected(int position) {
                int type = PlaybackState.contentType;
                if (type == 0) {
                    TvListBean channels = tvList;
                    if (channels != null) {
                        String optionCmd = ((TvListBean.JsBean.DataBean) channels.getJs().getData().get(position)).getCmd();
                        String listCmd = ((TvListBean.JsBean.DataBean) tvList.getJs().getData().get(position)).getCmd();
                        String result = PlaybackState.stbSettings.sendCommand(3, optionCmd, listCmd);
                        epgLoadState = 1;
                        directUrl = result;
                        sendResult();
                        return;
                    }
                    // The content type is read again from shared state. If the channel list is
                    // null and the type is still 0, the else branch sends message 101 with the
                    // previous command unchanged.
                    type = PlaybackState.contentType;
                }
                if (type == 1 || type == 2) {
                    loadVod(position);
                } else {
                    // Any content type other than 0, 1 or 2 also ends here, with command left as
                    // it was.
                    sendResult();
                }
            }

            private void loadVod(int position) {
                int vodType = PlaybackState.hasFiles;
                if (vodType == 0) {
                    VodListOldBean oldList = vodListOld;
                    if (oldList != null) {
                        String optionCmd = ((VodListOldBean.JsBean.DataBean) oldList.getJs().getData().get(position)).getCmd();
                        String listCmd = ((VodListOldBean.JsBean.DataBean) vodListOld.getJs().getData().get(position)).getCmd();
                        String result = PlaybackState.stbSettings.sendCommand(3, optionCmd, listCmd);
                        epgLoadState = 1;
                        directUrl = result;
                        sendResult();
                        return;
                    }
                    vodType = PlaybackState.hasFiles;
                }
                if (vodType == 1) {
                    VodSerialListBean serials = serialListDefault;
                    if (serials != null) {
                        String val_1 = ((VodSerialListBean.JsBean.DataBean) serials.getJs().getData().get(position)).getCmd();
                        String val_2 = ((VodSerialListBean.JsBean.DataBean) serialListDefault.getJs().getData().get(position)).getCmd();
                        String result = PlaybackState.stbSettings.sendCommand(3, val_1, val_2);
                        epgLoadState = 1;
                        directUrl = result;
                    }
                }
                // Reached for a null serial list or any hasFiles other than 0 and 1. The message is
                // then sent with the previous command and epgLoadState unchanged.
                sendResult();
            }

            private void sendResult() {
                Message message = new Message();
                message.what = 101;
                messageHandler.sendMessage(message);
            }
        }.start();
    }

    private void loadEpgForChannel(int channelPos, int page) {
        try {
            // Without a day list nothing is requested. Running this requires a weekList from
            // loadDayPrograms.
            if (weekList.getJs() != null && weekList.getJs().size() > 0) {
                String response = "";
                StbSettings stbSettings = PlaybackState.stbSettings;
                stbSettings.setEpgPage(page, 6, "epg", "list");
                StbSettings stbSettings2 = PlaybackState.stbSettings;

                // The first cmd's ch_id is preferred, and the channel id is used when the channel
                // has no cmds.
                if (tvList.getJs().getData().get(channelPos).getCmds().size() > 0) {
                    response = stbSettings2.sendCommand(6,
                        tvList.getJs().getData().get(channelPos).getCmds().get(0).getCh_id(),
                        weekList.getJs().get(PlaybackState.selectedDayIndex).getF_mysql());
                } else {
                    response = stbSettings2.sendCommand(6,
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
                synchronized (StbSettings.class) {
                    try {
                        // Set before loading, because loadEpgForChannel reads selectedDayIndex to pick
                        // the day.
                        PlaybackState.selectedDayIndex = dayIndex;
                        loadEpgForChannel(channelPos, page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    class ProgramKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_PAGE_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.pageCount > 0) {
                    // Step back one with wrap-around; adding playCount keeps the sum non-negative
                    // before the modulo, e.g. playIndex 0 with playCount 5 gives 4. The playCount
                    // > 0 guard keeps the modulo from dividing by zero.
                    PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1) % PlaybackState.pageCount;
                    navDirection = 1;
                    loadCategoryChannels(PlaybackState.pageIndex + 1, 0);
                }
                return true;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN && PlaybackState.pageCount > 0) {
                    // Step forward one with wrap-around, e.g. playIndex 4 with playCount 5 gives
                    // 0. The page passed on is playIndex + 1, so pages are 1-based.
                    PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount + 1) % PlaybackState.pageCount;
                    navDirection = 2;
                    loadCategoryChannels(PlaybackState.pageIndex + 1, 0);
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
                synchronized (StbSettings.class) {
                    TvListBean tvListBean = tvList;
                    if (tvListBean != null) {
                        String response = "";
                        int index = channelPos;
                        // An out-of-range position falls back to the first channel.
                        if (index >= tvListBean.getJs().getData().size()) {
                            index = 0;
                        }
                        if (tvList.getJs().getData().get(index).getCmds().size() > 0) {
                            response = PlaybackState.stbSettings.sendCommand(4,
                                tvList.getJs().getData().get(index).getCmds().get(0).getCh_id(),
                                tvList.getJs().getData().get(index).getCmd());
                        }
                        // Cleared before the fetch result is checked, so a failed fetch shows empty
                        // text rather than the previous channel's programmes.
                        PlaybackState.shortEpgText = "";
                        currentProgramText = "";
                        epgNextText = "";
                        if (StbSettings.lastStatus > 0 && response.indexOf("duration") > 0) {
                            shortEpg = jsonParser.fromJson(response, ShortEpgBean.class);
                            for (int i = 0; i < shortEpg.getJs().size(); i++) {
                                PlaybackState.shortEpgText = PlaybackState.shortEpgText + shortEpg.getJs().get(i).getT_time() + "  "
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
                synchronized (StbSettings.class) {
                    String cmd = "";
                    if (tvList.getJs().getData().get(channelPos).getCmds().size() > 0) {
                        cmd = PlaybackState.stbSettings.sendCommand(11,
                            tvList.getJs().getData().get(channelPos).getCmds().get(0).getCh_id(),
                            tvList.getJs().getData().get(channelPos).getCmd());
                    } else {
                        cmd = PlaybackState.stbSettings.sendCommand(11,
                            tvList.getJs().getData().get(channelPos).getId(),
                            tvList.getJs().getData().get(channelPos).getCmd());
                    }

                    if (StbSettings.lastStatus > 0 && cmd.indexOf("http") > 0) {
                        epgTimeShift = jsonParser.fromJson(cmd, EpgTypeTimeShift.class);
                        int spacePos = epgTimeShift.getJs().getCmd().indexOf(" ");
                        int httpPos = epgTimeShift.getJs().getCmd().indexOf("http");
                        // Cut off anything after the first space that follows the URL
                        if (spacePos > 0 && spacePos > httpPos) {
                            epgTimeShift.getJs().setCmd(epgTimeShift.getJs().getCmd().substring(0, spacePos));
                        }
                        // directUrl and epgLoadState are set before message 20 is sent, so the handler
                        // sees the new values.
                        epgLoadState = 3;
                        directUrl = epgTimeShift.getJs().getCmd();
                        Message message = new Message();
                        message.what = 20;
                        messageHandler.sendMessage(message);
                        StbSettings.separatorE = epgTimeShift.getJs().getCmd();
                    }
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
        if (PlaybackState.hasFiles == 1) {
            if (serialListDefault.getJs().getTotal_items() <= 0) {
                return "";
            }
            // A position past the end of the serial list is clamped to its last item.
            if (serialListDefault.getJs().getData().size() <= position) {
                position = serialListDefault.getJs().getData().size() - 1;
            }
            builder = new StringBuilder();
            builder.append("Description: ");
            description = serialListDefault.getJs().getData().get(position).getDescription();
        } else {
            if (vodListOld.getJs().getData().size() <= 0) {
                return "";
            }
            builder = new StringBuilder();
            builder.append("Description: ");
            description = vodListOld.getJs().getData().get(position).getDescription();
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
        if (PlaybackState.hasFiles == 1) {
            if (serialListDefault.getJs().getTotal_items() <= 0) {
                return "";
            }
            if (serialListDefault.getJs().getData().size() <= position) {
                position = serialListDefault.getJs().getData().size() - 1;
            }
            VodSerialListBean.JsBean.DataBean item = serialListDefault.getJs().getData().get(position);
            builder.append("Rating: " + item.getRating_kinopoisk() + "\n");
            builder.append("Age: " + item.getAge() + "\n");
            builder.append("Genres: " + item.getGenres_str() + "\n");
            builder.append("Year: " + item.getYear() + "\n");
            builder.append("Director: ");
            director = item.getDirector();
        } else {
            if (vodListOld.getJs().getData().size() <= 0) {
                return "";
            }
            VodListOldBean.JsBean.DataBean item = vodListOld.getJs().getData().get(position);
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
            if (PlaybackState.hasFiles != 1) {
                return vodListOld.getJs().getData().size() > 0
                        ? vodListOld.getJs().getData().get(position).getScreenshot_uri() : "";
            }
            // serialLevel 0 reads from serialList and level 1 reads from serialListOne. Any other
            // level gives an empty string.
            if (serialListDefault.getJs().getTotal_items() > 0 && PlaybackState.serialLevel == 0) {
                if (serialListDefault.getJs().getData().size() > position) {
                    return serialListDefault.getJs().getData().get(position).getScreenshot_uri();
                }
                return serialListDefault.getJs().getData().get(serialListDefault.getJs().getData().size() - 1).getScreenshot_uri();
            }
            if (serialListOne.getJs().getTotal_items() > 0 && PlaybackState.serialLevel == 1) {
                if (serialListOne.getJs().getData().size() > position) {
                    return serialListOne.getJs().getData().get(position).getScreenshot_uri();
                }
                return serialListOne.getJs().getData().get(serialListOne.getJs().getData().size() - 1).getScreenshot_uri();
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
                synchronized (StbSettings.class) {
                    try {
                        String response = PlaybackState.stbSettings.sendCommand(5,
                            tvList.getJs().getData().get(channelPos).getCmd(),
                            tvList.getJs().getData().get(channelPos).getCmd());
                        if (StbSettings.lastStatus > 0) {
                            weekList = jsonParser.fromJson(response, WeekListBean.class);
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
            }
        };
        thread.setUncaughtExceptionHandler(exceptionHandler);
        thread.start();
    }

    private void fetchArchiveUrl(final int channelPos) {
        new Thread() {
            public void run() {
                synchronized (StbSettings.class) {
                    String cmd = "";
                    // channelPos indexes epgList items, not channels. Only programmes marked as
                    // archived request a stream.
                    if (epgList.getJs().getData().get(channelPos).getMark_archive() == 1) {
                        cmd = PlaybackState.stbSettings.sendCommand(12,
                            epgList.getJs().getData().get(channelPos).getId(),
                            epgList.getJs().getData().get(channelPos).getCh_id());

                        if (StbSettings.lastStatus > 0) {
                            epgTimeShift = jsonParser.fromJson(cmd, EpgTypeTimeShift.class);
                            StbSettings.separatorE = epgTimeShift.getJs().getCmd();
                            // Archive playback sets epgLoadState 2, while live playback from
                            // fetchStreamUrl sets 3. The position travels to the handler in arg1.
                            playMode = 1;
                            epgLoadState = 2;
                            directUrl = epgTimeShift.getJs().getCmd();
                            Message message = new Message();
                            message.what = 18;
                            message.arg1 = channelPos;
                            messageHandler.sendMessage(message);
                        }
                    }
                }
            }
        }.start();
    }

    private void parseEpgList(String response, int page) {
        try {
            String displayText = "";
            if (StbSettings.lastStatus > 0) {
                epgList = jsonParser.fromJson(response, EpgListBean.class);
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

    class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Sends the play commands for the channel at index on a separate thread. Any exception is
     * printed, and the UI thread never waits on it.
     */
    private void sendChannelCommands(final int index) {
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                System.out.println("Uncaught exception: " + throwable);
            }
        };
        Thread commandSender = new Thread() {
            @Override
            public void run() {
                synchronized (StbSettings.class) {
                    try {
                        // An empty or missing channel list sends nothing.
                        if (tvList == null || tvList.getJs().getData().size() <= 0) {
                            return;
                        }
                        int safeIndex = index;
                        // An index past the end of the current page falls back to the first channel.
                        if ((tvList.getJs().getData().size() - 1) < safeIndex) {
                            safeIndex = 0;
                        }
                        // Use the first stream's channel id when the channel lists streams
                        if (tvList.getJs().getData().get(safeIndex).getCmds().size() > 0) {
                            PlaybackState.stbSettings.sendCommand(
                                2,
                                tvList.getJs().getData().get(safeIndex).getCmds().get(0).getCh_id(),
                                tvList.getJs().getData().get(safeIndex).getCmd());
                        } else {
                            PlaybackState.stbSettings.sendCommand(
                                2,
                                tvList.getJs().getData().get(safeIndex).getId(),
                                tvList.getJs().getData().get(safeIndex).getCmd());
                        }
                        // The type 1 request always follows the type 2 request for the same channel.
                        // It uses the channel's own id, not the stream's id.
                        if (tvList != null && tvList.getJs().getData().size() > 0) {
                            PlaybackState.stbSettings.sendCommand(
                                1,
                                tvList.getJs().getData().get(safeIndex).getId(),
                                tvList.getJs().getData().get(safeIndex).getCmd());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        commandSender.setUncaughtExceptionHandler(handler);
        commandSender.start();
    }

    /**
     * Lists the episode numbers 1..n for the chosen season. Picking one restarts playback on that
     * episode.
     */
    private void showEpisodeDialog(final int index) {

        if (serialListOne != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String numStr = "1,2,3";
            builder.setTitle("Series Episode");

            int count = 0;
            // Clamps seasonIndex to the last season so a stale index from a longer list cannot
            // overrun this one.
            if (PlaybackState.seasonIndex >= serialListOne.getJs().getData().size()) {
                count = serialListOne.getJs().getData().size() - 1;
            } else {
                count = PlaybackState.seasonIndex;
            }
            int seasonCount = serialListOne.getJs().getData().get(count).getSeries().size();
            // Builds "1,2,...,n" from the number of series entries. With 3 entries the result is
            // "1,2,3".
            for (int i = 0; i < seasonCount; i++) {
                if (i == 0) {
                    numStr = (i + 1) + "";
                } else {
                    numStr += "," + (i + 1);
                }
            }
            String[] strs = numStr.split(",");


            builder.setItems(strs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A player that is held is paused first, before the restart.
                    if (player.hasPlayer()) {
                        player.pause();
                    }
                    channelIndex = index;
                    // The index passed to the dialog becomes the season, and the clicked row
                    // becomes the episode.
                    PlaybackState.seasonIndex = index;
                    PlaybackState.episodeIndex = i;
                    PlaybackState.pendingSerial = 1;

                    restartPlayback();
                    // Sent after restartPlayback so the handler sees the new season and episode
                    // indexes.
                    Message message = new Message();
                    message.what = 0x9;
                    messageHandler.sendMessage(message);

                }
            });

            builder.show();


        }
    }

    /**
     * Loads the category list for content type index on a worker thread. On success it selects the
     * first category and loads its first page. It then posts 0xE, or 0xF when the response is
     * unusable.
     */
    private void loadCategories(final int index) {
        Thread.UncaughtExceptionHandler p_handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                System.out.println("Uncaught exception: " + throwable);
            }
        };

        Thread categoryLoader = new Thread() {
            @Override
            public void run() {
                synchronized (StbSettings.class) {
                    // Strips "/", "." and ":" from the portal URL so it can serve as part of a
                    // preferences file name. Each portal then gets its own category cache.
                    String b = PlaybackState.portalUrl.replace("/", "");
                    b = b.replace(".", "");
                    b = b.replace(":", "");
                    SharedPreferences.Editor sharedPreferenceEditor1 = getSharedPreferences(b + "_"
                        + "allcategory", 0).edit();
                    // The current list is written to the cache before it is read back below. For index
                    // 0, the read therefore returns this list rather than the "0" default.
                    sharedPreferenceEditor1.putString("allcats", "{\"js\":" + categoryJsons.toString() + "}");
                    sharedPreferenceEditor1.apply();
                    sharedPreferenceEditor1.commit();
                    PlaybackState.stbSettings.setStbType(index);
                    String str = "";
                    if (index == 0) {
                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences(b
                            + "_" + "allcategory", 0);
                        str = sharedPreferences1.getString("allcats", "0");
                        // An empty cached list means nothing has been loaded yet, so the list is
                        // fetched from the portal.
                        if (str.isEmpty() || str.equals("{\"js\":[]}")) {
                            str = PlaybackState.stbSettings.fetchCategories();
                        }

                    } else {
                        str = PlaybackState.stbSettings.fetchCategories();

                    }
                    // Anything of 20 characters or fewer, or without "title", is treated as a failed
                    // fetch and reported with 0xF.
                    if (str.length() > 20 && str.indexOf("title") > 0) {
                        if (index == 0) {
                            ArrayList<String> categoryJsons2 = new ArrayList<>();
                            try {
                                SharedPreferences sharedPreferences = groupStates(getApplicationContext());
                                JSONObject json = new JSONObject(str);
                                JSONArray jsonArray = json.getJSONArray("js");
                                int size = jsonArray.length();
                                // Skip categories marked as removed; the "*" entry is always kept
                                for (int i = 0; i < size; i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String id = object.getString("id");

                                    if (!isGroupHidden(sharedPreferences, id)) {
                                        categoryJsons2.add(jsonArray.get(i).toString());
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed entry ends the filtering. The categories collected
                                // before it are still used.
                                e.printStackTrace();
                            }
                            cateList = jsonParser.fromJson("{\"js\":" + categoryJsons2.toString() + "}", CateListBean.class);

                        } else {
                            cateList = jsonParser.fromJson(str, CateListBean.class);

                        }


                        // Runs on the freshly parsed list, before the first category is selected
                        // below.
                        moveFavoritesToTop();
                        PlaybackState.contentType = index;
                        PrefsHelper.putPreference(LiveChannelActivity.this, "Stalker_Portal_Type", portalType);
                        if (player.hasPlayer()) {
                            player.stopPlayback();
                        }
                        cateIndex = 0;
                        PlaybackState.currentCategory = 0;
                        // An empty category list makes get(0) throw here. The thread then ends through
                        // its uncaught handler, and no 0xE is posted.
                        PlaybackState.stbSettings.setCategory(cateList.getJs().get(PlaybackState.currentCategory).getId());
                        PlaybackState.pageIndex = 0;

                        PlaybackState.serialLevel = 0;
                        channelIndex = 0;

                        // Content types 1 and 2 start at the top of the series hierarchy, so all three
                        // series filters are cleared.
                        if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                            PlaybackState.stbSettings.setSerials("0", "0", "0");
                        }

                        loadCategoryChannels(PlaybackState.pageIndex + 1, 666);

                        // Cleared after the new list is loaded so that ticks from the previous
                        // category do not carry over.
                        checkedChannelIds = "";

                        Message msg = new Message();
                        msg.what = 0xE;
                        messageHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 0xF;
                        messageHandler.sendMessage(msg);
                    }


                }
            }
        };
        categoryLoader.setUncaughtExceptionHandler(p_handler);
        categoryLoader.start();
    }

    private void showQuitDialog() {
        TextView textMessage = new TextView(this);
        textMessage.setText(R.string.Warning);
        textMessage.setPadding(5, 5, 5, 5);
        textMessage.setGravity(Gravity.CENTER);
        textMessage.setTextSize(30.0f);
        textMessage.setTextColor(Color.WHITE);
        TextView textMessage2 = new TextView(this);
        textMessage2.setText(R.string.Whether_to_quit);
        textMessage2.setPadding(10, 10, 10, 10);
        textMessage2.setGravity(Gravity.CENTER);
        textMessage2.setTextSize(25.0f);
        textMessage2.setTextColor(Color.WHITE);
        DialogInterface.OnClickListener quitListener = new ExitConfirmListener();
        DialogInterface.OnClickListener cancelListener = new DismissDialogListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(textMessage);
        builder.setView(textMessage2);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, quitListener);
        builder.setNegativeButton(R.string.cancel, cancelListener);
        builder.create().show();
    }

    /**
     * Hides the sub panel and drops a pending load only when the panel was showing.
     */
    private void hideSubwidget() {
        if (subwidget != null && subwidget.getVisibility() == View.VISIBLE) {
            isPendingLoad = false;
            subwidget.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page on a worker thread. For mode 101, position is instead an index into the
     * current tvList. Results go to the static lists and focusIndex, and the thread posts 0x8 with
     * the mode in arg1.
     */
    private void loadCategoryChannels(final int position, final int mode) {
        Thread dataLoader = new Thread() {
            @Override
            public void run() {
                synchronized (StbSettings.class) {
                    isBusy2 = true;


                    String result;
                    PlaybackState.stbSettings.setPage(position);


                    // Mode 101 asks for the link of the item at position and skips list parsing; it
                    // uses the returned text as is.
                    if (mode == 101) {
                        result = PlaybackState.stbSettings.sendCommand(9,
                            tvList.getJs().getData().get(position).getCmd(),
                            tvList.getJs().getData().get(position).getCmd());

                    } else {
                        if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                            // serialLevel decides how many ids narrow the request: 1 sends the series
                            // id, 2 adds the season id, and 3 adds the episode id. Each id is read
                            // from the list loaded at the level above, so those lists must already be
                            // present.
                            if (PlaybackState.serialLevel == 1) {
                                PlaybackState.stbSettings.setSerials(serialListDefault.getJs().getData().get(PlaybackState.seriesIndex).getId(),
                                    "0", "0");
                            } else if (PlaybackState.serialLevel == 2) {
                                PlaybackState.stbSettings.setSerials(serialListDefault.getJs().getData().get(PlaybackState.seriesIndex).getId(),
                                    serialListOne.getJs().getData().get(PlaybackState.seasonIndex).getId(), "0");
                            } else if (PlaybackState.serialLevel == 3) {
                                PlaybackState.stbSettings.setSerials(serialListDefault.getJs().getData().get(PlaybackState.seriesIndex).getId(),
                                    serialListOne.getJs().getData().get(PlaybackState.seasonIndex).getId(),
                                    serialListTwo.getJs().getData().get(PlaybackState.episodeIndex).getId());
                            } else {
                                PlaybackState.stbSettings.setSerials("0", "0", "0");
                            }
                        }
                        // Request the list up to three times before reporting an error
                        result = PlaybackState.stbSettings.fetchListPage();
                        // A response containing "id" counts as a list. After three misses the thread
                        // posts 0x10 and returns without touching the lists.
                        if (result.indexOf("id") >= 0) {

                        } else {
                            result = PlaybackState.stbSettings.fetchListPage();
                            if (result.indexOf("id") >= 0) {

                            } else {
                                result = PlaybackState.stbSettings.fetchListPage();
                                if (result.indexOf("id") >= 0) {

                                } else {
                                    isBusy2 = false;
                                    Message message = new Message();
                                    message.what = 0x10;
                                    messageHandler.sendMessage(message);
                                    return;
                                }
                            }
                        }
                    }

                    cateIndex = PlaybackState.currentCategory;

                    // Only a top-level response decides whether this content has series files. Deeper
                    // levels keep the earlier value.
                    if (result.indexOf("has_files") > 0 && PlaybackState.serialLevel == 0) {
                        PlaybackState.hasFiles = 1;
                        PlaybackState.serialLevel = 0;
                    } else if (PlaybackState.serialLevel == 0) {
                        PlaybackState.hasFiles = 0;
                    }


                    if (PlaybackState.contentType == 0) {
                        try {
                            tvList = jsonParser.fromJson(result, TvListBean.class);
                            PlaybackState.pageSize = tvList.getJs().getMax_page_items();
                            // Ceiling division for the page count. Total 45 with 14 per page gives 45
                            // / 14 + 1 = 4 pages, and total 42 gives exactly 3.
                            if (tvList.getJs().getTotal_items() % PlaybackState.pageSize > 0) {
                                PlaybackState.pageCount = tvList.getJs().getTotal_items() / PlaybackState.pageSize + 1;
                            } else {
                                PlaybackState.pageCount = tvList.getJs().getTotal_items() / PlaybackState.pageSize;
                            }
                            // In mode 0, coming from page up focuses the first row and coming from
                            // page down focuses the last row.
                            if (mode == 0 && navDirection == 1) {
                                focusIndex = 0;
                            }
                            if (mode == 0 && navDirection == 2) {
                                focusIndex = tvList.getJs().getData().size() - 1;
                            }
                            // Modes 3 and 88 focus the first row and mode 77 the last. These apply
                            // after, and so override, the navDirection choice.
                            if (mode == 3) {
                                focusIndex = 0;
                            } else {
                                if (mode == 77) {
                                    focusIndex = tvList.getJs().getData().size() - 1;
                                } else {
                                    if (mode == 88) {
                                        focusIndex = 0;
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            // A parse failure leaves the earlier tvList in place. 0x8 is still posted.
                            exception.printStackTrace();
                        }
                    }
                    if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (PlaybackState.hasFiles == 0) {
                            vodListOld = jsonParser.fromJson(result, VodListOldBean.class);
                            PlaybackState.pageSize = vodListOld.getJs().getMax_page_items();
                            // Here the total arrives as text. Text that is not a number throws out of
                            // run(), and no 0x8 is posted.
                            int count = Integer.parseInt(vodListOld.getJs().getTotal_items());
                            if (count % PlaybackState.pageSize > 0) {
                                PlaybackState.pageCount = count / PlaybackState.pageSize + 1;
                            } else {
                                PlaybackState.pageCount = count / PlaybackState.pageSize;
                            }

                            // Starting from the first row focuses the last row, and starting from the
                            // last row focuses the first, so moving off either end wraps around.
                            if (channelIndex == 0) {
                                focusIndex = vodListOld.getJs().getData().size() - 1;
                            } else {
                                if (channelIndex == vodListOld.getJs().getData().size() - 1) {
                                    focusIndex = 0;
                                }
                            }
                            if (mode == 3) {
                                focusIndex = 0;
                            } else if (mode == 88) {
                                focusIndex = 0;
                            } else if (mode == 77) {
                                focusIndex = vodListOld.getJs().getData().size() - 1;
                            }
                        }

                        if (PlaybackState.hasFiles == 1) {
                            if (PlaybackState.serialLevel == 1) {
                                // Level 1 lists seasons, and they become the source of the season ids
                                // used at level 2.
                                serialListOne = jsonParser.fromJson(result, VodSerialListBean.class);
                                PlaybackState.pageSize = serialListOne.getJs().getMax_page_items();
                                int count = serialListOne.getJs().getTotal_items();

                                int count5 = serialListOne.getJs().getData().size();
                                if (count % PlaybackState.pageSize > 0) {
                                    PlaybackState.pageCount = count / PlaybackState.pageSize + 1;
                                } else {
                                    PlaybackState.pageCount = count / PlaybackState.pageSize;
                                }
                                if (channelIndex == 0) {
                                    focusIndex = count5 - 1;
                                } else {
                                    if (channelIndex == count5 - 1) {
                                        focusIndex = 0;
                                    }
                                }

                                if (mode == 3) {
                                    focusIndex = 0;
                                } else if (mode == 88) {
                                    focusIndex = 0;
                                } else if (mode == 77) {
                                    focusIndex = count5 - 1;
                                } else if (mode == 111) {
                                    if (PlaybackState.serialLevel == 0) {
                                        focusIndex = PlaybackState.seriesIndex;
                                    } else if (PlaybackState.serialLevel == 1) {
                                        focusIndex = PlaybackState.seasonIndex;
                                    } else if (PlaybackState.serialLevel == 2) {
                                        focusIndex = PlaybackState.episodeIndex;
                                    } else if (PlaybackState.serialLevel == 3) {
                                        focusIndex = PlaybackState.fileIndex;
                                    }

                                } else if (mode == 222) {
                                    focusIndex = 0;
                                }


                            } else if (PlaybackState.serialLevel == 2) {
                                // Level 2 lists episodes, and they become the source of the episode
                                // ids used at level 3.
                                serialListTwo = jsonParser.fromJson(result, VodSerialListBean.class);
                                PlaybackState.pageSize = serialListTwo.getJs().getMax_page_items();
                                int count3 = serialListTwo.getJs().getTotal_items();
                                int count4 = serialListTwo.getJs().getData().size();
                                if (count3 % PlaybackState.pageSize > 0) {
                                    PlaybackState.pageCount = count3 / PlaybackState.pageSize + 1;
                                } else {
                                    PlaybackState.pageCount = count3 / PlaybackState.pageSize;
                                }
                                if (channelIndex == 0) {
                                    focusIndex = count4 - 1;
                                } else {
                                    if (channelIndex == count4 - 1) {
                                        focusIndex = 0;
                                    }
                                }

                                if (mode == 3) {
                                    focusIndex = 0;
                                } else if (mode == 88) {
                                    focusIndex = 0;
                                } else if (mode == 77) {
                                    focusIndex = count4 - 1;
                                } else if (mode == 111) {
                                    if (PlaybackState.serialLevel == 0) {
                                        focusIndex = PlaybackState.seriesIndex;
                                    } else if (PlaybackState.serialLevel == 1) {
                                        focusIndex = PlaybackState.seasonIndex;
                                    } else if (PlaybackState.serialLevel == 2) {
                                        focusIndex = PlaybackState.episodeIndex;
                                    } else if (PlaybackState.serialLevel == 3) {
                                        focusIndex = PlaybackState.fileIndex;
                                    }
                                } else if (mode == 222) {
                                    focusIndex = 0;
                                }


                            } else if (PlaybackState.serialLevel == 3) {
                                // Level 3 lists the files of one episode.
                                serialListThree = jsonParser.fromJson(result, VodSerialListBean.class);
                                PlaybackState.pageSize = serialListThree.getJs().getMax_page_items();
                                int count3 = serialListThree.getJs().getTotal_items();
                                int count4 = serialListThree.getJs().getData().size();
                                if (count3 % PlaybackState.pageSize > 0) {
                                    PlaybackState.pageCount = count3 / PlaybackState.pageSize + 1;
                                } else {
                                    PlaybackState.pageCount = count3 / PlaybackState.pageSize;
                                }
                                if (channelIndex == 0) {
                                    focusIndex = count4 - 1;
                                } else {
                                    if (channelIndex == count4 - 1) {
                                        focusIndex = 0;
                                    }
                                }

                                if (mode == 3) {
                                    focusIndex = 0;
                                } else if (mode == 88) {
                                    focusIndex = 0;
                                } else if (mode == 77) {
                                    focusIndex = count4 - 1;
                                } else if (mode == 111) {
                                    if (PlaybackState.serialLevel == 0) {
                                        focusIndex = PlaybackState.seriesIndex;
                                    } else if (PlaybackState.serialLevel == 1) {
                                        focusIndex = PlaybackState.seasonIndex;
                                    } else if (PlaybackState.serialLevel == 2) {
                                        focusIndex = PlaybackState.episodeIndex;
                                    } else if (PlaybackState.serialLevel == 3) {
                                        focusIndex = PlaybackState.fileIndex;
                                    }

                                } else if (mode == 222) {
                                    focusIndex = 0;
                                }
                            } else {
                                // Any other level loads the series list itself, which supplies the
                                // series ids for level 1.
                                serialListDefault = jsonParser.fromJson(result, VodSerialListBean.class);
                                PlaybackState.pageSize = serialListDefault.getJs().getMax_page_items();
                                int count3 = serialListDefault.getJs().getTotal_items();
                                int count4 = serialListDefault.getJs().getData().size();
                                if (count3 % PlaybackState.pageSize > 0) {
                                    PlaybackState.pageCount = count3 / PlaybackState.pageSize + 1;
                                } else {
                                    PlaybackState.pageCount = count3 / PlaybackState.pageSize;
                                }
                                if (channelIndex == 0) {
                                    focusIndex = count4 - 1;
                                } else {
                                    if (channelIndex == count4 - 1) {
                                        focusIndex = 0;
                                    }
                                }
                                if (mode == 3) {
                                    focusIndex = 0;
                                } else if (mode == 88) {
                                    focusIndex = 0;
                                } else if (mode == 77) {
                                    focusIndex = count4 - 1;
                                } else if (mode == 111) {
                                    if (PlaybackState.serialLevel == 0) {
                                        focusIndex = PlaybackState.seriesIndex;
                                    } else if (PlaybackState.serialLevel == 1) {
                                        focusIndex = PlaybackState.seasonIndex;
                                    } else if (PlaybackState.serialLevel == 2) {
                                        focusIndex = PlaybackState.episodeIndex;
                                    } else if (PlaybackState.serialLevel == 3) {
                                        focusIndex = PlaybackState.fileIndex;
                                    }
                                } else if (mode == 222) {
                                    focusIndex = 0;
                                }

                            }


                        }

                    }
                    Message msg = new Message();
                    msg.what = 0x8;
                    // The handler uses the original mode to decide how to refresh the list.
                    msg.arg1 = mode;
                    messageHandler.sendMessage(msg);
                }
            }
        };
        dataLoader.start();
    }

    /**
     * Runs on a new thread and posts message 10 to messageHandler rather than touching views here.
     * The page number is 1-based: callers pass pageIndex + 1.
     */
    private void loadPage(final int page) {

        new Thread() {
            public void run() {
                synchronized (StbSettings.class) {
                    PlaybackState.stbSettings.setPage(page);
                    String jsons = PlaybackState.stbSettings.fetchListPage();
                    // A reply is parsed only if "id" appears after its first character; otherwise
                    // nothing is posted and the page and focus values stay as they were.
                    if (jsons.indexOf("id") > 0) {
                        tvList = jsonParser.fromJson(jsons, TvListBean.class);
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
            }
        }.start();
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
        PlaybackState.currentCategory = categoryIndex;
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
        player.applySubtitleStyle();

    }

    private void exitPlayer() {
        displayPinned = false;
        cancelTimers();
        // While a player is held it is released here, and the home-key receiver let go.
        if (player.hasPlayer()) {
            player.release();
            if (null != homeKeyReceiver) {
                unregisterReceiver(homeKeyReceiver);
                homeKeyReceiver = null;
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
                // The four-digit number counts across pages of the portal's page size. Row 2 on
                // page index 1 with 14 a page gives 2 + 1 + 14 = 17, shown as "0017".
                tvProgramNumber.setText(
                        String.format(
                                "%04d",
                                channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize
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
            if (PlaybackState.hasFiles == 0) {
                tvProgramName.setText(vodListOld.getJs().getData().get(channelIndex).getName());
                tvProgramNumber.setText(
                        String.format(
                                "%04d",
                                (channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize)
                        )
                );
                tvEpgnow.setText(" ");
                tvEpgnext.setText(" ");
                epg_icon.setVisibility(View.GONE);
            } else if (PlaybackState.hasFiles == 1) {
                String epgNext;
                int position;
                if (PlaybackState.serialLevel == 1) {
                    // The episode number is shown 1-based: episodeIndex 0 appears as "--1". The
                    // title comes from the default series list at seriesIndex.
                    int sn = PlaybackState.episodeIndex + 1;
                    epgNext = serialListOne
                            .getJs()
                            .getData()
                            .get(channelIndex)
                            .getName() + "--" + sn;
                    position = PlaybackState.seriesIndex;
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
                                position + 1 + PlaybackState.pageIndex * PlaybackState.pageSize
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
                    Glide
                            .with(this)
                            .load(logo)
                            .fitCenter()
                            .into(ch_icon);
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
        // Playback restarts only when at least one list is loaded and a player is held.
        // The retry and hide counters are reset before playing.
        if (null != tvList || null != vodListOld || null != serialListDefault) {
            if (player.hasPlayer()) {
                player.stopPlayback();
                player.detachViews();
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
                    if (PlaybackState.hasFiles == 0) {
                        epgCount = vodListOld
                                .getJs()
                                .getData()
                                .size();
                    } else if (PlaybackState.hasFiles == 1) {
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
                    player.pause();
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
            epgDailyAdapter = new EpgDailyAdapter(
                    this,
                    tvList
                            .getJs()
                            .getData()
            );
            epg_Chn_name.setAdapter(epgDailyAdapter);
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
            weekTimeAdapter = new WeekTimeAdapter(
                    this,
                    weekList.getJs()
            );
            epg_Chn_date_list.setAdapter(weekTimeAdapter);
            epg_Chn_date_list.deferNotifyDataSetChanged();
            // The date list's highlight and scroll position are both restored from
            // PlaybackState.selectedDayIndex.
            weekTimeAdapter.setSelectedIndex(PlaybackState.selectedDayIndex);
            epg_Chn_date_list.setSelection(PlaybackState.selectedDayIndex);
        }
        // The week list needs at least one category name. It takes focus so key presses go to it.
        // The adapter gets copies: parseEpgList refills these lists on its thread while the week
        // list shows.
        if (weekList != null && categoryNames.size() > 0) {
            weekInfoAdapter = new WeekInfoAdapter(
                    this,
                    new ArrayList<>(categoryNames),
                    new ArrayList<>(archiveMarks)
            );
            epg_Chn_week_list.setAdapter(weekInfoAdapter);
            epg_Chn_week_list.deferNotifyDataSetChanged();
            epg_Chn_week_list.setSelection(currentEpgIndex);
            epg_Chn_week_list.setFocusable(true);
            epg_Chn_week_list.requestFocus();
        }
        epg_Chn_date_list.setOnItemClickListener(new EpgChannelClickListener());
        epg_Chn_date_list.setOnItemSelectedListener(new EpgDateSelectedListener());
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

    private void clearOverlay() {

    }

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
            speed = (totalTraffic - lastTrafficTotal) * 1000 / (currentTime - lastSpeedTime);
        lastSpeedTime = currentTime;
        lastTrafficTotal = totalTraffic;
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
            trackListAdapter = new StringListAdapter(this, episodeNames);
            episodeNames.clear();

            // selected index
            if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                if (player.getAudioTrackCount() > 0) {
                    for (int i = 0; i < player.getAudioTrackCount(); i++) {
                        episodeNames.add(player.getAudioTrackName(i));

                        if (player.getAudioTrack() == player.getAudioTrackId(i)) {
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
            sub_list.setAdapter(trackListAdapter);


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
            trackListAdapter = new StringListAdapter(this, episodeNames);
            episodeNames.clear();
            //selected index
            if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                if (player.getSpuTrackCount() > 0) {
                    for (int i = 0; i < player.getSpuTrackCount(); i++) {
                        episodeNames.add(player.getSpuTrackName(i));

                        if (player.getSpuTrack() == player.getSpuTrackId(i)) {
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

            sub_list.setAdapter(trackListAdapter);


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

    private void openAudioTracks() {

        // The count from getAudioTrackCount() is kept in hideDelay, and showAudioTracks uses it as its
        // loop bound.
        hideDelay = player.getAudioTrackCount();

        // Zero or fewer tracks shows a toast instead of the track list.
        if (hideDelay <= 0) {
            Toast.makeText(this, com.syrobex.R.string.sub_no_audio, Toast.LENGTH_SHORT).show();
        } else {
            showAudioTracks();
        }
    }

    private void openSubtitleTracks() {

        // The count from getSpuTrackCount() is kept in hideDelay for the same purpose in
        // showSubtitleTracks.
        hideDelay = player.getSpuTrackCount();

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
        editGroupAdapter = new EditGroupAdapter(editGroupList, this);
        editGroupAdapter.setSelectedIndex(index);
        listView.setAdapter(editGroupAdapter);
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
                if (PlaybackState.hasFiles == 0 && vodListOld != null) {
                    int total = currentAudioIndex + PlaybackState.pageIndex * vodListOld.getJs().getMax_page_items();
                    Chlistpos.setText("[" + (total + 1) + "/" + vodListOld.getJs().getTotal_items() + "]");
                } else if (PlaybackState.hasFiles == 1) {
                    // The serial list for the current level is used without a null check, so it
                    // must already be loaded in hasFiles 1.
                    if (PlaybackState.serialLevel == 1) {
                        currentAudioIndex = PlaybackState.seasonIndex;
                        int total = currentAudioIndex + PlaybackState.pageIndex * serialListOne.getJs().getMax_page_items();
                        Chlistpos.setText("[" + (total + 1) + "/" + serialListOne.getJs().getTotal_items() + "]");
                    } else if (PlaybackState.serialLevel == 2) {
                        currentAudioIndex = PlaybackState.episodeIndex;
                        int total = currentAudioIndex + PlaybackState.pageIndex * serialListTwo.getJs().getMax_page_items();
                        Chlistpos.setText("[" + (total + 1) + "/" + serialListTwo.getJs().getTotal_items() + "]");
                    } else if (PlaybackState.serialLevel == 3) {
                        currentAudioIndex = PlaybackState.fileIndex;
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

                Glide.with(this).load(getVodScreenshotUrl(channelIndex)).fitCenter().into(VOD_ICON);

                String detailText = getVodInfo(channelIndex);
                String descriptionText = getVodDescription(channelIndex);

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
        // The music stream volume at startup is kept in musicVolume.
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.unloadSoundEffects();
        currentPositionMs = 0;
        cateStep = 0;
        elapsedTimeText = null;
        durationText = null;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        jsonParser = new Gson();
        cateIndex2 = PrefsHelper.getPreference(this, "AllowLiveSubtitle", 0);
        if(cateIndex2 == 1) {
            info_channel_subtitle_audio_layout.setVisibility(View.VISIBLE);
        } else {
            info_channel_subtitle_audio_layout.setVisibility(View.GONE);
        }
        // A stored index of 0 selects player type 1, and any other index n selects n + 1, e.g. 2
        // selects 3.
        if ( PrefsHelper.getPreference(LiveChannelActivity.this, "Stalker_PlayerIndex", 0) == 0)
            player.setPlayerType(PlayerFacade.PLAYER_VLC);
         else
            player.setPlayerType(PrefsHelper.getPreference(LiveChannelActivity.this, "Stalker_PlayerIndex", 0) + 1);


        player.initPlayers(LiveChannelActivity.this);


        // The surface stubs are inflated only for VLC. For other players the static surface fields
        // keep whatever they held before.
        if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
            ViewStub secondStub = (ViewStub) findViewById(com.syrobex.R.id.surface_stub);

            secondSurface = (SurfaceView) secondStub.inflate();

            ViewStub subtitleStub = (ViewStub) findViewById(com.syrobex.R.id.subtitles_surface_stub);

            subtitlesSurface = (SurfaceView) subtitleStub.inflate();

            // The view from subtitles_surface_stub is placed above the other surface and made
            // translucent, so what is beneath shows through.
            subtitlesSurface.setZOrderMediaOverlay(true);
            surfaceHolder = subtitlesSurface.getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        } else {
            // The system player (PrepareThread) draws on the bound surfaceview.
            surfaceHolder = surfaceview.getHolder();
        }


        restoreIndices();
        refreshSurface();
        startPlaybackTimer();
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
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    class ExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // The receiver is unregistered only when one was set. Timers are cancelled before
            // shared resources are released.
            if (homeKeyReceiver != null) {
                unregisterReceiver(homeKeyReceiver);
                homeKeyReceiver = null;
            }
            cancelTimers();
            if (player.isPlaying())
                player.release();
            ResourceManager.getInstance().release();
        }
    }

    class EpgChannelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Clicking a channel in the week view restarts at page 1 and clears the stored EPG
            // page count before loading. The week shown is channelPosition2's (GUIDE sets it to
            // the playing channel, the day list to the chosen one), and so is every page of it.
            currentPage = 1;
            PlaybackState.epgPageCount = 0;
            loadChannelPage(channelPosition2, epgPage, currentPage);
        }
    }

    class EpgWeekItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            currentEpgIndex = pos;
            try {
                // Skipped when the list is empty. An index past the end throws and is only
                // printed.
                if (categoryIds.size() > 0)

                    epg_week_chn_ext.setText(categoryIds.get(currentEpgIndex));
            } catch (Exception e) {
                System.out.println("Error " + e.getMessage());
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            // Color keys are checked before the switch. RED acts here only when the group editor
            // or program list is visible; otherwise it falls on to the switch.
            if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                if (live_edit_group.getVisibility() == View.VISIBLE) {
                    arrangeMode = true;
                    edit_group_title.setText(R.string.arrange_group_live);
                    edit_group_details.setText("Please LONG OK to Arrange Groups\n Press BACK to Save");
                    return true;
                } else if (ll_program_list.getVisibility() == View.VISIBLE) {
                    openEditGroups();
                    return true;
                }

            }
            // GREEN is always consumed here, whether or not the group editor is visible.
            if (keyCode == KeyEvent.KEYCODE_PROG_GREEN) {
                if (live_edit_group.getVisibility() == View.VISIBLE) {
                    arrangeMode = false;
                    edit_group_title.setText(R.string.edit_group_live);
                    edit_group_details.setText("Check to Select Groups\n Press BACK to Save");
                }
                return true;
            }

            // YELLOW and BLUE act on channelIndex2 and always return here.
            if (keyCode == KeyEvent.KEYCODE_PROG_YELLOW) {

                toggleLock(channelIndex2);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
                toggleFavorite(channelIndex2);
                return true;
            }

            // While the group editor is open, arrows are swallowed. BACK closes it, resets the
            // portal type to 0 and reloads categories of type 0.
            if (live_edit_group.getVisibility() == View.VISIBLE) {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeEditGroups();
                    return true;
                }
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                if (Epg_Week_list.getVisibility() == View.VISIBLE) {
                }

                // LEFT in the day list is handled like the red key
                if (Epg_Day_list.getVisibility() == View.VISIBLE) {
                    // LEFT on the day list is turned into the red key here, after the red-key
                    // checks at the top have already run. So it skips the edit-group handling and
                    // reaches only the PROG_RED case of the switch below.
                    keyCode = KeyEvent.KEYCODE_PROG_RED;

                }
            }
            switch (keyCode) {

                case KeyEvent.KEYCODE_0:

                case KeyEvent.KEYCODE_1:

                case KeyEvent.KEYCODE_2:

                case KeyEvent.KEYCODE_3:

                case KeyEvent.KEYCODE_4:

                case KeyEvent.KEYCODE_5:

                case KeyEvent.KEYCODE_6:

                case KeyEvent.KEYCODE_7:

                case KeyEvent.KEYCODE_8:

                case KeyEvent.KEYCODE_9:
                    if (epgListShown) {


                        return super.onKeyDown(keyCode, event);
                    }
                    if (epgDayVisible) {

                        return super.onKeyDown(keyCode, event);
                    }
                    if (inputLocked) {
                        return super.onKeyDown(keyCode, event);
                    }
                    if (isPendingLoad) {
                        return super.onKeyDown(keyCode, event);
                    }

                    cacheIndex = 0;

                    // Digits build a number of at most four places: 1, 2, 3, 4 give 1234. A fifth
                    // digit starts over, so 5 then gives 5 with the count back at 1. The value
                    // never passes 9999.
                    if (digitCount + 1 <= 4) {
                        typedNumber = typedNumber * 10 + (keyCode - KeyEvent.KEYCODE_0);
                        digitCount++;

                        tvInputnumber.setText(String.valueOf(typedNumber));
                        tvInputnumber.setVisibility(View.VISIBLE);

                    } else {
                        typedNumber = (keyCode - KeyEvent.KEYCODE_0);
                        tvInputnumber.setText(String.valueOf(typedNumber));
                        digitCount = 1;
                        tvInputnumber.setVisibility(View.VISIBLE);
                    }
                    epgReady = true;
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (isPendingFav)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    if (contentLoaded) {
                        if (!isBusy2) {
                            if (PlaybackState.pageCount > 0) {
                                if (cateFocused) {
                                    // Activity.onKeyDown is called only for keys no view consumed.
                                    // When the category list has focus, this runs once the list
                                    // cannot move up any further, and the selection then wraps
                                    // from the first row to the last. The key is consumed either
                                    // way.
                                    if (cateFocused) {
                                        if (categoryIndex == 0) {
                                            categoryIndex = (lvCate.getCount() - 1);

                                            lvCate.setSelection(categoryIndex);
                                            lvCate.setFocusable(true);
                                            lvCate.requestFocus();
                                        }
                                        return true;
                                    }

                                } else {
                                    // Steps the page back with wrap-around. Adding pageCount
                                    // before the modulo keeps the result non-negative, because
                                    // Java's % keeps the sign of the left side: with 5 pages,
                                    // index 0 becomes (0 + 5 - 1) % 5 = 4. The loader is given the
                                    // page as 1-based.
                                    PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1)
                                            % PlaybackState.pageCount;
                                    // Passes 77 when stepping back; the forward path passes 88 and
                                    // BACK passes 111.
                                    loadCategoryChannels(
                                            PlaybackState.pageIndex + 1, 77);
                                }
                                return true;
                            } else {
                                if (cateFocused) {
                                    if (cateFocused) {
                                        if (categoryIndex == 0) {
                                            categoryIndex = (lvCate.getCount() - 1);

                                            lvCate.setSelection(categoryIndex);
                                            lvCate.setFocusable(true);
                                            lvCate.requestFocus();
                                        }
                                        return true;
                                    }

                                }
                                return true;
                            }

                        } else
                            return super.onKeyDown(keyCode, event);
                    } else if (epgDayVisible) {
                        if (PlaybackState.pageCount > 0) {
                            PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1)
                                    % PlaybackState.pageCount;
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                        return true;
                    } else if (epgListShown) {
                        // With no known page count (0 or less), the page is only decremented, with
                        // no wrap. Otherwise page 1 wraps to the last page.
                        if (PlaybackState.epgPageCount <= 0) {
                            currentPage = currentPage - 1;
                        } else if (currentPage <= 1) {
                            currentPage = PlaybackState.epgPageCount;
                        } else {
                            currentPage = currentPage - 1;
                        }
                        loadChannelPage(channelPosition2, epgPage, currentPage);

                        return true;
                    } else if (portalType == 0) {
                        if (rlDisplay.getVisibility() == View.VISIBLE) {
                            // With the overlay up, a busy state only hides the subwidget.
                            // cateIndex2 1 opens subtitle tracks; otherwise the previous channel
                            // is selected.
                            if (isBusy) {
                                hideSubwidget();
                                return super.onKeyDown(keyCode, event);
                            }
                            if (cateIndex2 == 1) {
                                openSubtitleTracks();
                            } else {
                                selectPrevious();
                                cacheIndex = 0;
                            }
                        } else {
                            selectPrevious();
                            cacheIndex = 0;
                        }
                    } else {
                        if (isPendingLoad) {
                            hideSubwidget();
                            return super.onKeyDown(keyCode, event);
                        } else {
                            openSubtitleTracks();
                        }
                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (isPendingFav)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);


                    if (contentLoaded) {
                        if (!isBusy2) {
                            if (!cateFocused) {
                                if (PlaybackState.pageIndex >= 0 && PlaybackState.pageCount > 0) {
                                    // Steps the page forward with wrap-around: with 5 pages, index
                                    // 4 becomes (4 + 1) % 5 = 0, and page 1 is loaded.
                                    PlaybackState.pageIndex = (PlaybackState.pageIndex + 1)
                                            % PlaybackState.pageCount;
                                    loadCategoryChannels(
                                            PlaybackState.pageIndex + 1, 88);
                                    return true;
                                }
                            }

                            if (cateFocused) {

                                // Mirror of the UP case: from the last category the selection
                                // wraps to the first. Other rows consume the key without change.
                                if (lvCate.getCount() - 1 == categoryIndex) {
                                    categoryIndex = 0;
                                    lvCate.setSelection(categoryIndex);
                                    lvCate.setFocusable(true);
                                    lvCate.requestFocus();
                                    return true;
                                } else {
                                    return true;
                                }
                            }
                            return true;

                        } else
                            return super.onKeyDown(keyCode, event);
                    } else if (epgDayVisible) {
                        if (PlaybackState.pageCount > 0) {
                            PlaybackState.pageIndex = (PlaybackState.pageIndex + 1)
                                    % PlaybackState.pageCount;
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                        return true;
                    } else if (epgListShown) {


                        if (PlaybackState.epgPageCount > 0) {

                            // Keeps the EPG page 1-based while wrapping forward: with 3 pages, 1
                            // goes to 2, 2 to 3, and 3 to 1.
                            currentPage = currentPage % PlaybackState.epgPageCount + 1;
                            loadChannelPage(channelPosition2, epgPage, currentPage);
                        }
                        return true;
                    } else {
                        if (portalType == 0) {
                            if (rlDisplay.getVisibility() == View.VISIBLE) {
                                if (isPendingLoad) {
                                    hideSubwidget();
                                    return super.onKeyDown(keyCode, event);
                                }
                                // With the overlay up, cateIndex2 1 opens audio tracks; otherwise
                                // the next program is played.
                                if (cateIndex2 == 1) {
                                    openAudioTracks();
                                } else {
                                    nextProgram();
                                    cacheIndex = 0;
                                }
                            } else {
                                nextProgram();
                                cacheIndex = 0;
                            }

                            return super.onKeyDown(keyCode, event);
                        } else {
                            if (isPendingLoad) {
                                hideSubwidget();
                                return super.onKeyDown(keyCode, event);
                            } else {
                                openAudioTracks();
                            }
                        }
                    }

                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isPendingFav)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    // RIGHT from the category list hands focus back to the program list at the
                    // stored row, currentAudioIndex.
                    if (contentLoaded && cateFocused) {
                        cateFocused = false;
                        lvCate.setFocusable(false);
                        lvProgram.setFocusable(true);
                        lvProgram.requestFocus(View.FOCUS_RIGHT);
                        lvProgram.setSelection(currentAudioIndex);
                        return true;
                    } else if (contentLoaded && PlaybackState.contentType == 0) {
                        // the channel list makes way for the EPG day list
                        contentLoaded = false;
                        ll_program_list.setVisibility(View.GONE);
                        vod_info_menu.setVisibility(View.GONE);
                        Epg_info_menu.setVisibility(View.GONE);
                        setupChannelList();
                        epgDayVisible = true;
                        navDirection = 0;
                        channelPosition2 = channelIndex;
                        epg_Chn_name.setSelection(channelPosition2);
                        epg_Chn_name.setFocusable(true);
                        epg_Chn_name.requestFocus();
                        Epg_Day_list.setVisibility(View.VISIBLE);
                        return true;
                    }


                    if (epgListShown)

                        return super.onKeyDown(keyCode, event);
                    if (epgDayVisible)

                        return super.onKeyDown(keyCode, event);
                    if (contentLoaded)

                        return super.onKeyDown(keyCode, event);
                    // Outside any list, RIGHT raises volume for portal type 0, clearing the mute
                    // icon first; for other types it seeks forward.
                    if (portalType == 0) {
                        if (img_mute.getVisibility() == View.VISIBLE) {
                            img_mute.setVisibility(View.GONE);
                        }
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        return true;
                    } else {
                        refreshDisplay();
                        cacheIndex = 0;
                        setPlayerWindow();
                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    if (isPendingFav)


                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    if (!contentLoaded || cateFocused) {

                        if (epgListShown)

                            return super.onKeyDown(keyCode, event);
                        if (epgDayVisible)

                            return super.onKeyDown(keyCode, event);
                        if (contentLoaded) {
                            selectPortalType();
                            return super.onKeyDown(keyCode, event);
                        }
                        if (portalType == 0) {
                            // Same mute handling as VOLUME_DOWN: clear the icon with a raise step,
                            // then lower.
                            if (img_mute.getVisibility() == View.VISIBLE) {
                                img_mute.setVisibility(View.GONE);
                                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                            }
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                            return true;
                        } else {
                            refreshDisplay();
                            cacheIndex = 0;
                            seekBack();
                        }
                    } else {
                        // LEFT from the program list moves focus to the category list, scrolled so
                        // cateIndex sits on its row within the 14 visible rows.
                        cateFocused = true;
                        lvProgram.setFocusable(false);
                        // The list's pixel height is split into 14 equal rows, with integer
                        // division. cateIndex is then placed on its row within a screenful: a
                        // height of 700 gives 50 px rows, and cateIndex 17 lands on row 17 % 14 =
                        // 3, at 150 px from the top.
                        int listH = lvCate.getBottom() - lvCate.getTop();
                        // the category list shows 14 rows
                        int itemH = listH / 14;
                        int visiblePos = cateIndex % 14;
                        lvCate.setFocusable(true);
                        lvCate.requestFocus(View.FOCUS_LEFT);
                        lvCate.setSelectionFromTop(cateIndex, visiblePos * itemH);
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (rlDisplay.getVisibility() == View.VISIBLE) {
                        rlDisplay.setVisibility(View.GONE);
                        showProgramList();
                        return super.onKeyDown(keyCode, event);
                    }
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);

                    // Only the first press shows the list; held-key repeats do nothing.
                    if (event.getRepeatCount() == 0) {
                        if (displayPinned) {

                            displayPinned = false;
                            rlDisplay.setVisibility(View.GONE);
                        }


                        showProgramList();
                    }
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (img_mute.getVisibility() == View.VISIBLE) {
                        img_mute.setVisibility(View.GONE);
                    }
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // While the mute icon shows, a raise step is issued and the icon hidden before
                    // the lower step, in that order.
                    if (img_mute.getVisibility() == View.VISIBLE) {
                        img_mute.setVisibility(View.GONE);
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    }
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // The short-circuit means the archive flag of the current channel is read only
                    // for content type 0 in play mode 0 or 7. Only channels with archive flag 1
                    // take these branches.
                    if (PlaybackState.contentType == 0 && playMode == 0 && tvList.getJs().getData().get(channelIndex).getArchive() == 1) {
                        fetchStreamUrl(channelIndex);
                        return super.onKeyDown(keyCode, event);
                    } else if (PlaybackState.contentType == 0 && playMode == 7 && tvList.getJs().getData().get(channelIndex).getArchive() == 1) {

                        epgDayVisible = false;
                        Epg_Day_list.setVisibility(View.GONE);
                        epgListShown = true;
                        hasLoaded = false;
                        currentEpgIndex = 0;
                        loadDayPrograms(channelIndex);
                        setupDateAndWeek();
                        // The shown number counts across pages of the portal's page size:
                        // channelIndex 5 on pageIndex 2 with 14 a page gives 5 + 1 + 28 = 34,
                        // shown as "0034".
                        String cc = String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize);
                        tvProgramNumber.setText(cc);
                        if (PlaybackState.contentType == 0 && tvList != null) {
                            String ext = "Current Channel: " + cc + "    " + tvList.getJs().getData().get(channelIndex).getName();
                            epg_Week_chn.setText(ext);
                        }
                        if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                            if (vodListOld != null) {
                                String ext = "Current Channel: " + cc + "    " + vodListOld.getJs().getData().get(channelIndex).getName();
                                epg_Week_chn.setText(ext);
                            }
                            if (serialListDefault != null) {
                                String ext2 = "";
                                // serialLevel 1 to 3 picks the matching series list; any other
                                // value uses the default list.
                                switch (PlaybackState.serialLevel) {
                                    case 1:
                                        ext2 = "Current Channel: " + cc + "    " + serialListOne.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                    case 2:
                                        ext2 = "Current Channel: " + cc + "    " + serialListTwo.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                    case 3:
                                        ext2 = "Current Channel: " + cc + "    " + serialListThree.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                    default:
                                        ext2 = "Current Channel: " + cc + "    " + serialListDefault.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                }

                            }

                        }

                        Epg_Week_list.setVisibility(View.VISIBLE);

                        return super.onKeyDown(keyCode, event);

                    } else if (PlaybackState.contentType > 0) {


                        refreshDisplay();
                        cacheIndex = 0;

                        seekBack();

                    } else if (PlaybackState.contentType == 0 && playMode > 0) {
                        refreshDisplay();
                        cacheIndex = 0;

                        seekBack();

                    }

                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (PlaybackState.contentType == 0 && playMode == 0 && tvList.getJs().getData().get(channelIndex).getArchive() == 1) {
                        fetchStreamUrl(channelIndex);
                        return super.onKeyDown(keyCode, event);
                    } else if (PlaybackState.contentType == 0 && playMode == 7 && tvList.getJs().getData().get(channelIndex).getArchive() == 1) {

                        epgDayVisible = false;
                        Epg_Day_list.setVisibility(View.GONE);
                        epgListShown = true;
                        hasLoaded = false;
                        currentEpgIndex = 0;
                        loadDayPrograms(channelIndex);
                        setupDateAndWeek();
                        String cc = String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize);
                        tvProgramNumber.setText(cc);
                        if (PlaybackState.contentType == 0 && tvList != null) {
                            String ext = "Current Channel: " + cc + "    " + tvList.getJs().getData().get(channelIndex).getName();
                            epg_Week_chn.setText(ext);
                        }
                        if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                            if (vodListOld != null) {
                                String ext = "Current Channel: " + cc + "    " + vodListOld.getJs().getData().get(channelIndex).getName();
                                epg_Week_chn.setText(ext);
                            }
                            if (serialListDefault != null) {
                                String ext2 = "";
                                switch (PlaybackState.serialLevel) {
                                    case 1:
                                        ext2 = "Current Channel: " + cc + "    " + serialListOne.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                    case 2:
                                        ext2 = "Current Channel: " + cc + "    " + serialListTwo.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                    case 3:
                                        ext2 = "Current Channel: " + cc + "    " + serialListThree.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                    default:
                                        ext2 = "Current Channel: " + cc + "    " + serialListDefault.getJs().getData().get(channelIndex).getName();
                                        epg_Week_chn.setText(ext2);
                                        break;
                                }

                            }
                        }

                        Epg_Week_list.setVisibility(View.VISIBLE);

                        return super.onKeyDown(keyCode, event);
                    }
                    if (PlaybackState.contentType > 0) {

                        refreshDisplay();
                        cacheIndex = 0;


                        setPlayerWindow();

                    } else if (PlaybackState.contentType == 0 && playMode > 0) {

                        refreshDisplay();
                        cacheIndex = 0;


                        setPlayerWindow();

                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (epgListShown)

                        return super.onKeyDown(keyCode, event);
                    if (epgDayVisible)

                        return super.onKeyDown(keyCode, event);
                    if (contentLoaded)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    // Page keys change channel only with no list, EPG view, lock or pending load.
                    if (!isPendingLoad) {
                        selectPrevious();
                        cacheIndex = 0;
                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (epgListShown)

                        return super.onKeyDown(keyCode, event);
                    if (epgDayVisible)

                        return super.onKeyDown(keyCode, event);
                    if (contentLoaded)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (!isPendingLoad) {
                        nextProgram();
                        cacheIndex = 0;
                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (player.hasPlayer()) {

                        player.prepare();
                        if (playPause.getVisibility() == View.VISIBLE) {
                            playPause.setVisibility(View.GONE);
                        }

                    }
                    return true;


                case KeyEvent.KEYCODE_MEDIA_PAUSE:


                    if (player.hasPlayer()) {
                        player.pause();
                        playPause.setBackgroundResource(com.syrobex.R.drawable.ic_pause_circle_pressed);
                        playPause.setVisibility(View.VISIBLE);

                    }
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_MEDIA_STOP:

                    if (player.hasPlayer()) {
                        player.stopPlayback();

                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    // The field holds the current music-stream volume here. At 0 or below the
                    // stream is unmuted and the icon hidden; otherwise it is muted and the icon
                    // shown.
                    musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if (musicVolume <= 0) {
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        img_mute.setVisibility(View.GONE);
                    } else {
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        img_mute.setVisibility(View.VISIBLE);
                    }
                    return true;

                case KeyEvent.KEYCODE_INFO:
                    if (contentLoaded || epgDayVisible || epgListShown) {
                        if (contentLoaded && vod_info_menu.getVisibility() == View.VISIBLE) {
                            if (isExitPending) {
                                isExitPending = false;
                                vod_info_ext.setVisibility(View.GONE);
                                VOD_ICON.setVisibility(View.VISIBLE);
                                vod_info1.setVisibility(View.VISIBLE);
                            } else {
                                isExitPending = true;
                                VOD_ICON.setVisibility(View.GONE);
                                vod_info1.setVisibility(View.GONE);
                                vod_info_ext.setVisibility(View.VISIBLE);
                            }
                        }
                        // Returning false leaves INFO unconsumed while a list is open. With the
                        // VOD info menu up, each press swaps between the short view and the
                        // extended text, and isExitPending tracks which one is shown.
                        return false;
                    }
                    if (displayPinned) {
                        displayPinned = false;
                        rlDisplay.setVisibility(View.GONE);
                        return super.onKeyDown(keyCode, event);
                    }
                    refreshDisplay();
                    // INFO sets cacheIndex to 1000, where the other display paths reset it to 0.
                    cacheIndex = 1000;
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_CHANNEL_UP:
                    if (isPendingFav)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    if (contentLoaded) {
                        if (!isBusy2) {
                            if (PlaybackState.pageCount > 0) {
                                if (cateFocused) {
                                    if (cateFocused) {
                                        if (categoryIndex == 0) {
                                            categoryIndex = (lvCate.getCount() - 1);

                                            lvCate.setSelection(categoryIndex);
                                            lvCate.setFocusable(true);
                                            lvCate.requestFocus();
                                        }
                                        return true;
                                    }

                                } else {
                                    PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1)
                                            % PlaybackState.pageCount;
                                    loadCategoryChannels(
                                            PlaybackState.pageIndex + 1, 77);
                                }
                                return true;
                            } else {
                                if (cateFocused) {
                                    if (cateFocused) {
                                        if (categoryIndex == 0) {
                                            categoryIndex = (lvCate.getCount() - 1);

                                            lvCate.setSelection(categoryIndex);
                                            lvCate.setFocusable(true);
                                            lvCate.requestFocus();
                                        }
                                        return true;
                                    }

                                }
                                return true;
                            }

                        } else
                            return super.onKeyDown(keyCode, event);
                    } else if (epgDayVisible) {
                        if (PlaybackState.pageCount > 0) {
                            PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1)
                                    % PlaybackState.pageCount;
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                        return true;
                    } else if (epgListShown) {
                        if (PlaybackState.epgPageCount <= 0) {
                            currentPage = currentPage - 1;
                        } else if (currentPage <= 1) {
                            currentPage = PlaybackState.epgPageCount;
                        } else {
                            currentPage = currentPage - 1;
                        }
                        loadChannelPage(channelPosition2, epgPage, currentPage);

                        return true;
                    } else {
                        if (portalType == 0) {
                            if (rlDisplay.getVisibility() == View.VISIBLE) {
                                if (isBusy) {
                                    hideSubwidget();
                                    return super.onKeyDown(keyCode, event);
                                }
                                if (cateIndex2 == 1) {
                                    openSubtitleTracks();
                                } else {
                                    selectPrevious();
                                    cacheIndex = 0;
                                }
                            } else {
                                selectPrevious();
                                cacheIndex = 0;
                            }
                        } else {
                            if (isBusy) {
                                hideSubwidget();
                                return super.onKeyDown(keyCode, event);
                            } else {
                                openSubtitleTracks();
                            }
                        }

                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    if (isPendingFav)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);


                    if (contentLoaded) {
                        if (!isBusy2) {
                            if (!cateFocused) {
                                if (PlaybackState.pageIndex >= 0 && PlaybackState.pageCount > 0) {
                                    PlaybackState.pageIndex = (PlaybackState.pageIndex + 1)
                                            % PlaybackState.pageCount;
                                    loadCategoryChannels(
                                            PlaybackState.pageIndex + 1, 88);
                                    return true;
                                }
                            }

                            if (cateFocused) {

                                if (lvCate.getCount() - 1 == categoryIndex) {
                                    categoryIndex = 0;
                                    lvCate.setSelection(categoryIndex);
                                    lvCate.setFocusable(true);
                                    lvCate.requestFocus();
                                    return true;
                                } else {
                                    return true;
                                }
                            }
                            return true;

                        } else
                            return super.onKeyDown(keyCode, event);
                    } else if (epgDayVisible) {
                        if (PlaybackState.pageCount > 0) {
                            PlaybackState.pageIndex = (PlaybackState.pageIndex + 1)
                                    % PlaybackState.pageCount;
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                        return true;
                    } else if (epgListShown) {


                        if (PlaybackState.epgPageCount > 0) {

                            currentPage = currentPage % PlaybackState.epgPageCount + 1;
                            loadChannelPage(channelPosition2, epgPage, currentPage);
                        }
                        return true;
                    } else {
                        if (portalType == 0) {
                            if (rlDisplay.getVisibility() == View.VISIBLE) {
                                if (isPendingLoad) {
                                    hideSubwidget();
                                    return super.onKeyDown(keyCode, event);
                                }
                                if (cateIndex2 == 1) {
                                    openAudioTracks();
                                } else {
                                    nextProgram();
                                    cacheIndex = 0;
                                }
                            } else {
                                nextProgram();
                                cacheIndex = 0;
                            }
                        } else {
                            if (isBusy) {
                                hideSubwidget();
                                return super.onKeyDown(keyCode, event);
                            } else {
                                openAudioTracks();
                            }
                        }

                    }

                    return super.onKeyDown(keyCode, event);
                // Favorite toggle applies only while the channel list is open.
                case KeyEvent.KEYCODE_ZOOM_IN:
                    if (!contentLoaded)

                        return super.onKeyDown(keyCode, event);
                    toggleFavorite(channelIndex2);
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_ZOOM_OUT:
                    if (contentLoaded)

                        return super.onKeyDown(keyCode, event);
                    if (epgDayVisible)

                        return super.onKeyDown(keyCode, event);
                    if (epgListShown)

                        return super.onKeyDown(keyCode, event);
                    // ZOOM_OUT opens subtitle tracks only with no list or EPG view open; a pending
                    // load only hides the subwidget.
                    if (isPendingLoad) {
                        hideSubwidget();
                        return super.onKeyDown(keyCode, event);
                    }
                    openSubtitleTracks();
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_PROG_RED: {
                    // RED moves between the two EPG views: from the week list back to the day
                    // list, or from the day list to the week list of the channel picked there.
                    // With neither open it does nothing.
                    if (epgListShown) {
                        epgListShown = false;
                        Epg_Week_list.setVisibility(View.GONE);
                        setupChannelList();
                        epgDayVisible = true;
                        navDirection = 0;
                        epg_Chn_name.setSelection(channelPosition2);
                        epg_Chn_name.setFocusable(true);
                        epg_Chn_name.requestFocus();
                        Epg_Day_list.setVisibility(View.VISIBLE);
                        return super.onKeyDown(keyCode, event);
                    }
                    if (!epgDayVisible)

                        return super.onKeyDown(keyCode, event);
                    epgDayVisible = false;
                    Epg_Day_list.setVisibility(View.GONE);
                    epgListShown = true;
                    hasLoaded = false;
                    currentEpgIndex = 0;
                    loadDayPrograms(channelPosition2);
                    setupDateAndWeek();
                    // Same page-size numbering as elsewhere, but taken from the channel picked
                    // in the day list rather than the playing one.
                    String cc = String.format("%04d", channelPosition2 + 1 + PlaybackState.pageIndex * PlaybackState.pageSize);
                    tvProgramNumber.setText(cc);
                    if (PlaybackState.contentType == 0 && tvList != null) {
                        String ext = "Current Channel: " + cc + "    " + tvList.getJs().getData().get(channelPosition2).getName();
                        epg_Week_chn.setText(ext);
                    }
                    if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (vodListOld != null) {
                            String ext = "Current Channel: " + cc + "    " + vodListOld.getJs().getData().get(channelPosition2).getName();
                            epg_Week_chn.setText(ext);
                        }
                        if (serialListDefault != null) {
                            String ext2 = "";
                            switch (PlaybackState.serialLevel) {
                                case 1:
                                    ext2 = "Current Channel: " + cc + "    " + serialListOne.getJs().getData().get(channelPosition2).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                                case 2:
                                    ext2 = "Current Channel: " + cc + "    " + serialListTwo.getJs().getData().get(channelPosition2).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                                case 3:
                                    ext2 = "Current Channel: " + cc + "    " + serialListThree.getJs().getData().get(channelPosition2).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                                default:
                                    ext2 = "Current Channel: " + cc + "    " + serialListDefault.getJs().getData().get(channelPosition2).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                            }

                        }
                        // For content type 1 the labels are filled but the week list is not made
                        // visible.
                        if (PlaybackState.contentType == 1)

                            return super.onKeyDown(keyCode, event);
                    }
                    Epg_Week_list.setVisibility(View.VISIBLE);
                    return super.onKeyDown(keyCode, event);
                }
                case KeyEvent.KEYCODE_PROG_GREEN:
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_PROG_YELLOW:
                    // Without the channel list open, YELLOW switches to the next portal type and
                    // reloads categories. With the list open it cancels a pending favorite, or
                    // else acts as LEFT on the categories.
                    if (!contentLoaded) {
                        if (epgListShown)

                            return super.onKeyDown(keyCode, event);
                        if (epgDayVisible)

                            return super.onKeyDown(keyCode, event);
                        if (isPendingFav)

                            return super.onKeyDown(keyCode, event);
                        portalType = PrefsHelper.get(this, "Stalker_Portal_Type", 0);
                        // Cycles the saved type 0 → 1 → 2 → 0. The extra + 3 keeps the modulo
                        // non-negative for small negative values. The count starts from the stored
                        // preference, not from the portalType field.
                        portalType = (portalType + 1 + 3) % 3;
                        loadCategories(portalType);
                        return super.onKeyDown(keyCode, event);
                    }
                    if (isPendingFav) {
                        hideSwitchMenu();
                        return super.onKeyDown(keyCode, event);
                    }
                    selectPortalType();
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_PROG_BLUE:
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_BACK:
                    if (isPendingFav) {
                        hideSwitchMenu();
                        // These BACK branches return false without calling super, so the base
                        // class gets no BACK press for this step. Each press undoes one layer:
                        // pending favorite, input lock, subwidget, lists, overlay, then the quit
                        // dialog.
                        return false;
                    }
                    if (inputLocked) {
                        hidePasswordPrompt();
                        return false;
                    }
                    if (isPendingLoad) {
                        hideSubwidget();
                        return false;
                    }
                    if (contentLoaded) {
                        // In series navigation, BACK goes up one series level, restores the saved
                        // channel index and reloads from the first page. It closes the list only
                        // at level 0 or outside series types.
                        if (PlaybackState.hasFiles == 1
                                && (PlaybackState.contentType == 1 || PlaybackState.contentType == 2)
                                && PlaybackState.serialLevel > 0) {
                            // one level back in the series list
                            PlaybackState.serialLevel = PlaybackState.serialLevel - 1;
                            channelIndex = PlaybackState.savedChannelIndex;
                            PlaybackState.pageIndex = 0;
                            loadCategoryChannels(PlaybackState.pageIndex + 1, 111);
                        } else {
                            contentLoaded = false;
                            ll_program_list.setVisibility(View.GONE);
                            vod_info_menu.setVisibility(View.GONE);
                            Epg_info_menu.setVisibility(View.GONE);
                            refreshDisplay();
                            restoreSelection();
                            cacheIndex = 0;
                        }
                        return false;
                    }
                    if (epgDayVisible) {
                        epgDayVisible = false;
                        Epg_Day_list.setVisibility(View.GONE);

                        restoreSelection();
                        return false;
                    }
                    if (epgListShown) {
                        epgListShown = false;
                        Epg_Week_list.setVisibility(View.GONE);

                        restoreSelection();
                        return false;
                    }
                    // The last BACK layer: it hides the info overlay if shown, and only otherwise
                    // asks to quit.
                    if (rlDisplay.getVisibility() == View.VISIBLE) {
                        rlDisplay.setVisibility(View.GONE);
                    } else
                        showQuitDialog();
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_ENTER:
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    if (inputLocked)

                        return super.onKeyDown(keyCode, event);
                    // As with DPAD_CENTER, a held ENTER shows the list only once.
                    if (event.getRepeatCount() == 0) {
                        if (displayPinned) {

                            displayPinned = false;
                            rlDisplay.setVisibility(View.GONE);
                        }
                        showProgramList();
                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_MENU:
                    // The menu opens only with no list, EPG view or input lock active; otherwise
                    // MENU is left unconsumed.
                    if (!contentLoaded && !inputLocked && !epgDayVisible && !epgListShown) {
                        showProgramList();
                        return super.onKeyDown(keyCode, event);
                    }
                    return false;
                // GUIDE toggles the week list for the playing channel. It is skipped while a load
                // is pending or the channel list is open.
                case KeyEvent.KEYCODE_GUIDE: {
                    if (isPendingLoad)

                        return super.onKeyDown(keyCode, event);
                    if (contentLoaded)

                        return super.onKeyDown(keyCode, event);
                    if (displayPinned) {

                        displayPinned = false;
                        rlDisplay.setVisibility(View.GONE);
                    }
                    if (epgListShown) {
                        epgListShown = false;
                        Epg_Week_list.setVisibility(View.GONE);
                        return super.onKeyDown(keyCode, event);
                    }
                    epgListShown = true;
                    hasLoaded = false;
                    currentEpgIndex = 0;
                    channelPosition2 = channelIndex;
                    loadDayPrograms(channelPosition2);
                    String cc = String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize);
                    tvProgramNumber.setText(cc);
                    if (PlaybackState.contentType == 0 && tvList != null) {
                        String ext = "Current Channel: " + cc + "    " + tvList.getJs().getData().get(channelIndex).getName();
                        epg_Week_chn.setText(ext);
                    }
                    if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (vodListOld != null) {
                            String ext = "Current Channel: " + cc + "    " + vodListOld.getJs().getData().get(channelIndex).getName();
                            epg_Week_chn.setText(ext);
                        } else if (serialListDefault != null) {
                            String ext2 = "";
                            switch (PlaybackState.serialLevel) {
                                case 1:
                                    ext2 = "Current Channel: " + cc + "    " + serialListOne.getJs().getData().get(channelIndex).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                                case 2:
                                    ext2 = "Current Channel: " + cc + "    " + serialListTwo.getJs().getData().get(channelIndex).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                                case 3:
                                    ext2 = "Current Channel: " + cc + "    " + serialListThree.getJs().getData().get(channelIndex).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                                default:
                                    ext2 = "Current Channel: " + cc + "    " + serialListDefault.getJs().getData().get(channelIndex).getName();
                                    epg_Week_chn.setText(ext2);
                                    break;
                            }

                        }
                    }
                    setupDateAndWeek();

                    Epg_Week_list.setVisibility(View.VISIBLE);

                    return super.onKeyDown(keyCode, event);
                }
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height,
                                 int visibleWidth, int visibleHeight,
                                 int sarNum, int sarDen) {
        // VLC layout changes resize the player only when VLC is the active player type.
        if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
            updatePlayerSize();
        }
    }

    /**
     * Every key-up is consumed. Center and Enter close the switch menu only while isPendingFav is
     * set by selectPortalType.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (isPendingFav) {
                    hideSwitchMenu();
                }
        }
        return true;

    }

    public void onRestart() {
        super.onRestart();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {

        // contentMode 0 refreshes the display, and 1 or 2 shows the program list. Other values do
        // neither. This runs before super.onStart().
        if (PlaybackState.contentType == 0)
            refreshDisplay();
        else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2)
            showProgramList();

        super.onStart();

    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    class SubListKeyListener implements View.OnKeyListener {

        /**
         * Set by the first edge event and cleared when the selection wraps. The up and down edges
         * share it.
         */
        private boolean pendingConfirm;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // There is no action check, so the ACTION_DOWN and ACTION_UP of one press both arrive
            // here. At an edge the first call only arms pendingConfirm and is consumed, and the
            // second wraps the selection to the other end.
            int position = sub_list.getSelectedItemPosition();
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
                if (pendingConfirm) {
                    sub_list.setSelection(sub_list.getCount() - 1);
                    sub_list.setNextFocusUpId(R.id.sub_list);
                    pendingConfirm = false;
                } else {
                    pendingConfirm = true;
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == sub_list.getCount() - 1) {
                if (pendingConfirm) {
                    sub_list.setSelection(0);
                    sub_list.setNextFocusUpId(R.id.sub_list);
                    pendingConfirm = false;
                } else {
                    pendingConfirm = true;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Lifting the finger unpins and hides rlDisplay, then shows the program list and returns
     * false. All other touch actions are consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 点击手机屏幕
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (displayPinned) {
                displayPinned = false;
                rlDisplay.setVisibility(View.GONE);
            }
            showProgramList();

            return false;
        }
        return true;

    }

    // The portal's "catremove" preferences: each category id maps to "1" when the user has hidden
    // that category. The name strips "/", "." and ":" from portalUrl, so "a.b:80/" gives
    // "ab80catremove".
    static SharedPreferences groupStates(Context context) {
        return context.getSharedPreferences(PlaybackState.portalUrl.replace("/", "").replace(".", "")
                .replace(":", "") + "catremove", MODE_PRIVATE);
    }

    // Whether a category is hidden; the "*" entry of all categories never is.
    static boolean isGroupHidden(SharedPreferences states, String id) {
        return !id.equals("*") && states.getString(id, "0").equals("1");
    }

    // Stores a group's flag ("0" shown, "1" hidden) in the portal's "catremove" preferences
    public void saveGroupState(String categoryId, String state) {
        // The "*" select-all row never gets a flag of its own.
        if (!categoryId.equals("*")) {
            SharedPreferences.Editor editor = groupStates(this).edit();
            editor.putString(categoryId, state);
            editor.apply();
            editor.commit();
        }
    }

    class TrackItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // retryCount holds the index of the last chosen row.
            if (player.isPlaying()) {
                if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                    // 使用VLCPlayer
                    // The tracks of the list shown are counted as openSubtitleTracks and
                    // openAudioTracks count them.
                    if ((currentTrackType == "Subtitles" ? player.getSpuTrackCount() : player.getAudioTrackCount()) > 0) {
                        retryCount = i;
                        if (currentTrackType == "Subtitles") {
                            player.setSpuTrack(player.getSpuTrackId(retryCount));
                        } else {
                            player.setAudioTrack(player.getAudioTrackId(retryCount));
                        }
                    }
                } else if (player.getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
                    if (i == hideDelay - 1) {
                        if (currentTrackType == "Subtitles") {
                            retryCount = i;
                            player.hideSubtitles();
                        }
                    } else {
                        if (currentTrackType == "Subtitles") {
                            // The system player applies a track again only when a different row is
                            // chosen.
                            if (retryCount != i) {
                                retryCount = i;
                                player.setSpuTrack(retryCount);
                            }
                            player.showSubtitles();
                        } else {
                            if (retryCount != i) {
                                retryCount = i;
                                player.setAudioTrack(retryCount);
                            }
                        }
                    }
                }
            }

            // Runs whether or not anything is playing, so the sub widget closes after every click.
            player.applySubtitleStyle();
            hideSubwidget();
        }

    }

    // The "*" row's and the select all / deselect all buttons' action.
    void checkAllGroups(boolean checked) {
        lastProgramIndex = 0;
        // Favorites rows are always saved as shown. Other rows follow checked
        // only while groupLocked is false.
        for (int k = 0; k < editGroupList.size(); k++) {
            if (!editGroupList.get(k).getTitle().contains("Favorites")) {
                if (!groupLocked) {
                    if (!checked) {
                        editGroupList.get(k).setaBoolean(false);
                        saveGroupState(editGroupList.get(k).getFile_size(), "1");
                    } else {
                        editGroupList.get(k).setaBoolean(true);
                        saveGroupState(editGroupList.get(k).getFile_size(), "0");
                    }
                }
            } else {
                editGroupList.get(k).setaBoolean(true);
                saveGroupState(editGroupList.get(k).getFile_size(), "0");
            }
            saveCategoryPosition(editGroupList.get(k).getFile_size(), String.valueOf(k));
        }
        editGroupAdapter.notifyDataSetChanged();
    }

    class GroupItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            final EditGroupViewHolder tag = (EditGroupViewHolder) view.getTag();

            // count is taken before the toggle: the rows that are checked or titled "All" or
            // "Favorites". Checked rows are kept together at the top, so count also marks where
            // that block ends.
            int count = 0;
            int family_pin = editGroupList.size();
            for (int j = 0; j < family_pin; j++) {
                if (editGroupList.get(j).getaBoolean() || editGroupList.get(j).getTitle().equals("All") ||
                        editGroupList.get(j).getTitle().equals("Favorites")) {
                    count++;
                }
            }
            // The "*" row acts as select-all. Its checkbox state is applied to every group, and
            // every row's index is saved as its position.
            if (tag.dateView.getText().equals("*")) {
                tag.checkBox.toggle();
                checkAllGroups(tag.checkBox.isChecked());
            } else {
                // A Favorites row cannot be unchecked.
                if (tag.titleView.getText().toString().contains("Favorites")) {
                    tag.checkBox.setChecked(true);
                } else {
                    if (!groupLocked) {
                        tag.checkBox.toggle();
                    }
                }
                if (!arrangeMode) {
                    editGroupList.get(i).setaBoolean(tag.checkBox.isChecked());
                    // Checking a row moves it by adjacent swaps to index count, right after the
                    // existing block. Example: with count 3 and row 6 checked, the swaps are 6↔5,
                    // 5↔4 and 4↔3, so the row ends at 3. A row already in the block (Favorites)
                    // stays where it is.
                    if (tag.checkBox.isChecked()) {
                        saveGroupState(tag.dateView.getText().toString(), "0");
                        if (i >= count - 1) {
                            for (int k = i; k > count; k--) {
                                // editGroupList and categoryJsons are parallel, so every swap must
                                // be applied to both at the same indices.
                                Collections.swap(editGroupList, k, k - 1);
                                Collections.swap(categoryJsons, k, k - 1);
                                showChannelPage(k - 1);
                            }
                        }
                    } else {
                        // Unchecking a row: count still includes it, so it moves to count - 1, the
                        // last slot of the block. Example: with count 5 and row 1 unchecked, it
                        // ends at 4, below the rows that are still checked.
                        saveGroupState(tag.dateView.getText().toString(), "1");
                        if (i < count - 1) {
                            for (int k = i; k < count - 1; k++) {
                                Collections.swap(editGroupList, k, k + 1);
                                Collections.swap(categoryJsons, k, k + 1);
                                showChannelPage(k + 1);
                            }
                        } else {
                            for (int k = i; k > count - 1; k--) {
                                Collections.swap(editGroupList, k, k - 1);
                                Collections.swap(categoryJsons, k, k - 1);
                                showChannelPage(k - 1);
                            }
                        }
                    }
                }

                // The row height assumes 14 rows fill the list. Example: a list 700 px tall gives
                // 50 px per row. Outside arrange mode, i = 20 gives 21 % 14 = 7, so the row is
                // placed 350 px from the top.
                int count1 = (listView.getBottom() - listView.getTop()) / 14;
                int category_dis = i;
                // Outside arrange mode the list position is i + 1.
                if (!arrangeMode) {
                    category_dis = i + 1;
                }

                int c_ic = category_dis % 14;
                listView.setFocusable(true);
                listView.requestFocus();
                int myh = c_ic * count1;
                if (!arrangeMode) {
                    listView.setSelectionFromTop(i + 1, myh);
                } else {
                    listView.setSelectionFromTop(i, myh);
                }
                saveCategoryPosition(editGroupList.get(i).getFile_size(), String.valueOf(i));
            }
            editGroupAdapter.notifyDataSetChanged();
        }
    }

    class GroupKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // groupLocked true means move mode. Down swaps the selected group with the
                        // one below only while both lie within count, so a group never moves into
                        // the unchecked rows. The event is consumed.
                        if (groupLocked) {
                            int family_pin = editGroupList.size();
                            int count = 0;
                            for (int j = 0; j < family_pin; j++) {
                                if (editGroupList.get(j).getaBoolean() || editGroupList.get(j).getTitle().equals("All") ||
                                        editGroupList.get(j).getTitle().equals("Favorites")) {
                                    count++;
                                }
                            }
                            ListView list = ((ListView) view);

                            if (list.getSelectedView() != null && list.getSelectedItemPosition() < list.getCount()) {
                                if (count > list.getSelectedItemPosition() + 1) {
                                    int selectedItemPosition = list.getSelectedItemPosition();
                                    Collections.swap(editGroupList, selectedItemPosition, selectedItemPosition + 1);
                                    Collections.swap(categoryJsons, selectedItemPosition, selectedItemPosition + 1);
                                    showChannelPage(selectedItemPosition + 1);
                                }
                            }
                            return true;
                        }
                    }
                    // Reached for key-up events and outside move mode. In move mode Down is
                    // consumed only on the last row. Otherwise the last row wraps to the first.
                    int selectedItemPosition = listView.getSelectedItemPosition();
                    if (groupLocked) {
                        return selectedItemPosition == listView.getCount() - 1;
                    }
                    if (selectedItemPosition == listView.getCount() - 1) {
                        listView.setSelection(0);
                    }
                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && groupLocked) {
                        ListView list = ((ListView) view);
                        if (list.getSelectedView() != null) {
                            int selectedItemPosition = list.getSelectedItemPosition();
                            // Rows 0 to 2 are never swapped upward, so the first three positions
                            // stay fixed in move mode.
                            if (selectedItemPosition > 2) {
                                Collections.swap(editGroupList, selectedItemPosition, selectedItemPosition - 1);
                                Collections.swap(categoryJsons, selectedItemPosition, selectedItemPosition - 1);
                                showChannelPage(selectedItemPosition - 1);
                            }
                        }
                        return true;
                    }
                    // In move mode Up is consumed only on rows 0 and 1. Otherwise the first row
                    // wraps to the last.
                    int selectedItemPosition = listView.getSelectedItemPosition();
                    if (groupLocked) {
                        return selectedItemPosition < 2;
                    }
                    if (selectedItemPosition == 0) {
                        listView.setSelection(listView.getCount() - 1);
                    }
                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // In arrange mode, Center toggles move mode. The selector colour shows
                        // which mode is active, and the selected row's index is saved as its
                        // position.
                        if (arrangeMode) {
                            int selectedItemPosition0;
                            selectedItemPosition0 = listView.getSelectedItemPosition();
                            groupLocked = !groupLocked;
                            if (groupLocked) {
                                listView.setSelector(R.color.lb_speech_orb_recording);
                                Toast.makeText(context, "You can move the Groups", Toast.LENGTH_SHORT).show();
                            } else {
                                listView.setSelector(R.color.service_list_selector);
                                Toast.makeText(context, "Moved successfully !!!", Toast.LENGTH_SHORT).show();
                            }
                            saveCategoryPosition(editGroupList.get(selectedItemPosition0).getFile_size(),
                                    String.valueOf(selectedItemPosition0));
                        }
                    }
                // DPAD_CENTER falls through to here, so it is never consumed and the list still
                // delivers the item click.
                default:
                    return false;
            }
        }
    }

    class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int status = PlaybackState.status;
            String password = PrefsHelper.getStringPreference(LiveChannelActivity.this, "Adult_Password", "0000");
            // Input is compared only once its length equals the stored password's length. The
            // default "0000" applies when none is stored, and input of any other length is
            // ignored.
            if (charSequence.length() == password.length()) {
                // 密码长度相同
                if (charSequence.toString().equals(password)) {
                    // 密码正确
                    hidePasswordPrompt();
                    forceRestart = true;
                    player.prepare();
                } else {
                    // 密码错误
                    forceRestart = false;
                    Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                    // On a mismatch the prompt stays open and the field is cleared for another
                    // attempt (BACK closes it).
                    input_password.setText("");
                    input_password.setSelection(0);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    public void showPasswordPrompt() {
        // Acts only while the prompt is hidden, so a second call while it is open keeps the typed
        // input.
        if (Adult_Psw.getVisibility() == View.GONE) {
            inputLocked = true;
            input_password.setFocusable(true);
            input_password.setFocusableInTouchMode(true);
            input_password.setText("");
            // One watcher, however often the prompt is shown, so each entry is checked once.
            input_password.removeTextChangedListener(passwordWatcher);
            input_password.addTextChangedListener(passwordWatcher);
            Adult_Psw.setVisibility(View.VISIBLE);
            input_password.requestFocus();// 请求获得焦点
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    // BACK (which keeps the changes) or cancel (which has put the old ones back): the editor
    // closes, and the categories of type 0 are loaded with the groups as they were saved.
    void closeEditGroups() {
        arrangeMode = false;
        live_edit_group.setVisibility(View.GONE);
        portalType = 0;
        loadCategories(0);
    }

    class GroupButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == cancel) {
                // Cancel: the groups' order and flags as they were when the editor opened.
                categoryJsons.clear();
                categoryJsons.addAll(openedCategoryJsons);
                for (Map.Entry<String, ?> group : openedGroupStates.entrySet()) {
                    saveGroupState(group.getKey(), (String) group.getValue());
                }
                closeEditGroups();
            } else {
                checkAllGroups(view == selectall);
            }
        }
    }

    public void openEditGroups() {
        // Uses the same key derivation as saveGroupState, with a different suffix: "a.b:80/" gives
        // "ab80_allcategory".
        String epgDatabaseName = PlaybackState.portalUrl.replace("/", "").
                replace(".", "").replace(":", "") + "_allcategory";
        SharedPreferences groupsDB = context.getSharedPreferences(epgDatabaseName, Context.MODE_PRIVATE);
        String catData = groupsDB.getString("allcats", "");
        // The stored list is used unless it is missing, empty or an empty "js" array. In those
        // cases the categories are fetched from portalApi.
        if (catData.isEmpty() || catData.equals("{\"js\":[]}")) {
            catData = PlaybackState.stbSettings.fetchCategories();
        }

        SharedPreferences set = groupStates(getApplicationContext());

        // categoryJsons is rebuilt alongside editGroupList and must stay index-aligned with it.
        categoryJsons.clear();

        live_edit_group.setVisibility(View.VISIBLE);
        // Editing starts outside move mode.
        groupLocked = false;
        if (arrangeMode) {
            edit_group_title.setText(R.string.arrange_group_live);
            edit_group_details.setText("Please LONG OK to Arrange Groups\n Press BACK to Save");
        } else {
            edit_group_title.setText(R.string.edit_group_live);
            edit_group_details.setText("Check to Select Groups\n Press BACK to Save");
        }

        editGroupList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(catData);
            JSONArray jsonArray = jsonObject.getJSONArray("js");

            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {

                JSONObject jsonObject_obj = jsonArray.getJSONObject(i);
                String customCat = jsonObject_obj.getString("id");
                String title = jsonObject_obj.getString("title");
                // A group with no stored flag defaults to "0" (shown). Shown groups are saved as
                // "0" again so that each one has an explicit flag.
                String nameValue = set.getString(customCat, "0");

                // Favorites is inserted at index 1, right after the first entry. add(1, …) needs
                // one entry to be present already, so a Favorites item first in "js" throws
                // IndexOutOfBoundsException, which the JSONException handler does not catch.
                if (title.equals("Favorites")) {
                    if (nameValue.equals("1")) {
                        EditGroupBean media =
                                new EditGroupBean(title, customCat, customCat, false);
                        editGroupList.add(1, media);
                    } else {
                        EditGroupBean media =
                                new EditGroupBean(title, customCat, customCat, true);
                        editGroupList.add(1, media);
                        saveGroupState(customCat, "0");
                    }
                    categoryJsons.add(1, jsonArray.get(i).toString());
                } else {
                    if (nameValue.equals("1")) {
                        EditGroupBean media =
                                new EditGroupBean(title, customCat, customCat, false);
                        editGroupList.add(media);
                    } else {
                        EditGroupBean media =
                                new EditGroupBean(title, customCat, customCat, true);
                        editGroupList.add(media);
                        saveGroupState(customCat, "0");
                    }
                    categoryJsons.add(jsonArray.get(i).toString());
                }

            }

            openedCategoryJsons = new ArrayList<>(categoryJsons);
            openedGroupStates = new HashMap<>(set.getAll());
            editGroupAdapter = new EditGroupAdapter(editGroupList, LiveChannelActivity.this);
            listView.setAdapter(editGroupAdapter);
            listView.setFocusable(true);
            listView.requestFocus();
            listView.setOnKeyListener(new GroupKeyListener());
            listView.setOnItemClickListener(new GroupItemClickListener());
            selectall.setOnClickListener(new GroupButtonListener());
            deselectall.setOnClickListener(new GroupButtonListener());
            cancel.setOnClickListener(new GroupButtonListener());

        } catch (JSONException e1) {
            // If the category JSON is malformed, editGroupList is left partly filled and no
            // adapter or listeners are set.
            e1.printStackTrace();
        }

    }

    public void selectPortalType() {
        isPendingFav = true;
        // isPendingFav lets a Center/Enter key-up close the menu. focusArea records which list had
        // focus (0 for categories, 1 for programs) before that focus is cleared.
        if (lvCate.isFocused()) {
            focusArea = 0;
            lvCate.setFocusable(false);
            lvCate.clearFocus();
        }
        if (lvProgram.isFocused()) {
            focusArea = 1;
            lvProgram.setFocusable(false);
            lvProgram.clearFocus();
        }

        portalType = PrefsHelper.getIntPreference(this, "Stalker_Portal_Type", 0).intValue();

        // Portal types 0, 1 and 2 select IPTV, VOD and Series. Any other value leaves the current
        // check and focus as they are.
        if (portalType == 0) {
            Switch_Group.check(IPTV_Type.getId());
            IPTV_Type.setFocusable(true);
            IPTV_Type.requestFocus();
        } else if (portalType == 1) {
            Switch_Group.check(VOD_Type.getId());
            VOD_Type.setFocusable(true);
            VOD_Type.requestFocus();
        } else if (portalType == 2) {
            Switch_Group.check(SERIES_Type.getId());
            SERIES_Type.setFocusable(true);
            SERIES_Type.requestFocus();
        }

        Switch_Group.setOnCheckedChangeListener(new ContentTypeChangeListener());
        Switch_Group.setVisibility(View.VISIBLE);

    }

    public void bindViews() {
        VlcPlayer.vout.attachViews(this);
    }

    /**
     * Truncates to whole seconds and does not wrap hours: 3725000 ms gives "01:02:05", and
     * 90000000 ms gives "25:00:00".
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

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
                    currentPositionMs = player.getTimeMs();
                    elapsedTimeText = formatTime(currentPositionMs);
                    // Integer percent of the programme played. For example, 900000 ms of 1800000
                    // ms gives 50.
                    progressPercent = Math.round(currentPositionMs * 100 / durationMs);
                } else {
                    int duration = durationMs = player.getLengthMs();
                    durationText = formatTime(duration);
                    currentPositionMs = player.getTimeMs();
                    elapsedTimeText = formatTime(currentPositionMs);
                }
                if (player.hasVideo()) {
                    videoHeight = player.getAudioTrackCount();
                    videoWidth = player.getVideoWidth();
                }
                // videoSize is updated only when both dimensions are positive, so the last known
                // size is kept while the player reports none.
                if (videoHeight > 0 && videoWidth > 0) {
                    videoSize = videoWidth + "x" + videoHeight;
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
                    updateSpeed();
                }
                if (currentPosition % 8 == 0) {
                    positionSnapshotMs = player.getTimeMs();
                }
                // Stall detection runs only while currentSpeed is below 5. slowTicks counts
                // consecutive slow ticks and must exceed 15 before the position is compared. A
                // speed of 5 or more resets the count.
                if (currentSpeed < 5L) {
                    slowTicks = slowTicks + 1;
                    if (player.isPlaying() && slowTicks > 15) {
                        slowTicks = 0;
                        latestPositionMs = player.getTimeMs();
                        // position has not advanced since the last snapshot
                        if (!player.hasVideo() || latestPositionMs - positionSnapshotMs == 0) {
                            Message message = new Message();
                            message.what = 21;
                            messageHandler.sendMessage(message);
                        }
                    }
                } else {
                    slowTicks = 0;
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

    class PageKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_PAGE_DOWN:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (PlaybackState.epgPageCount > 0) {
                            // currentPage is one-based and cycles through 1..pageCount. With
                            // pageCount 5, page 5 goes to 1 and page 2 goes to 3.
                            currentPage = currentPage % PlaybackState.epgPageCount + 1;
                            loadChannelPage(channelPosition2, epgPage, currentPage);
                        }

                    }

                    return true;

                case KeyEvent.KEYCODE_PAGE_UP:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (PlaybackState.epgPageCount > 0) {
                            // From page 1, page up wraps to the last page.
                            currentPage = currentPage <= 1 ? PlaybackState.epgPageCount : currentPage - 1;
                            loadChannelPage(channelPosition2, epgPage, currentPage);
                        }

                    }

                    return true;
            }

            return false;
        }
    }

    class EpgDateSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            epgPage = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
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
                // four digits. For example, position 2 on pageIndex 1 with 14 a page gives
                // 2+1+14 = 17, shown as "0017".
                String channelNum = String.format("%04d", channelPosition2 + 1 + PlaybackState.pageIndex * PlaybackState.pageSize);
                tvProgramNumber.setText(channelNum);

                // The name comes from the list matching contentType. For types 1 and 2, serialLevel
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
                        if (PlaybackState.serialLevel == 1) {
                            epg_Week_chn.setText("Current Channel: " + channelNum + "    " + serialListOne.getJs().getData().get(channelPosition2).getName());

                        } else if (PlaybackState.serialLevel == 2) {
                            epg_Week_chn.setText("Current Channel: " + channelNum + "    " + serialListTwo.getJs().getData().get(channelPosition2).getName());

                        } else if (PlaybackState.serialLevel == 3) {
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

    /**
     * One message code per screen update. Several codes read arg1 as a row index or a navigation
     * mode.
     */
    class ChannelMessageHandler extends Handler {

        public ChannelMessageHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 2 are accepted and ignored.
            switch (msg.what) {
                case 101:
                    // The link has come: play it, and show the channel that now plays (a zap to
                    // another page had to wait for the link to count as that page's).
                    restartPlayback();
                    refreshDisplay();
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
                    // playMode > 0 uses progressPercent. Plain live shows a full bar and only the
                    // elapsed time.
                    if (PlaybackState.contentType > 0  && systemPlayerDurationMs > 0 ) {
                        // Progress is position*100/systemPlayerDurationMs, e.g. 45000 of 90000 gives 50. The
                        // product stays within int only while currentPositionMs is below
                        // 21,474,837.
                        tvProBar.setProgress((currentPositionMs * 100) / systemPlayerDurationMs);
                        tvEndtime.setText(elapsedTimeText + " / " + durationText);
                    } else {
                        if (playMode > 0 ){
                            tvProBar.setProgress(progressPercent);
                            tvEndtime.setText(elapsedTimeText + " / " + durationText);
                        } else {
                            tvProBar.setProgress(100);
                            tvEndtime.setText(elapsedTimeText);
                        }
                    }
                    tvIP.setText(videoSize);
                    // Now/next EPG lines appear only for live content in playMode 0 and only when
                    // short EPG text exists.
                    if ((PlaybackState.contentType == 0) && (playMode == 0) && (PlaybackState.shortEpgText.length() > 0)) {
                        tvEpgnext.setText(epgNextText);
                        tvEpgnow.setText(currentProgramText);
                        epg_icon.setVisibility(View.VISIBLE);
                    } else {
                        epg_icon.setVisibility(View.GONE);
                    }

                    if (PlaybackState.contentType == 0) {
                        if (tvList != null) {
                            tvProgramName.setText(tvList.getJs().getData().get(channelIndex).getName());
                            // The displayed number counts from 1 across pages of pageSize rows,
                            // e.g. pageIndex 2 and channelIndex 3 with 14 a page show "0032".
                            tvProgramNumber.setText(String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize));
                            if ((playMode > 0) && (epgList != null)) {
                                // With playMode > 0, the EPG line is replaced by the entry at
                                // currentEpgIndex, so that index must be valid for epgList.
                                tvEpgnow.setText(epgList.getJs().getData().get(currentEpgIndex).getT_time() + "  " + epgList.getJs().getData().get(currentEpgIndex).getName());
                            }
                        }
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        int serialNum = 0;
                        if (PlaybackState.hasFiles == 0) {
                            if (vodListOld != null) {
                                tvProgramName.setText(vodListOld.getJs().getData().get(channelIndex).getName());
                                tvProgramNumber.setText(String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * PlaybackState.pageSize));
                                tvEpgnow.setText(" ");
                                tvEpgnext.setText(" ");
                                epg_icon.setVisibility(View.GONE);
                            }
                        } else if (PlaybackState.hasFiles == 1) {
                            if ((PlaybackState.serialLevel == 1) && (serialListDefault != null)) {
                                String vodPlayName, vodSubName;
                                // Episode numbers are shown counting from 1.
                                int episodeNum = PlaybackState.episodeIndex + 1;
                                serialNum = PlaybackState.seriesIndex;
                                vodSubName = serialListOne.getJs().getData().get(channelIndex).getName() + "--" + episodeNum;
                                vodPlayName = serialListDefault.getJs().getData().get(serialNum).getName();
                                tvProgramName.setText(vodPlayName);
                                tvEpgnow.setText(vodSubName);
                            } else if ((PlaybackState.serialLevel == 2) && (serialListTwo != null)) {
                                tvProgramName.setText(serialListTwo.getJs().getData().get(channelIndex).getName());
                            } else if (PlaybackState.serialLevel == 3) {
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
                            // serialNum is set only when serialLevel is 1; the other levels
                            // always number from 1 plus the page offset.
                            tvProgramNumber.setText(String.format("%04d", serialNum + 1 + PlaybackState.pageIndex * PlaybackState.pageSize));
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

                        if (PlaybackState.hasFiles == 0) {
                            NumSize = Integer.parseInt(vodListOld.getJs().getTotal_items());
                        } else if (PlaybackState.hasFiles == 1) {
                            VodSerialListBean serialList2;
                            if (PlaybackState.serialLevel == 1) {
                                serialList2 = serialListOne;
                            } else if (PlaybackState.serialLevel == 2) {
                                serialList2 = serialListTwo;
                            } else if (PlaybackState.serialLevel == 3) {
                                serialList2 = serialListThree;
                            } else {
                                serialList2 = serialListDefault;
                            }
                            NumSize = serialList2.getJs().getTotal_items();
                        }
                    }
                    String tmsg;
                    // typedNumber holds the typed channel number, counted from 1. It is accepted
                    // only in 1..NumSize; anything else, including 0, shows the invalid-number
                    // toast.
                    if ((typedNumber > 0) && (typedNumber <= NumSize)) {
                        channelIndex = typedNumber - 1;
                        // With pageSize 14, typing 30 gives channelIndex 29, page 2 and row 1 on
                        // that page.
                        int cachePage = ((channelIndex) / PlaybackState.pageSize);

                        // If the target page is not loaded yet, it is fetched first, and
                        // channelIndex is reduced to a row within that page. If it is already
                        // loaded, playback restarts straight away.
                        if (PlaybackState.pageIndex != cachePage) {
                            PlaybackState.pageIndex = (channelIndex / PlaybackState.pageSize);
                            channelIndex = channelIndex % PlaybackState.pageSize;
                            // loadCategoryChannels counts pages from 1, so the index from 0 is shifted
                            // by one here.
                            loadCategoryChannels(PlaybackState.pageIndex + 1, 4);
                        } else {
                            channelIndex = channelIndex % PlaybackState.pageSize;
                            restartPlayback();
                            refreshDisplay();
                        }
                        // The digit-entry state is reset on both branches, so the next key press
                        // starts a new number.
                        digitCount = 0;
                        typedNumber = 0;
                        tvInputnumber.setText("");
                        tvInputnumber.setVisibility(View.GONE);
                        epgReady = false;
                    } else {
                        typedNumber = 0;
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
                            channelAdapter = new ChannelAdapter(LiveChannelActivity.this, tvList.getJs().getData(), favList, channelIds);
                            lvProgram.setAdapter(channelAdapter);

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
                                    if (contentLoaded) {
                                        if (vod_info_menu.getVisibility() == View.VISIBLE) {
                                            vod_info_menu.setVisibility(View.GONE);
                                        }
                                        if (channelIndex < tvList.getJs().getData().size()) {
                                            // The bounds check keeps the short EPG request within
                                            // the current page data.
                                            loadShortEpg(channelIndex);
                                        }
                                        if (PlaybackState.shortEpgText.length() > 0) {
                                            epg_info_short.setText(PlaybackState.shortEpgText);
                                        }
                                        Epg_info_menu.setVisibility(View.VISIBLE);
                                    }
                                }
                                restartPlayback();
                                // When the info panel has just opened (666 with the EPG list
                                // shown), the display refresh is skipped.
                                if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 4 || (msg.arg1 == 666 && !contentLoaded)) {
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
                        if (PlaybackState.hasFiles == 0) {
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
                        } else if (PlaybackState.hasFiles == 1) {

                            if (favList.size() > 0) {
                                favList.clear();
                            }
                            if (channelIds.size() > 0) {
                                channelIds.clear();
                            }
                            // The list of the level shown gives the lock and fav flags and backs the
                            // adapter.
                            VodSerialListBean serialShown = PlaybackState.serialLevel == 1 ? serialListOne
                                    : PlaybackState.serialLevel == 2 ? serialListTwo
                                    : PlaybackState.serialLevel == 3 ? serialListThree : serialListDefault;
                            for (int i = 0; i < serialShown.getJs().getData().size(); i++) {
                                if (serialShown.getJs().getData().get(i).getFav() == 1) {
                                    favList.add(i, 1);
                                } else {
                                    favList.add(i, 0);
                                }
                                favFlag = getSetting(serialShown.getJs().getData().get(i).getId().toString());
                                if (favFlag.equals("1")) {
                                    channelIds.add(i, 1);
                                } else {
                                    channelIds.add(i, 0);
                                }

                            }
                            serialAdapter = new VodSerialAdapter(LiveChannelActivity.this, serialShown.getJs().getData(), favList, channelIds);
                            lvProgram.setAdapter(serialAdapter);

                        }
                        if ((msg.arg1 == 1) ||
                                (msg.arg1 == 2) || (msg.arg1 == 4) ||
                                (msg.arg1 == 666)) {
                            if (msg.arg1 == 1) {
                                channelIndex -= 1;
                                if (channelIndex < 0) {
                                    // Wrapping backwards uses the size of whichever list is active
                                    // for the current hasFiles and serialLevel.
                                    if (PlaybackState.hasFiles == 0) {
                                        channelIndex = vodListOld.getJs().getData().size() - 1;
                                    } else if (PlaybackState.hasFiles == 1) {
                                        if (PlaybackState.serialLevel == 1) {
                                            channelIndex = serialListOne.getJs().getData().size() - 1;
                                        } else if (PlaybackState.serialLevel == 2) {
                                            channelIndex = serialListTwo.getJs().getData().size() - 1;
                                        } else if (PlaybackState.serialLevel == 3) {
                                            channelIndex = serialListThree.getJs().getData().size() - 1;
                                        } else {
                                            channelIndex = serialListDefault.getJs().getData().size() - 1;
                                        }
                                    }

                                }
                            } else if (msg.arg1 == 2) {
                                int maxSize = 0;
                                if (PlaybackState.hasFiles == 0) {
                                    List data = vodListOld.getJs().getData();
                                    maxSize = data.size();
                                } else if (PlaybackState.hasFiles == 1) {
                                    VodSerialListBean serialList2;
                                    if (PlaybackState.serialLevel == 1) {
                                        serialList2 = serialListOne;
                                    } else if (PlaybackState.serialLevel == 2) {
                                        serialList2 = serialListTwo;
                                    } else if (PlaybackState.serialLevel == 3) {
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
                                if (contentLoaded) {
                                    // The EPG panel is hidden before the VOD info panel is shown,
                                    // mirroring the live branch.
                                    if (Epg_info_menu.getVisibility() == View.VISIBLE) {
                                        Epg_info_menu.setVisibility(View.GONE);
                                    }
                                    // The screenshot for the selected item is loaded into VOD_ICON
                                    // before the text panels are made visible.
                                    Glide.with(LiveChannelActivity.this)
                                            .load(getVodScreenshotUrl(channelIndex))
                                            .fitCenter()
                                            .into(VOD_ICON);
                                    String vod_info = getVodInfo(channelIndex);
                                    vod_info_ext.setText(getVodDescription(channelIndex));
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
                            if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 4 || (msg.arg1 == 666 && !contentLoaded)) {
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
                            if (PlaybackState.hasFiles == 0) {
                                NumSize = vodListOld.getJs().getMax_page_items();
                            } else if (PlaybackState.hasFiles == 1) {
                                if (PlaybackState.serialLevel == 1) {
                                    NumSize = serialListOne.getJs().getMax_page_items();
                                } else if (PlaybackState.serialLevel == 2) {
                                    NumSize = serialListTwo.getJs().getMax_page_items();
                                } else if (PlaybackState.serialLevel == 3) {
                                    NumSize = serialListThree.getJs().getMax_page_items();
                                } else {
                                    NumSize = serialListDefault.getJs().getMax_page_items();
                                }
                            }
                            positionNumber = lvProgram.getSelectedItemPosition();
                            positionNumber += (PlaybackState.pageIndex * NumSize);
                            if (PlaybackState.hasFiles == 0) {
                                Chlistpos.setText("[" + (positionNumber + 1) + "/" + vodListOld.getJs().getTotal_items() + "]");
                            } else if (PlaybackState.hasFiles == 1) {
                                VodSerialListBean serialList;
                                if (PlaybackState.serialLevel == 1) {
                                    serialList = serialListOne;
                                } else if (PlaybackState.serialLevel == 2) {
                                    serialList = serialListTwo;
                                } else if (PlaybackState.serialLevel == 3) {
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
                    contentLoaded = false;
                    // Closes every list and info overlay and resets digit entry, so the next input
                    // starts fresh.
                    ll_program_list.setVisibility(View.GONE);
                    vod_info_menu.setVisibility(View.GONE);
                    Epg_info_menu.setVisibility(View.GONE);
                    refreshDisplay();
                    digitCount = 0;
                    currentPosition = 0;
                    break;
                case 10:
                    // The EPG channel list is built from the current live page, with focusIndex
                    // preselected.
                    epgDailyAdapter = new EpgDailyAdapter(LiveChannelActivity.this, tvList.getJs().getData());
                    epg_Chn_name.setAdapter(epgDailyAdapter);
                    epg_Chn_name.deferNotifyDataSetChanged();
                    epg_Chn_name.setSelection(focusIndex);
                    epg_Chn_name.setFocusable(true);
                    epg_Chn_name.requestFocus();
                    break;
                case 11:
                    // Timers are cancelled before the shared ResourceManager instance is released.
                    cancelTimers();
                    if (player.isPlaying()) {
                        player.release();
                        if (homeKeyReceiver != null) {
                            unregisterReceiver(homeKeyReceiver);
                            homeKeyReceiver = null;
                        }
                    }
                    ResourceManager.getInstance().release();
                    break;
                case 12:
                    // Pushes the latest short EPG text into the info panel.
                    epg_info_short.setText(PlaybackState.shortEpgText);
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
                    // list. The portal client is then pointed at that category id.
                    if (cateList.getJs().size() > cateIndex) {
                        lvCate.setSelection(cateIndex);
                        cateAdapter.setSelectedIndex(cateIndex);
                        PlaybackState.currentCategory = cateIndex;
                        PlaybackState.stbSettings.setCategory(cateList.getJs().get(PlaybackState.currentCategory).getId());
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
                        channelAdapter.notifyDataSetChanged();
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        if (PlaybackState.hasFiles == 0) {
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
                        } else if (PlaybackState.hasFiles == 1) {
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
                    epgListShown = false;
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
                            // The unlock happens only once the password has been given in the
                            // prompt (forceRestart true); until then the prompt is shown. The flag
                            // is then cleared, so each confirmation unlocks one item.
                            if (forceRestart) {
                                forceRestart = false;
                                tvList.getJs().getData().get(msg.arg1).setLock(0);
                                channelIds.set(msg.arg1, 0);
                                saveSetting(tvList.getJs().getData().get(msg.arg1).getId(), "0");
                            } else {
                                showPasswordPrompt();
                                Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                            }

                        }
                        channelAdapter.notifyDataSetChanged();

                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {/////VOD/////
                        // Unlike live channels, VOD and series items lock and unlock here without
                        // a password prompt.
                        if (PlaybackState.hasFiles == 0) {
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
                        // This is a separate check rather than an else, but hasFiles cannot be both
                        // 0 and 1, so at most one block runs.
                        if (PlaybackState.hasFiles == 1) {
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

        public String getSetting(String key) {
            String SP_NAME = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "");
            SharedPreferences settings = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // A key that was never saved reads as "0".
            String result = settings.getString(key, "0");
            return result;
        }

        public void saveSetting(String key, String value) {
            String SP_NAME = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "");
            SharedPreferences settings = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.apply();
            editor.commit();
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
     * Selection only moves the highlight and label. Loading happens on click.
     */
    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            categoryIndex = position;
            // The label is 1-based, while categoryIndex stays 0-based.
            Chlistcate.setText("Category [" + (position + 1) + "/" + cateList.getJs().size() + "]");
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class ChannelSelectedListener2 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            channelIndex2 = position;
            if (PlaybackState.contentType == 0) {
                if (tvList!=null) {
                    int l = tvList.getJs().getTotal_items();
                    // The shown index is absolute and 1-based, built from the zero-based page and
                    // row. Page 2, pageSize 10 and row 3 give 24.
                    Chlistpos.setText("[" + ((PlaybackState.pageIndex * PlaybackState.pageSize) + position + 1) + "/" + l + "]");
                    loadShortEpg(position);
                    // An empty short EPG text leaves the previous text on screen.
                    if (PlaybackState.shortEpgText.length() > 0) {
                        epg_info_short.setText(PlaybackState.shortEpgText);
                    }
                }
                }
            if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) { //VOD
                if ( PlaybackState.hasFiles == 0) {
                    Chlistpos.setText("[" + ((PlaybackState.pageIndex * PlaybackState.pageSize) + position + 1) + "/" + vodListOld.getJs().getTotal_items() + "]");
                }
                // serialLevel 1 to 3 pick their own list for the total. Any other level uses
                // serialListDefault.
                if ( PlaybackState.hasFiles == 1 ) {
                    if (PlaybackState.serialLevel == 1) {
                        if (serialListOne != null) {
                            Chlistpos.setText("[" + ((PlaybackState.pageIndex * PlaybackState.pageSize) + position + 1) + "/" + serialListOne.getJs().getTotal_items() + "]");
                        }
                    } else if (PlaybackState.serialLevel == 2) {
                        Chlistpos.setText("[" + ((PlaybackState.pageIndex * PlaybackState.pageSize) + position + 1) + "/" + serialListTwo.getJs().getTotal_items() + "]");
                    } else if (PlaybackState.serialLevel == 3) {
                        Chlistpos.setText("[" + ((PlaybackState.pageIndex * PlaybackState.pageSize) + position + 1) + "/" + serialListThree.getJs().getTotal_items() + "]");
                    } else {
                        Chlistpos.setText("[" + ((PlaybackState.pageIndex * PlaybackState.pageSize) + position + 1) + "/" + serialListDefault.getJs().getTotal_items() + "]");
                    }
                }
                Glide.with(LiveChannelActivity.this).load(getVodScreenshotUrl(position)).fitCenter().into(VOD_ICON);
                String detailText = getVodInfo(position);
                vod_info_ext.setText(getVodDescription(position));
                vod_info1.setText(detailText);
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    // 列表点击：有子级的剧集进入下一层，否则播放
    class ChannelItemClickListener2 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole routing runs inside one try so a lookup failure cannot escape the click
            // callback.
            try {
                int playMode = PlaybackState.hasFiles;
                // showEpisodeDialog leaves clickAction at 2, so that path returns without playing.
                // Setting it to 0 selects the play path.
                int clickAction = 2;
                // Outside hasFiles 1 there is no drilling. serialLevel 1 hands the click to
                // showEpisodeDialog, and every other level plays the item.
                if (playMode != 1) {
                    if (PlaybackState.serialLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.showEpisodeDialog(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        // Playback restarts only when the item, category or page differs from the
                        // last recorded one. Clicking the same item again skips the restart and
                        // only sends message 9.
                        if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            // The running stream is stopped before channelIndex changes and the
                            // new one starts.
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.pause();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.restartPlayback();
                            // Message 9 is posted whether or not playback restarted.
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        Message message = new Message();
                        message.what = 9;
                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                        return;
                    }
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                    return;
                }
                // For content type 1, the list consulted depends on serialLevel: 0 uses
                // serialListDefault, 1 serialListOne, 2 serialListTwo and 3 serialListThree.
                int sourceType = PlaybackState.contentType;
                if (sourceType == 1) {
                    // The ladder checks 1, then 2, then 3, then 0. The inner check against 1 at
                    // each fallback can only fail, so a non-drilling click at levels 0, 2 and 3
                    // plays the item.
                    int level = PlaybackState.serialLevel;
                    if (level != 1) {
                        if (level != 2) {
                            if (level != 3) {
                                // A serialLevel outside 0 to 3, such as 4 after drilling from level
                                // 3, has no list to consult, so the click plays the item.
                                if (level != 0) {
                                    if (level != 1) {
                                        clickAction = 0;
                                    } else {
                                        LiveChannelActivity.this.showEpisodeDialog(position);
                                    }
                                    if (clickAction != 1) {
                                        if (clickAction != 0) {
                                            return;
                                        }
                                        if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                            if (LiveChannelActivity.this.player.isPlaying()) {
                                                LiveChannelActivity.this.player.pause();
                                            }
                                            LiveChannelActivity.this.channelIndex = position;
                                            LiveChannelActivity.this.restartPlayback();
                                            Message message = new Message();
                                            message.what = 9;
                                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                                            return;
                                        }
                                        Message message = new Message();
                                        message.what = 9;
                                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                                        return;
                                    }
                                    LiveChannelActivity.this.channelIndex = 0;
                                    PlaybackState.pageIndex = 0;
                                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                                    return;
                                }
                                // At level 0, has_files == 1 opens the next level. Any other value
                                // falls through to playing the item.
                                if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListDefault.getJs().getData().get(position))
                                        .getHas_files() != 1) {
                                    if (PlaybackState.serialLevel != 1) {
                                        clickAction = 0;
                                    } else {
                                        LiveChannelActivity.this.showEpisodeDialog(position);
                                    }
                                    if (clickAction != 1) {
                                        if (clickAction != 0) {
                                            return;
                                        }
                                        if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                            if (LiveChannelActivity.this.player.isPlaying()) {
                                                LiveChannelActivity.this.player.pause();
                                            }
                                            LiveChannelActivity.this.channelIndex = position;
                                            LiveChannelActivity.this.restartPlayback();
                                            Message message = new Message();
                                            message.what = 9;
                                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                                            return;
                                        }
                                        Message message = new Message();
                                        message.what = 9;
                                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                                        return;
                                    }
                                    LiveChannelActivity.this.channelIndex = 0;
                                    PlaybackState.pageIndex = 0;
                                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                                    return;
                                }
                                // The position is saved under the level being left before serialLevel
                                // is incremented. Clicking item 4 at level 0 sets seriesIndex
                                // to 4 and serialLevel to 1. The listing then restarts at the first
                                // page.
                                PlaybackState.seriesIndex = position;
                                PlaybackState.serialLevel++;
                                // Entering a level resets both the selected index and the page. A
                                // deeper list therefore starts at its first item on page 1.
                                LiveChannelActivity.this.channelIndex = 0;
                                PlaybackState.pageIndex = 0;
                                LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                                return;
                            }
                            // Drilling from level 3 moves serialLevel to 4, where clicks always play.
                            if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListThree.getJs().getData().get(position))
                                    .getHas_files() != 1) {
                                if (PlaybackState.serialLevel != 1) {
                                    clickAction = 0;
                                } else {
                                    LiveChannelActivity.this.showEpisodeDialog(position);
                                }
                                if (clickAction != 1) {
                                    if (clickAction != 0) {
                                        return;
                                    }
                                    if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                            || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                        if (LiveChannelActivity.this.player.isPlaying()) {
                                            LiveChannelActivity.this.player.pause();
                                        }
                                        LiveChannelActivity.this.channelIndex = position;
                                        LiveChannelActivity.this.restartPlayback();
                                        Message message = new Message();
                                        message.what = 9;
                                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                                        return;
                                    }
                                    Message message = new Message();
                                    message.what = 9;
                                    LiveChannelActivity.this.messageHandler.sendMessage(message);
                                    return;
                                }
                                LiveChannelActivity.this.channelIndex = 0;
                                PlaybackState.pageIndex = 0;
                                LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                                return;
                            }
                            // The position is recorded at level 3 before serialLevel moves past the
                            // last list.
                            PlaybackState.fileIndex = position;
                            PlaybackState.serialLevel++;
                            LiveChannelActivity.this.channelIndex = 0;
                            PlaybackState.pageIndex = 0;
                            LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                            return;
                        }
                        // At level 2, an item without has_files == 1 is played directly, because
                        // serialLevel is not 1.
                        if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListTwo.getJs().getData().get(position)).getHas_files()
                                != 1) {
                            if (PlaybackState.serialLevel != 1) {
                                clickAction = 0;
                            } else {
                                LiveChannelActivity.this.showEpisodeDialog(position);
                            }
                            if (clickAction != 1) {
                                if (clickAction != 0) {
                                    return;
                                }
                                if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                        || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                    if (LiveChannelActivity.this.player.isPlaying()) {
                                        LiveChannelActivity.this.player.pause();
                                    }
                                    LiveChannelActivity.this.channelIndex = position;
                                    LiveChannelActivity.this.restartPlayback();
                                    Message message = new Message();
                                    message.what = 9;
                                    LiveChannelActivity.this.messageHandler.sendMessage(message);
                                    return;
                                }
                                Message message = new Message();
                                message.what = 9;
                                LiveChannelActivity.this.messageHandler.sendMessage(message);
                                return;
                            }
                            LiveChannelActivity.this.channelIndex = 0;
                            PlaybackState.pageIndex = 0;
                            LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                            return;
                        }
                        // The level 2 position is saved before serialLevel becomes 3.
                        PlaybackState.episodeIndex = position;
                        PlaybackState.serialLevel++;
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                        return;
                    }
                    // At level 1, a null serialListOne skips the has_files check. Since serialLevel
                    // is 1 here, the click goes to showEpisodeDialog.
                    VodSerialListBean serialList = LiveChannelActivity.serialListOne;
                    if (serialList == null) {
                        if (PlaybackState.serialLevel != 1) {
                            clickAction = 0;
                        } else {
                            LiveChannelActivity.this.showEpisodeDialog(position);
                        }
                        if (clickAction != 1) {
                            if (clickAction != 0) {
                                return;
                            }
                            if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                    || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                if (LiveChannelActivity.this.player.isPlaying()) {
                                    LiveChannelActivity.this.player.pause();
                                }
                                LiveChannelActivity.this.channelIndex = position;
                                LiveChannelActivity.this.restartPlayback();
                                Message message = new Message();
                                message.what = 9;
                                LiveChannelActivity.this.messageHandler.sendMessage(message);
                                return;
                            }
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                        return;
                    }
                    // A level 1 item without has_files == 1 goes to showEpisodeDialog instead of
                    // playing.
                    if (((VodSerialListBean.JsBean.DataBean) serialList.getJs().getData().get(position)).getHas_files() != 1) {
                        if (PlaybackState.serialLevel != 1) {
                            clickAction = 0;
                        } else {
                            LiveChannelActivity.this.showEpisodeDialog(position);
                        }
                        if (clickAction != 1) {
                            if (clickAction != 0) {
                                return;
                            }
                            if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                    || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                if (LiveChannelActivity.this.player.isPlaying()) {
                                    LiveChannelActivity.this.player.pause();
                                }
                                LiveChannelActivity.this.channelIndex = position;
                                LiveChannelActivity.this.restartPlayback();
                                Message message = new Message();
                                message.what = 9;
                                LiveChannelActivity.this.messageHandler.sendMessage(message);
                                return;
                            }
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                        return;
                    }
                    // The level 1 position is saved before serialLevel becomes 2.
                    PlaybackState.seasonIndex = position;
                    PlaybackState.serialLevel++;
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                    return;
                }
                // Content types other than 1 and 2 never drill. serialLevel 1 goes to
                // showEpisodeDialog and any other level plays.
                if (sourceType != 2) {
                    if (PlaybackState.serialLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.showEpisodeDialog(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.pause();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.restartPlayback();
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        Message message = new Message();
                        message.what = 9;
                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                        return;
                    }
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                    return;
                }
                // Source type 2 uses the same level ladder as content type 1.
                int level = PlaybackState.serialLevel;
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 0) {
                                if (level != 1) {
                                    clickAction = 0;
                                } else {
                                    LiveChannelActivity.this.showEpisodeDialog(position);
                                }
                                if (clickAction != 1) {
                                    if (clickAction != 0) {
                                        return;
                                    }
                                    if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                            || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                        if (LiveChannelActivity.this.player.isPlaying()) {
                                            LiveChannelActivity.this.player.pause();
                                        }
                                        LiveChannelActivity.this.channelIndex = position;
                                        LiveChannelActivity.this.restartPlayback();
                                        Message message = new Message();
                                        message.what = 9;
                                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                                        return;
                                    }
                                    Message message = new Message();
                                    message.what = 9;
                                    LiveChannelActivity.this.messageHandler.sendMessage(message);
                                    return;
                                }
                                LiveChannelActivity.this.channelIndex = 0;
                                PlaybackState.pageIndex = 0;
                                LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                                return;
                            }
                            if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListDefault.getJs().getData().get(position))
                                    .getHas_files() != 1) {
                                if (PlaybackState.serialLevel != 1) {
                                    clickAction = 0;
                                } else {
                                    LiveChannelActivity.this.showEpisodeDialog(position);
                                }
                                if (clickAction != 1) {
                                    if (clickAction != 0) {
                                        return;
                                    }
                                    if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                            || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                        if (LiveChannelActivity.this.player.isPlaying()) {
                                            LiveChannelActivity.this.player.pause();
                                        }
                                        LiveChannelActivity.this.channelIndex = position;
                                        LiveChannelActivity.this.restartPlayback();
                                        Message message = new Message();
                                        message.what = 9;
                                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                                        return;
                                    }
                                    Message message = new Message();
                                    message.what = 9;
                                    LiveChannelActivity.this.messageHandler.sendMessage(message);
                                    return;
                                }
                                LiveChannelActivity.this.channelIndex = 0;
                                PlaybackState.pageIndex = 0;
                                LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                                return;
                            }
                            // Same drill-down as content type 1 at level 0: seriesIndex is saved
                            // and serialLevel becomes 1.
                            PlaybackState.seriesIndex = position;
                            PlaybackState.serialLevel++;
                            LiveChannelActivity.this.channelIndex = 0;
                            PlaybackState.pageIndex = 0;
                            LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                            return;
                        }
                        if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListThree.getJs().getData().get(position)).getHas_files()
                                != 1) {
                            if (PlaybackState.serialLevel != 1) {
                                clickAction = 0;
                            } else {
                                LiveChannelActivity.this.showEpisodeDialog(position);
                            }
                            if (clickAction != 1) {
                                if (clickAction != 0) {
                                    return;
                                }
                                if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                        || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                    if (LiveChannelActivity.this.player.isPlaying()) {
                                        LiveChannelActivity.this.player.pause();
                                    }
                                    LiveChannelActivity.this.channelIndex = position;
                                    LiveChannelActivity.this.restartPlayback();
                                    Message message = new Message();
                                    message.what = 9;
                                    LiveChannelActivity.this.messageHandler.sendMessage(message);
                                    return;
                                }
                                Message message = new Message();
                                message.what = 9;
                                LiveChannelActivity.this.messageHandler.sendMessage(message);
                                return;
                            }
                            LiveChannelActivity.this.channelIndex = 0;
                            PlaybackState.pageIndex = 0;
                            LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                            return;
                        }
                        PlaybackState.fileIndex = position;
                        PlaybackState.serialLevel++;
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                        return;
                    }
                    // At level 2 the clicked item is an episode of serialListTwo, as for content
                    // type 1.
                    if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListTwo.getJs().getData().get(position)).getHas_files() != 1) {
                        if (PlaybackState.serialLevel != 1) {
                            clickAction = 0;
                        } else {
                            LiveChannelActivity.this.showEpisodeDialog(position);
                        }
                        if (clickAction != 1) {
                            if (clickAction != 0) {
                                return;
                            }
                            if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                    || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                if (LiveChannelActivity.this.player.isPlaying()) {
                                    LiveChannelActivity.this.player.pause();
                                }
                                LiveChannelActivity.this.channelIndex = position;
                                LiveChannelActivity.this.restartPlayback();
                                Message message = new Message();
                                message.what = 9;
                                LiveChannelActivity.this.messageHandler.sendMessage(message);
                                return;
                            }
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                        return;
                    }
                    PlaybackState.episodeIndex = position;
                    PlaybackState.serialLevel++;
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                    return;
                }
                // At level 1, a null serialListOne skips the has_files check for content type 2 as
                // well.
                VodSerialListBean serialList = LiveChannelActivity.serialListOne;
                if (serialList == null) {
                    if (PlaybackState.serialLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.showEpisodeDialog(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.pause();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.restartPlayback();
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        Message message = new Message();
                        message.what = 9;
                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                        return;
                    }
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                    return;
                }
                // A level 1 item without has_files == 1 goes to showEpisodeDialog here too.
                if (((VodSerialListBean.JsBean.DataBean) serialList.getJs().getData().get(position)).getHas_files() != 1) {
                    if (PlaybackState.serialLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.showEpisodeDialog(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        if (LiveChannelActivity.this.lastProgramIndex != position || LiveChannelActivity.this.currentCategoryIndex != LiveChannelActivity.this.cateIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.pause();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.restartPlayback();
                            Message message = new Message();
                            message.what = 9;
                            LiveChannelActivity.this.messageHandler.sendMessage(message);
                            return;
                        }
                        Message message = new Message();
                        message.what = 9;
                        LiveChannelActivity.this.messageHandler.sendMessage(message);
                        return;
                    }
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                    return;
                }
                // The level 1 position is saved before serialLevel becomes 2, and the list restarts
                // at page 1.
                PlaybackState.seasonIndex = position;
                PlaybackState.serialLevel++;
                LiveChannelActivity.this.channelIndex = 0;
                PlaybackState.pageIndex = 0;
                LiveChannelActivity.this.loadCategoryChannels(0 + 1, 222);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Each call schedules one more task, starting after 500 ms and repeating every 200 ms. The
     * Timer is created once and reused.
     */
    private void startPlaybackTimer() {
        if (hideTimer == null) hideTimer = new Timer();
        if (hideTimer == null) return;
        hideTask = new PlaybackTimerTask();
        hideTimer.schedule(hideTask,  500L, 200L);
    }

    /**
     * Decides how an entry is played. A result above 0 makes playItem fetch the command
     * asynchronously, and 0 or below plays the stored command directly. Any exception yields the
     * default of 2, so failures go down the fetch path.
     */
    private int resolveUrlType(int position) {
        byte fallbackType = 2;
        boolean schemeMissing = true;
        byte result = fallbackType;

        try {

            String cmd = "empty2";

            // While epgLoadState is 1, 2 or 3, directUrl is resolved in place of a list entry.
            if (epgLoadState != 1 && epgLoadState != 2 && epgLoadState != 3) {
                if (PlaybackState.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {

                    // An index past the end of the channel list reads the last channel's command
                    // instead.
                    if (tvList.getJs().getData().size() <= position) {
                        cmd = ((TvListBean.JsBean.DataBean) LiveChannelActivity.tvList.getJs().getData().get(LiveChannelActivity.tvList.getJs().getData().size() - 1)).getCmd();
                    } else {
                        cmd = ((TvListBean.JsBean.DataBean) LiveChannelActivity.tvList.getJs().getData().get(position)).getCmd();
                    }
                } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                    if (PlaybackState.hasFiles == 0 && vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                        cmd = ((VodListOldBean.JsBean.DataBean) LiveChannelActivity.vodListOld.getJs().getData().get(position)).getCmd();

                    } else if (PlaybackState.hasFiles == 1 && serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {


                        if (PlaybackState.serialLevel == 1) {
                            cmd = ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListOne.getJs().getData().get(position)).getCmd();
                        }else if (PlaybackState.serialLevel == 2){
                            cmd = ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListTwo.getJs().getData().get(position)).getCmd();
                        }else if (PlaybackState.serialLevel == 3){
                            cmd = ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListThree.getJs().getData().get(position)).getCmd();
                        }else{
                            cmd = ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListDefault.getJs().getData().get(position)).getCmd();
                        }


                    }
                }

            } else {
                cmd = LiveChannelActivity.this.directUrl;
            }

            // These checks run on the full command, with any prefix still on it. The stripped form
            // is written back only to the list entry or directUrl.
            int spaceIndex = cmd.indexOf(" ");
            int urlType;



            // a short prefix before the first space is stripped from the stored command
            if (spaceIndex > 0 && spaceIndex < 8) {
                urlType = 0;
                if (epgLoadState != 1 && epgLoadState != 2 && epgLoadState != 3) {
                    if (PlaybackState.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {

                        ((TvListBean.JsBean.DataBean) LiveChannelActivity.tvList.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                    } else if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {

                        if (PlaybackState.hasFiles == 0 && vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                            ((VodListOldBean.JsBean.DataBean) LiveChannelActivity.vodListOld.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));

                        } else if (PlaybackState.hasFiles == 1 && serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {
                            if (PlaybackState.serialLevel == 1) {
                                ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListOne.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }else if (PlaybackState.serialLevel == 2){
                                ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListTwo.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }else if (PlaybackState.serialLevel == 3){
                                ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListThree.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }else{
                                ((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListDefault.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }
                        }
                    }
                } else {
                    LiveChannelActivity.this.directUrl = cmd.substring(spaceIndex + 1);
                }
            } else {
                // A command with no space, or with its first space at index 0 or beyond 7, keeps
                // -1. It still plays directly if it has "http" or "udp" and "://".
                urlType = -1;
            }
            if (cmd.indexOf("http") < 0 && cmd.indexOf("udp") < 0) {
                urlType = 1;
            }

            if (cmd.indexOf("://") >= 0) {
            } else {
                // schemeMissing is never false, so any command without "://" becomes type 1.
                urlType = schemeMissing==true?1:0;
            }

            // The checks use "> 0", not ">= 0", so a command that starts with "localhost" or
            // "/ch/" is not caught here.
            if (cmd.indexOf("localhost") > 0) {
                spaceIndex = 2;
            } else {
                spaceIndex = urlType;
            }


            urlType = spaceIndex;
            if (cmd.indexOf("/ch/") > 0) {
                urlType = 2;

            }

            if (cmd.indexOf(":///") > 0) {
                position = fallbackType;
            } else {
                position = urlType;
            }

            result = (byte)position;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Rebuilds the adapters from the static lists and installs the listeners. favList holds the
     * server's fav flag and channelIds the locally stored "1" flag, both aligned by index with the
     * data list.
     */
    private void refreshLists() {


        if (tvList != null && PlaybackState.contentType == 0) {
            // Both flag lists are cleared first, so they never carry entries from an earlier list.
            if (this.favList.size() > 0) {
                this.favList.clear();
            }

            if (this.channelIds.size() > 0) {
                this.channelIds.clear();
            }

            for(int idx = 0; idx < LiveChannelActivity.tvList.getJs().getData().size(); ++idx) {

                if (((TvListBean.JsBean.DataBean)LiveChannelActivity.tvList.getJs().getData().get(idx)).getFav() == 1) {
                    this.favList.add(1);
                } else {
                    this.favList.add(0);
                }

                favFlag = getPreference(((TvListBean.JsBean.DataBean)LiveChannelActivity.tvList.getJs().getData().get(idx)).getId().toString());

                if (favFlag.equals("1")) {
                    this.channelIds.add(1);
                } else {
                    this.channelIds.add(0);
                }

            }

            this.channelAdapter = new ChannelAdapter(this, tvList.getJs().getData(), favList, channelIds);
            this.lvProgram.setAdapter(this.channelAdapter);
        }

        if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {

            if (LiveChannelActivity.vodListOld != null) {
                if (this.favList.size() > 0) {
                    this.favList.clear();
                }

                if (this.channelIds.size() > 0) {
                    this.channelIds.clear();
                }

                for(int idx = 0; idx < LiveChannelActivity.vodListOld.getJs().getData().size(); ++idx) {

                    if (((VodListOldBean.JsBean.DataBean)LiveChannelActivity.vodListOld.getJs().getData().get(idx)).getFav() == 1) {
                        this.favList.add(1);
                    } else {
                        this.favList.add(0);
                    }

                    favFlag = getPreference(((VodListOldBean.JsBean.DataBean)LiveChannelActivity.vodListOld.getJs().getData().get(idx)).getId().toString());

                    if (favFlag.equals("1")) {
                        this.channelIds.add(1);
                    } else {
                        this.channelIds.add(0);
                    }

                }

                this.vodAdapter = new ProgramAdapter(this, LiveChannelActivity.vodListOld.getJs().getData(), this.favList, this.channelIds);
                this.lvProgram.setAdapter(this.vodAdapter);

            } else if (LiveChannelActivity.serialListDefault != null) {
                if (this.favList.size() > 0) {
                    this.favList.clear();
                }

                if (this.channelIds.size() > 0) {
                    this.channelIds.clear();
                }

                for(int idx = 0; idx < LiveChannelActivity.serialListDefault.getJs().getData().size(); ++idx) {

                    if (((VodSerialListBean.JsBean.DataBean)LiveChannelActivity.serialListDefault.getJs().getData().get(idx)).getFav() == 1) {
                        this.favList.add(1);
                    } else {
                        this.favList.add(0);
                    }

                    favFlag = getPreference(((VodSerialListBean.JsBean.DataBean)LiveChannelActivity.serialListDefault.getJs().getData().get(idx)).getId().toString());

                    if (favFlag.equals("1")) {
                        this.channelIds.add(1);
                    } else {
                        this.channelIds.add(0);
                    }

                }

                if (PlaybackState.serialLevel == 1){
                    this.serialAdapter = new VodSerialAdapter(this, LiveChannelActivity.serialListOne.getJs().getData(), this.favList, this.channelIds);

                }else if (PlaybackState.serialLevel == 2){
                    this.serialAdapter = new VodSerialAdapter(this, LiveChannelActivity.serialListTwo.getJs().getData(), this.favList, this.channelIds);
                }else if(PlaybackState.serialLevel == 3) {
                    this.serialAdapter = new VodSerialAdapter(this, LiveChannelActivity.serialListThree.getJs().getData(), this.favList, this.channelIds);
                }else{
                    this.serialAdapter = new VodSerialAdapter(this, LiveChannelActivity.serialListDefault.getJs().getData(), this.favList, this.channelIds);

                }

                this.lvProgram.setAdapter(this.serialAdapter);

            }

        }


        if (cateList != null) {
            this.cateAdapter = new CategoryAdapter(this);
            this.lvCate.setAdapter(this.cateAdapter);

        } else if (cateList == null) {
            // The listeners below are still installed when no category list is present.
            Toast.makeText(this, "Open category list failed, Please check your network!", Toast.LENGTH_SHORT).show();

        }

        this.lvProgram.setOnItemClickListener(new ChannelItemClickListener2());
        this.lvProgram.setOnKeyListener(new ProgramKeyListener());
        this.lvProgram.setOnItemSelectedListener(new ChannelSelectedListener2());
        this.lvCate.setOnItemSelectedListener(new CategorySelectListener());
        this.lvCate.setOnItemClickListener(new CategoryClickListener());
        this.registerForContextMenu(this.lvProgram);
        this.registerForContextMenu(this.lvCate);

        // Returning false lets the long press go on to open the context menu registered above. The
        // position is remembered for that menu.
        this.lvProgram.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                channelIndex2 = i;
                return false;
            }
        });

        this.lvCate.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                return false;
            }
        });


    }

    /**
     * Either hands the entry to the async fetch or plays it now. When it plays now, it records
     * where playback came from so restoreSelection can return there.
     */
    private void playItem(int position) {

        Uri media=null;

        if (this.resolveUrlType(position) > 0) {
            this.fetchCommandAsync(position);
        } else {

            clearOverlay();

            PlaybackState.currentplayer = 1;

            if (this.epgLoadState != 1 && this.epgLoadState != 2 && this.epgLoadState != 3) {
                playMode = 0;

                if (PlaybackState.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {
                    media = Uri.parse(((TvListBean.JsBean.DataBean)LiveChannelActivity.tvList.getJs().getData().get(position)).getCmd());
                    streamUrl = LiveChannelActivity.tvList.getJs().getData().get(position).getCmd();
                } else if ((PlaybackState.contentType == 1 || PlaybackState.contentType == 2)) {
                    if (PlaybackState.hasFiles == 0 && vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                    media = Uri.parse(((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getCmd());
                    streamUrl = vodListOld.getJs().getData().get(position).getCmd();

                } else if (PlaybackState.hasFiles == 1 && LiveChannelActivity.serialListDefault != null && serialListDefault.getJs().getData().size() > 0){

                        if (PlaybackState.serialLevel == 1){
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)LiveChannelActivity.serialListOne.getJs().getData().get(position)).getCmd());
                            streamUrl = LiveChannelActivity.serialListOne.getJs().getData().get(position).getCmd();
                        }else if (PlaybackState.serialLevel == 2){
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)LiveChannelActivity.serialListTwo.getJs().getData().get(position)).getCmd());
                            streamUrl = LiveChannelActivity.serialListTwo.getJs().getData().get(position).getCmd();
                        }else if (PlaybackState.serialLevel == 3){
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)LiveChannelActivity.serialListThree.getJs().getData().get(position)).getCmd());
                            streamUrl = LiveChannelActivity.serialListThree.getJs().getData().get(position).getCmd();
                        }else{
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)LiveChannelActivity.serialListDefault.getJs().getData().get(position)).getCmd());
                            streamUrl = LiveChannelActivity.serialListDefault.getJs().getData().get(position).getCmd();
                        }

                 }
                }

            } else {
                // The directUrl is used for this one play only. Resetting the state makes the next
                // call read the lists again.
                if (epgLoadState == 2) {
                    playMode = 2;
                }
                this.epgLoadState = 0;
                media = Uri.parse(this.directUrl);

                streamUrl = this.directUrl;

            }

            // Maps cateIndex to the stored index: 0 stays 0, 1 becomes the last category, and any
            // higher value drops by one. With 5 categories, 1 becomes 4 and 3 becomes 2.
            int savedCateIndex = cateIndex <= 1 ? (cateIndex == 1 ? cateList.getJs().size() - 1 : cateIndex) : this.cateIndex - 1;
            // Stored before playback starts, so the position is kept even if playback fails.
            PrefsHelper.putPreference(this, "lastCateIndex", savedCateIndex);
            PrefsHelper.putPreference(this, "lastProIndex", this.currentAudioIndex);
            PrefsHelper.putPreference(this, "lastPageIndex", PlaybackState.pageIndex);
            this.currentCategoryIndex = this.cateIndex;
            this.lastProgramIndex = this.currentAudioIndex;
            this.lastPageIndex = PlaybackState.pageIndex;

            if (PlaybackState.contentType == 0) {
                sendChannelCommands(position);
            }


            int censored = -1;
            int xxxIndex = -1;

            if (PlaybackState.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {
                // Any "1" in the server's censored field marks the channel. A local preference of
                // "1" for the item id, or "XXX" in the name, does the same. VOD items skip the
                // server field.
                censored = ((TvListBean.JsBean.DataBean)LiveChannelActivity.tvList.getJs().getData().get(position)).getCensored().indexOf("1");


                favFlag = getPreference(((TvListBean.JsBean.DataBean)LiveChannelActivity.tvList.getJs().getData().get(position)).getId().toString());
                if (favFlag.equals("1")) {
                    censored = 1;
                }

                xxxIndex = ((TvListBean.JsBean.DataBean)LiveChannelActivity.tvList.getJs().getData().get(position)).getName().indexOf("XXX");

            } else if (PlaybackState.contentType > 0 && PlaybackState.hasFiles == 0){

                if (vodListOld != null && vodListOld.getJs().getData().size() > 0) {

                    favFlag = getPreference(((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getId().toString());
                    if (favFlag.equals("1")) {
                        censored = 1;
                    }
                    xxxIndex = ((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getName().indexOf("XXX");
                }

            } else if (PlaybackState.contentType > 0 && PlaybackState.hasFiles == 1){

                if (serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {

                    favFlag = getPreference(((VodSerialListBean.JsBean.DataBean)serialListDefault.getJs().getData().get(position)).getId().toString());
                    if (favFlag.equals("1")) {
                        censored = 1;
                    }
                    xxxIndex = ((VodSerialListBean.JsBean.DataBean)serialListDefault.getJs().getData().get(position)).getName().indexOf("XXX");
                }

            }

            // censored, locked or adult items ask for the password first
            if (censored < 0 && xxxIndex < 0 || forceRestart) {
                if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                        player.setDataSource(secondSurface, media);
                        bindViews();
                        player.prepare();

                    }else if (player.getPlayerType() == PlayerFacade.PLAYER_SYSTEM){

                        player.setDataSource(surfaceview, media);


                }
            } else {
                // Behind the prompt, VLC gets its source and views but is not prepared. The system
                // player is given nothing here.
                showPasswordPrompt();

                if (player.getPlayerType() == PlayerFacade.PLAYER_VLC){
                    player.setDataSource(secondSurface, media);
                    bindViews();
                }


            }
        }
    }

    /**
     * Steps to the previous entry. At the first entry of a multi-page list it loads the previous
     * page instead.
     */
    private void selectPrevious() {
        try {
            // Ignored while isBusy2 is set.
            if (this.isBusy2) {
                return;
            }

            int size = 0;
            if (PlaybackState.contentType == 0) {
                size = tvList.getJs().getData().size();
            } else if ((PlaybackState.contentType == 1 || PlaybackState.contentType == 2)) {
                if (PlaybackState.hasFiles == 0) {
                    size = vodListOld.getJs().getData().size();
                }else if (PlaybackState.hasFiles == 1){
                    if (PlaybackState.serialLevel == 1){
                        size = serialListOne.getJs().getData().size();
                    }else if (PlaybackState.serialLevel == 2){
                        size = serialListTwo.getJs().getData().size();
                    }else if (PlaybackState.serialLevel== 3){
                        size = serialListThree.getJs().getData().size();
                    }else{
                        size = serialListDefault.getJs().getData().size();
                    }

                    // Series below the top level are not stepped through.
                    if (PlaybackState.serialLevel > 0){
                        return;
                    }
                }
            }

            if (player.hasPlayer()) {
                player.pause();
            }

            // With a single page, index 0 wraps to the last entry of the current list.
            if (this.channelIndex == 0 && PlaybackState.pageCount > 1) {
                PlaybackState.pageIndex = (PlaybackState.pageIndex + PlaybackState.pageCount - 1) % PlaybackState.pageCount;
                loadCategoryChannels(PlaybackState.pageIndex + 1, 1);
            } else {
                this.channelIndex = this.channelIndex - 1 < 0 ? size - 1 : this.channelIndex - 1;
                if (playMode > 0) {
                    playMode = 0;
                }
                restartPlayback();
                refreshDisplay();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns to the category and page recorded by the last playItem.
     */
    private void restoreSelection() {
        if (this.cateIndex != this.currentCategoryIndex) {
            this.cateIndex = this.currentCategoryIndex;
            this.cateAdapter.setSelectedIndex(this.cateIndex);

            PlaybackState.currentCategory = this.cateIndex;

            // An out-of-range category index falls back to category 0.
            PlaybackState.stbSettings.setCategory(LiveChannelActivity.cateList.getJs().get(LiveChannelActivity.cateList.getJs().size() <= PlaybackState.currentCategory ? 0 : PlaybackState.currentCategory).getId());
            // pageIndex is set to 0 here, so if the saved page is not 0, the block below loads a
            // second time.
            PlaybackState.pageIndex = 0;
            PlaybackState.serialLevel = 0;
            this.channelIndex = Math.max(this.lastProgramIndex, 0);
            loadCategoryChannels(PlaybackState.pageIndex + 1, 3);
        }

        if (PlaybackState.pageIndex != this.lastPageIndex) {
            PlaybackState.pageIndex = this.lastPageIndex ;
            loadCategoryChannels(PlaybackState.pageIndex +1, 0);
        }

    }

    /**
     * Jumps 10 s back from the current time. Within the first 10 s the target is negative and is
     * passed on as is.
     */
    private void seekBack() {
        this.currentPositionMs = player.getTimeMs();
        this.currentPositionMs -= 10000;
        player.seekTo(this.currentPositionMs);

    }

    /**
     * Choosing a category restarts at its first page, top series level and first channel.
     */
    class CategoryClickListener implements AdapterView.OnItemClickListener {
        CategoryClickListener() {
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (PlaybackState.deviceType.equals("nontvdevice")) {

            }

            LiveChannelActivity.this.categoryIndex = position;
            LiveChannelActivity.this.cateAdapter.setSelectedIndex(LiveChannelActivity.this.categoryIndex);
            PlaybackState.currentCategory = LiveChannelActivity.this.categoryIndex;
            // The category index is not range-checked here, unlike in restoreSelection.
            PlaybackState.stbSettings.setCategory(LiveChannelActivity.cateList.getJs().get(PlaybackState.currentCategory).getId());
            PlaybackState.pageIndex = 0;
            PlaybackState.serialLevel = 0;
            LiveChannelActivity.this.channelIndex = 0;
            loadCategoryChannels(PlaybackState.pageIndex + 1, 3);
            Log.e("l1034l0111", "onItemClick: position " + position + " catindex " + PlaybackState.currentCategory);

            // Cleared so the next censored item asks for the password again.
            forceRestart = false;
        }
    }

}
