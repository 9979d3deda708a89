/*
 * Runs the first screen: the menu, six stored portal slots, the settings spinners, the parental
 * password and the connection that loads a portal for the chosen content type. A slot tap, boot
 * start, retry or the iptv card goes through connect. connect saves the form, shows the loading
 * panel and opens a StbSettings session on a worker thread. The worker fills LiveChannelActivity's
 * lists and this class's public statics, then posts messages that PortalMessageHandler applies on
 * the UI thread. The connecting flag blocks a second connection and the panel keys until
 * MSG_LOADED or MSG_FAILED arrives.
 */
package com.syrobex.ssstalker.live.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syrobex.R;
import com.syrobex.api.StbSettings;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ui.animation.PrefsHelper;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.TimeZone;

/**
 * The portal screen: portals, login, settings and the update check. Its static fields hold the
 * state that the other screens read.
 */
public class PlaybackState extends LangSelectActivity {
    // ---- state read by the other screens (begin) ----
    public static int mode;
    public static String portalUrl = "";
    /**
     * Set in onCreate from the UI mode: tvdevice on a television, nontvdevice otherwise.
     */
    public static String deviceType = "";
    /**
     * The zone id put into every request's cookie; connect reads it, so a change takes effect on
     * the next connection.
     */
    public static String timeZoneId = "";
    /**
     * 0 live, 1 vod, 2 series; also the child index of the checked type button and the value saved
     * as Stalker_Portal_Type.
     */
    public static int contentType;
    // the portal session every screen sends its requests through
    public static StbSettings stbSettings;
    // the list page shown (0-based), the pages and the items per page of the list
    public static int pageIndex;
    public static int pageCount;
    public static int pageSize;
    // the pages of the EPG list and the day it shows
    public static int epgPageCount;
    public static int selectedDayIndex;
    // the category shown
    public static int currentCategory;
    // VOD lists: 0 = a flat list, 1 = series with seasons and episodes (has_files)
    public static int hasFiles;
    // series level 0..3 and the position chosen on each level
    public static int serialLevel;
    public static int seriesIndex;
    public static int seasonIndex;
    public static int episodeIndex;
    public static int fileIndex;
    // 1 while an episode chosen in the episode dialog waits for its link
    public static int pendingSerial;
    public static String shortEpgText = "";
    public static int savedChannelIndex;
    public static int status;
    public static int exitFlag;
    // 1 asked to play, 2 buffered, 3 playing
    public static int currentplayer;
    // ---- state read by the other screens (end) ----

    private static final int MSG_PROGRESS = 1;
    /**
     * Posted by the connection worker and handled by PortalMessageHandler on the UI thread.
     */
    private static final int MSG_LOADED = 2;
    private static final int MSG_FAILED = 3;
    // The build's brand (1..5): picks the background and the update channel.
    private static final int BRAND_MODE = 2;

    CardView language_setting;
    ImageView BlomcBG;
    Spinner BootStartSpinner;
    TextView BootStartTxT;
    TextView Change_Password;
    ImageView CommonBG;
    RadioButton Iptv_Type;
    TextView Load_Portals;
    Spinner MediaPlayerSpinner;
    Spinner OriginalmacSpinner;
    TextView allowlivesubtitleTxT;
    Switch allowlivesubtitle;
    TextView MediaPlayerTxT;
    TextView Password;
    TextView Portal1;
    TextView Portal2;
    TextView Portal3;
    TextView Portal4;
    TextView Portal5;
    TextView Portal6;
    ImageView PowerskyBG;
    ImageView SabBG;
    RadioButton Series_Type;
    RelativeLayout Stalker_Portals_Login;
    RelativeLayout nointernet;
    Button btn_retry_internet;
    RelativeLayout Stalker_Portals_Menu;
    LinearLayout settingoptions;
    CardView selectportalmain;
    CardView iptv_cardview;
    CardView setting_cardview;
    LinearLayout layouteditportal;
    RadioGroup SwitchGroup;
    RelativeLayout SystemSetting;
    Spinner TimeZoneSpinner;
    TextView TimeZoneTxT;
    TextView UserName;
    RadioButton Vod_Type;
    TextView Yellow_txt;
    TextView Red_txt;
    ImageView red_icon;
    EditText edit_password;
    EditText edit_portal1;
    EditText edit_portal2;
    EditText edit_portal3;
    EditText edit_portal4;
    EditText edit_portal5;
    EditText edit_portal6;
    WebView webView;
    EditText edit_username;
    TextView load_var;
    TextView stalker_info;
    ProgressBar stalker_load_bar;
    RelativeLayout stalker_load_menu;
    TextView stalker_version;

    /**
     * Slot n sits at index n - 1 in both arrays.
     */
    private TextView[] portalViews;
    private EditText[] portalEdits;
    /**
     * Sorted in setupSettings so that Arrays.binarySearch can find the saved zone.
     */
    private String[] timeZoneIds;
    // The portal slot (1..6) of the last connection; the one the iptv card and retry use.
    private int portalIndex = 1;
    // True once a portal's categories and first page are loaded for the chosen type.
    private boolean portalLoaded = false;
    /**
     * Set by the iptv card when nothing is loaded, so the live screen opens as soon as the
     * connection finishes; a failure clears it.
     */
    private boolean openLiveWhenLoaded = false;
    /**
     * Touched only on the UI thread: set by connect, cleared by the handler. While it is true,
     * connect returns at once and the back, red and yellow keys are ignored.
     */
    private boolean connecting = false;
    private Gson jsonParser = new Gson();
    /**
     * Created with the activity on the UI thread, so its messages are handled there and may touch
     * the views.
     */
    private Handler messageHandler = new PortalMessageHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_state);
        ButterKnife.bind(this);
        // Built right after binding, before refreshPortals and the slot listeners use them.
        portalViews = new TextView[]{Portal1, Portal2, Portal3, Portal4, Portal5, Portal6};
        portalEdits = new EditText[]{edit_portal1, edit_portal2, edit_portal3, edit_portal4, edit_portal5, edit_portal6};

        // Set before showBrandBackground, which reads it.
        mode = BRAND_MODE;
        showBrandBackground();
        // uiMode packs the device type together with the night bits; the mask keeps only the type.
        int uiModeType = getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        deviceType = uiModeType == Configuration.UI_MODE_TYPE_TELEVISION ? "tvdevice" : "nontvdevice";
        contentType = PrefsHelper.getPreference(this, "Stalker_Portal_Type", 0);
        // The slot of the last connection, used by the iptv card and retry until another slot is
        // tapped.
        portalIndex = PrefsHelper.getPreference(this, "Stalker_PortalIndex", 1);
        stalker_version.setText(getString(R.string.portal_version, getVersionName()));

        for (int i = 0; i < portalViews.length; i++) {
            // Listeners get slot numbers 1..6, matching the Stalker_Portal1..6 keys.
            portalViews[i].setOnClickListener(new PortalClickListener(i + 1));
        }
        refreshPortals();
        edit_username.setText(PrefsHelper.getStringPreference(this, "Stalker_UserName", ""));
        edit_password.setText(PrefsHelper.getStringPreference(this, "Stalker_Password", ""));
        ((RadioButton) SwitchGroup.getChildAt(contentType)).setChecked(true);
        // Attached only after the saved type is checked, so restoring it neither saves it again
        // nor clears portalLoaded; contentType doubles as the child index, so the group must hold
        // the three type buttons in this order.
        SwitchGroup.setOnCheckedChangeListener(new PortalTypeChangeListener());
        setupSettings();

        language_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlaybackState.this, MainLangActivity.class));
            }
        });
        btn_retry_internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the last slot with the form's current login.
                connect(portalIndex);
            }
        });
        selectportalmain.requestFocus();

        new UpdateChecker(this).checkForUpdate();

        // Boot start: Stalker_DefaultIndex names the portal to connect to as the screen opens.
        int defaultIndex = PrefsHelper.getPreference(this, "Stalker_DefaultIndex", 0);
        // 0 means no boot start; spinner position n names slot n, because SettingSelectedListener
        // saves the position under this key.
        if (defaultIndex > 0) {
            connect(defaultIndex);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.selectportalmain) {
            showPanel(Stalker_Portals_Login);
            Portal1.requestFocus();
        } else if (id == R.id.iptv) {
            // A loaded portal opens the live screen at once; otherwise the last slot is connected
            // and MSG_LOADED opens it.
            if (portalLoaded) {
                openLive();
            } else {
                openLiveWhenLoaded = true;
                connect(portalIndex);
            }
        } else if (id == R.id.setting) {
            showPanel(SystemSetting);
            BootStartSpinner.requestFocus();
        } else if (id == R.id.editportal) {
            // The same button opens and closes the editor; closing saves the six trimmed fields,
            // so a cleared field empties its slot and its label shows the empty text.
            if (layouteditportal.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < portalEdits.length; i++) {
                    PrefsHelper.putPreference(this, "Stalker_Portal" + (i + 1), portalEdits[i].getText().toString().trim());
                }
                layouteditportal.setVisibility(View.GONE);
                refreshPortals();
                Portal1.requestFocus();
            } else {
                for (int i = 0; i < portalEdits.length; i++) {
                    // Filled from the saved values each time the editor opens, so unsaved edits
                    // from an earlier opening are dropped.
                    portalEdits[i].setText(getPortal(i + 1));
                }
                layouteditportal.setVisibility(View.VISIBLE);
                edit_portal1.requestFocus();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the portals, settings or no-internet panel returns to the menu; on the menu,
        // or while connecting, it falls through to the default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && Stalker_Portals_Menu.getVisibility() != View.VISIBLE && !connecting) {
            layouteditportal.setVisibility(View.GONE);
            showPanel(Stalker_Portals_Menu);
            selectportalmain.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_PROG_RED && !connecting) {
            showPanel(Stalker_Portals_Login);
            // Reuses the edit toggle, so a second red press saves the slots and closes the editor.
            onViewClicked(findViewById(R.id.editportal));
            return true;
        }
        // Checking the next button fires PortalTypeChangeListener, which saves the type; worked:
        // series (2) wraps round to live, as (2 + 1) % 3 = 0.
        if (keyCode == KeyEvent.KEYCODE_PROG_YELLOW && !connecting) {
            ((RadioButton) SwitchGroup.getChildAt((contentType + 1) % 3)).setChecked(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getPortal(int index) {
        return PrefsHelper.getStringPreference(this, "Stalker_Portal" + index, "");
    }

    private void refreshPortals() {
        for (int i = 0; i < portalViews.length; i++) {
            String url = getPortal(i + 1);
            // The slot number is shown either way, so an empty slot still reads as its number.
            portalViews[i].setText(url.isEmpty() ? getString(R.string.portal_slot_empty, i + 1)
                    : getString(R.string.portal_slot, i + 1, url));
        }
    }

    // One of the menu, the portals, the settings, the loading or the no-internet panel.
    private void showPanel(View panel) {
        // Exactly one panel is visible at a time; the others are GONE.
        View[] panels = {Stalker_Portals_Menu, Stalker_Portals_Login, SystemSetting, stalker_load_menu, nointernet};
        for (View v : panels) {
            v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
        }
    }

    private void showBrandBackground() {
        ImageView[] backgrounds = {BlomcBG, CommonBG, PowerskyBG, SabBG};
        // mode 1 shows the first background, 3 the third and 4 the fourth; any other value, this
        // build's 2 included, shows the second.
        int shown = mode == 1 ? 0 : mode == 3 ? 2 : mode == 4 ? 3 : 1;
        for (int i = 0; i < backgrounds.length; i++) {
            backgrounds[i].setVisibility(i == shown ? View.VISIBLE : View.GONE);
        }
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version is shown when the package cannot be looked up.
            return "";
        }
    }

    private void setupSettings() {
        BootStartSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.portal_boot_start, android.R.layout.simple_spinner_item));
        // Each spinner shows its saved position; its listener stores the position as an int under
        // the same key.
        BootStartSpinner.setSelection(PrefsHelper.getPreference(this, "Stalker_DefaultIndex", 0));
        BootStartSpinner.setOnItemSelectedListener(new SettingSelectedListener("Stalker_DefaultIndex"));
        MediaPlayerSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.portal_media_player, android.R.layout.simple_spinner_item));
        MediaPlayerSpinner.setSelection(PrefsHelper.getPreference(this, "Stalker_PlayerIndex", 0));
        MediaPlayerSpinner.setOnItemSelectedListener(new SettingSelectedListener("Stalker_PlayerIndex"));
        OriginalmacSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.portal_mac, android.R.layout.simple_spinner_item));
        OriginalmacSpinner.setSelection(PrefsHelper.getPreference(this, "Stalker_MacIndex", 0));
        OriginalmacSpinner.setOnItemSelectedListener(new SettingSelectedListener("Stalker_MacIndex"));

        // Sorted because the saved zone is found with a binary search below.
        timeZoneIds = TimeZone.getAvailableIDs();
        Arrays.sort(timeZoneIds);
        // The device's own zone is used until the user picks one.
        timeZoneId = PrefsHelper.getStringPreference(this, "Stalker_TimeZone", TimeZone.getDefault().getID());
        TimeZoneSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, timeZoneIds));
        // A saved id not in the list makes binarySearch negative, and Math.max turns that into the
        // first zone.
        TimeZoneSpinner.setSelection(Math.max(0, Arrays.binarySearch(timeZoneIds, timeZoneId)));
        TimeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectedListener());

        // Stored as 1 or 0 rather than as a boolean.
        allowlivesubtitle.setChecked(PrefsHelper.getPreference(this, "AllowLiveSubtitle", 0) == 1);
        allowlivesubtitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putPreference(PlaybackState.this, "AllowLiveSubtitle", isChecked ? 1 : 0);
            }
        });
        Change_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordDialog();
            }
        });
    }

    // Asks for the current parental password and a new one; the new one is kept only when the
    // current one matches.
    private void showPasswordDialog() {
        final EditText oldPassword = new EditText(this);
        final EditText newPassword = new EditText(this);
        oldPassword.setHint(R.string.portal_old_password);
        newPassword.setHint(R.string.portal_new_password);
        // Digits only, masked as they are typed.
        oldPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        newPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(oldPassword);
        fields.addView(newPassword);
        new AlertDialog.Builder(this)
                .setTitle(R.string.portal_change_password)
                .setView(fields)
                .setPositiveButton(R.string.portal_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0000 is the password until one is set.
                        String current = PrefsHelper.getStringPreference(PlaybackState.this, "Adult_Password", "0000");
                        String entered = newPassword.getText().toString();
                        // A wrong current password and an empty new one share the failure toast,
                        // and both leave the stored password unchanged.
                        if (oldPassword.getText().toString().equals(current) && entered.length() > 0) {
                            PrefsHelper.putPreference(PlaybackState.this, "Adult_Password", entered);
                            Toast.makeText(PlaybackState.this, R.string.portal_password_changed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PlaybackState.this, R.string.portal_password_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.portal_cancel, null)
                .show();
    }

    // The box's MAC: the device's own, or another one made once and kept.
    private String getMac() {
        // Position 0 of the MAC spinner means the device's own MAC; any other position uses the
        // kept one.
        if (PrefsHelper.getPreference(this, "Stalker_MacIndex", 0) == 0) {
            try {
                // The first eth0 or wlan0 interface with a 6-byte address wins, in the order the
                // system lists them.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = networkInterface.getHardwareAddress();
                    if ((networkInterface.getName().equals("eth0") || networkInterface.getName().equals("wlan0"))
                            && address != null && address.length == 6) {
                        return formatMac(address);
                    }
                }
            } catch (Exception e) {
                // Any failure here, like finding no matching interface, falls through to the kept
                // MAC.
                e.printStackTrace();
            }
        }
        String otherMac = PrefsHelper.getStringPreference(this, "Stalker_OtherMac", "");
        // Made only when none is kept, then saved, so the box keeps the same MAC across starts.
        if (otherMac.isEmpty()) {
            byte[] address = {0x00, 0x1A, 0x79, 0, 0, 0};
            byte[] tail = new byte[3];
            // The first three bytes are fixed; only the last three are random.
            new Random().nextBytes(tail);
            System.arraycopy(tail, 0, address, 3, 3);
            otherMac = formatMac(address);
            PrefsHelper.putPreference(this, "Stalker_OtherMac", otherMac);
        }
        return otherMac;
    }

    private static String formatMac(byte[] address) {
        StringBuilder sb = new StringBuilder();
        for (byte b : address) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // %02X prints two uppercase hex digits even for a negative byte, e.g. (byte) -1 gives
            // FF; the bytes are joined with colons.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Opens a session on portal slot index, with the login when a username is given, and loads
     * its categories and the list page of the chosen type on a worker thread. The thread posts
     * MSG_PROGRESS while it works, then MSG_LOADED, or MSG_FAILED when the portal gives no session
     * (or refuses the login) or no categories.
     */
    private void connect(final int index) {
        // connecting is reset only by MSG_LOADED or MSG_FAILED, so a tap during a load is ignored.
        if (connecting) {
            return;
        }
        connecting = true;
        // Cleared at once so the iptv card does not open the previous portal's lists while this
        // one loads.
        portalLoaded = false;
        portalIndex = index;
        PrefsHelper.putPreference(this, "Stalker_PortalIndex", index);
        // The form, MAC and type are read here on the UI thread and handed to the worker as final
        // locals, so the worker never touches the views.
        final String login = edit_username.getText().toString();
        final String password = edit_password.getText().toString();
        PrefsHelper.putPreference(this, "Stalker_UserName", login);
        PrefsHelper.putPreference(this, "Stalker_Password", password);
        final String url = getPortal(index);
        final String mac = getMac();
        // Captured so that changing the type mid-load does not mix types; that change instead
        // clears portalLoaded for the next connection.
        final int type = contentType;
        portalUrl = url;
        stalker_load_bar.setProgress(0);
        load_var.setText(getString(R.string.portal_progress, 0));
        stalker_info.setText(getString(R.string.portal_connecting, url));
        showPanel(stalker_load_menu);

        new Thread() {
            @Override
            public void run() {
                // A fresh instance, but its state lives in StbConstants' statics, so it replaces
                // the session every screen uses.
                StbSettings session = new StbSettings();
                if (!session.openSession(url, mac, timeZoneId, login, password)) {
                    messageHandler.sendEmptyMessage(MSG_FAILED);
                    return;
                }
                // 40 and 70 are the percentages shown along the way; MSG_LOADED sets 100.
                postProgress(40, getString(R.string.portal_loading_categories));
                session.setStbType(type);
                String categories = session.fetchCategories();
                // The same test as the live screen's category loader: a list has a title.
                if (categories.length() <= 20 || categories.indexOf("title") <= 0) {
                    // A failure here leaves stbSettings and the live screen's lists as they were.
                    messageHandler.sendEmptyMessage(MSG_FAILED);
                    return;
                }
                CateListBean cateList = jsonParser.fromJson(categories, CateListBean.class);
                if (type == 0 && cateList.getJs() != null) {
                    // Groups hidden in the live screen's group editor are left out, as its own
                    // loader does.
                    SharedPreferences hidden = LiveChannelActivity.groupStates(PlaybackState.this);
                    // Walks backwards so each removal shifts only entries already checked.
                    for (int i = cateList.getJs().size() - 1; i >= 0; i--) {
                        if (LiveChannelActivity.isGroupHidden(hidden, cateList.getJs().get(i).getId())) {
                            cateList.getJs().remove(i);
                        }
                    }
                }
                // Fails when the portal has no categories or all of them are hidden.
                if (cateList.getJs() == null || cateList.getJs().isEmpty()) {
                    messageHandler.sendEmptyMessage(MSG_FAILED);
                    return;
                }
                LiveChannelActivity.setCateList(PlaybackState.this, cateList);
                // The live screen gets the chosen type's list alone, not one of another type.
                LiveChannelActivity.setTvList(PlaybackState.this, null);
                LiveChannelActivity.setVodListOld(PlaybackState.this, null);
                LiveChannelActivity.setVodSerialA(PlaybackState.this, null);
                // Reset for every type; loadFirstPage sets 1 only for a series list.
                hasFiles = 0;
                // Published only now, after the categories passed, so a failed attempt leaves the
                // previous session in place.
                stbSettings = session;
                currentCategory = 0;
                // The category and page of the last play, which the live screen selects
                // (restoreIndices), so that the same item is there again.
                int lastCategory = PrefsHelper.getPreference(PlaybackState.this, "lastCateIndex", 0);
                // 0-based here, while the portal's pages start at 1.
                pageIndex = PrefsHelper.getPreference(PlaybackState.this, "lastPageIndex", 0);
                serialLevel = 0;
                postProgress(70, getString(R.string.portal_loading_list));
                // Worked: a saved index 5 with 3 categories falls back to the first category.
                session.setCategory(cateList.getJs().get(lastCategory < cateList.getJs().size() ? lastCategory : 0).getId());
                if (type == 1 || type == 2) {
                    // 0 in all three asks for the top level of the series tree.
                    session.setSerials("0", "0", "0");
                }
                // Worked: pageIndex 0 asks the portal for page 1.
                session.setPage(pageIndex + 1);
                String page = session.fetchListPage();
                // A reply without an id is not parsed; the lists then stay null as set above, and
                // MSG_LOADED is still sent.
                if (page.indexOf("id") >= 0) {
                    loadFirstPage(type, page);
                }
                Message msg = new Message();
                msg.what = MSG_LOADED;
                // The count after hidden groups were removed, shown in the loaded text.
                msg.arg1 = cateList.getJs().size();
                messageHandler.sendMessage(msg);
            }
        }.start();
    }

    // Hands the page to the live screen as its own loader would, with the page counts.
    private void loadFirstPage(int type, String page) {
        int total;
        // Each branch stores the parsed list where the live screen reads it, and takes the page
        // size and total from the same reply.
        if (type == 0) {
            TvListBean tvList = jsonParser.fromJson(page, TvListBean.class);
            LiveChannelActivity.setTvList(this, tvList);
            pageSize = tvList.getJs().getMax_page_items();
            total = tvList.getJs().getTotal_items();
        } else if (page.indexOf("has_files") > 0) {
            hasFiles = 1;
            VodSerialListBean serialList = jsonParser.fromJson(page, VodSerialListBean.class);
            LiveChannelActivity.setVodSerialA(this, serialList);
            pageSize = serialList.getJs().getMax_page_items();
            total = serialList.getJs().getTotal_items();
        } else {
            VodListOldBean vodList = jsonParser.fromJson(page, VodListOldBean.class);
            LiveChannelActivity.setVodListOld(this, vodList);
            pageSize = vodList.getJs().getMax_page_items();
            // This format gives the total as a string, hence the parse.
            total = Integer.parseInt(vodList.getJs().getTotal_items());
        }
        // Rounds up: 95 items at 14 per page give 6 full pages with 11 left over, so 7; 28 items
        // at 14 give exactly 2.
        pageCount = total % pageSize > 0 ? total / pageSize + 1 : total / pageSize;
    }

    private void postProgress(int percent, String info) {
        // Carries the percent in arg1 and the status text in obj, which PortalMessageHandler reads
        // back.
        Message msg = new Message();
        msg.what = MSG_PROGRESS;
        msg.arg1 = percent;
        msg.obj = info;
        messageHandler.sendMessage(msg);
    }

    private void openLive() {
        startActivity(new Intent(this, LiveChannelActivity.class));
    }

    class PortalMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    stalker_load_bar.setProgress(msg.arg1);
                    load_var.setText(getString(R.string.portal_progress, msg.arg1));
                    stalker_info.setText((String) msg.obj);
                    break;
                case MSG_LOADED:
                    // Clearing connecting re-enables connect and the keys.
                    connecting = false;
                    portalLoaded = true;
                    stalker_load_bar.setProgress(100);
                    load_var.setText(getString(R.string.portal_progress, 100));
                    stalker_info.setText(getString(R.string.portal_loaded, msg.arg1));
                    showPanel(Stalker_Portals_Menu);
                    iptv_cardview.requestFocus();
                    // Set by the iptv card, so a connection started there ends on the live screen.
                    if (openLiveWhenLoaded) {
                        openLiveWhenLoaded = false;
                        openLive();
                    }
                    break;
                case MSG_FAILED:
                    connecting = false;
                    // Cleared so that a later connection from a slot does not jump to the live
                    // screen.
                    openLiveWhenLoaded = false;
                    showPanel(nointernet);
                    // Focus goes to retry, which reconnects portalIndex.
                    btn_retry_internet.requestFocus();
                    break;
            }
        }
    }

    class PortalClickListener implements View.OnClickListener {
        private final int index;

        PortalClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            connect(index);
        }
    }

    // IPTV, VOD or Series: kept as Stalker_Portal_Type; the next connection loads that type.
    class PortalTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The radio id becomes a position, 0..2, which is what contentType means everywhere
            // else.
            contentType = group.indexOfChild(group.findViewById(checkedId));
            PrefsHelper.putPreference(PlaybackState.this, "Stalker_Portal_Type", contentType);
            // The loaded lists are of the previous type, so the iptv card must connect again.
            portalLoaded = false;
        }
    }

    class SettingSelectedListener implements AdapterView.OnItemSelectedListener {
        private final String key;

        SettingSelectedListener(String key) {
            this.key = key;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position itself is stored; onCreate, setupSettings and getMac read it back as an
            // index.
            PrefsHelper.putPreference(PlaybackState.this, key, position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class TimeZoneSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Takes effect on the next connection; the open session keeps the cookie part
            // openSession gave it.
            timeZoneId = timeZoneIds[position];
            PrefsHelper.putPreference(PlaybackState.this, "Stalker_TimeZone", timeZoneId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
