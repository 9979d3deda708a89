package com.syrobex.ssstalker.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syrobex.R;
import com.syrobex.list.adapter.EditGroupAdapter;
import com.syrobex.list.adapter.EditGroupViewHolder;
import com.syrobex.ui.animation.PrefsHelper;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EditGroupBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;

public class LiveChannelActivity extends LangSelectActivity
        implements IVLCVout.OnNewVideoLayoutListener {

    @BindView(R.id.live_edit_group)

    RelativeLayout live_edit_group;
    @BindView(R.id.listview)
    ListView listView;
    private BaseAdapter channelAdapter2;
    List<EditGroupBean> editGroupList;
    @BindView(R.id.edit_group_details)
    TextView edit_group_details;
    @BindView(R.id.edit_group_title)
    TextView edit_group_title;
    private Context context;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private boolean inputLocked = false;
    private boolean displayPinned = false; //标识播放信息的显示
    private int selectedRow = 0;
    @BindView(R.id.rl_display)
    RelativeLayout rlDisplay;
    private String currentTrackType = "";
    private boolean forceRestart = false;
    private int retryCount = 0;
    private int hideDelay = 0;
    private Timer hideTimer = null;
    public static WeekListBean weekList;
    private String currentText;
    private boolean isBusy2 = false;
    public static ShortEpgBean shortEpg;
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();
    public static CateListBean cateList;
    private int portalType = 0;
    private boolean isPendingFav = false;
    private int focusArea = 0;
    public static int cateRowCount;
    public static int cateIndex;
    private PlayerFacade player = new PlayerFacade();
    public static TvListBean tvList;
    public static EpgListBean epgList;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    @BindView(R.id.sub_list)
    ListView sub_list;
    public static SurfaceView secondSurface;
    /**
     * Holds the raw category JSON at the same index as its entry in editGroupList.
     */
    ArrayList<String> categoryJsons = new ArrayList<>();
    /**
     * true means move mode is on. openEditGroups resets it to false.
     */
    boolean groupLocked = true;

    @BindView(R.id.menu_live)
    ListView lvCate;

    private int lastProgramIndex = 0;
    public static String categoryName;
    private boolean arrangeMode = false;
    @BindView(R.id.menu_program)
    ListView lvProgram;
    @BindView(R.id.adult_psw)
    RelativeLayout Adult_Psw;
    @BindView(R.id.enter_password)
    EditText input_password;
    @BindView(R.id.switch_group)
    RadioGroup Switch_Group;
    @BindView(R.id.iptvType)
    RadioButton IPTV_Type;
    @BindView(R.id.vodType)
    RadioButton VOD_Type;
    @BindView(R.id.seriesType)
    RadioButton SERIES_Type;

    private boolean isBusy = false;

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
        if (PlaybackState.contentMode == 0)
            refreshDisplay();
        else if (PlaybackState.contentMode == 1 || PlaybackState.contentMode == 2)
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

    // Stores a group's flag ("0" shown, "1" hidden) in the portal's "catremove" preferences
    public void saveGroupState(String categoryId, String state) {
        // The "*" select-all row never gets a flag of its own. The preference name strips "/", "."
        // and ":" from portalUrl, so "a.b:80/" gives "ab80catremove".
        if (!categoryId.equals("*")) {
            SharedPreferences.Editor editor = getSharedPreferences(PlaybackState.portalUrl.replace("/", "").replace(".", "")
                    .replace(":", "") + "catremove", MODE_PRIVATE).edit();
            editor.putString(categoryId, state);
            editor.apply();
            editor.commit();
        }
    }

    class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class TrackItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // retryCount holds the index of the last chosen row.
            if (player.isPlaying()) {
                if (player.getPlayerType() == PlayerFacade.PLAYER_VLC) {
                    // 使用VLCPlayer
                    if (player.getAudioTrackCount() > 0) {
                        retryCount = i;
                        if (currentTrackType == "Subtitles") {
                            player.setAudioTrack(player.getTrackId(retryCount));
                        } else {
                            player.setSpuTrack(player.getTrackType(retryCount));
                        }
                    }
                } else if (player.getPlayerType() == PlayerFacade.PLAYER_SYSTEM) {
                    if (i == hideDelay - 1) {
                        if (currentTrackType == "Subtitles") {
                            retryCount = i;
                            player.releaseAll();
                        }
                    } else {
                        if (currentTrackType == "Subtitles") {
                            // The system player applies a track again only when a different row is
                            // chosen.
                            if (retryCount != i) {
                                retryCount = i;
                                player.setAudioTrack(retryCount);
                            }
                            player.stopSystem();
                        } else {
                            if (retryCount != i) {
                                retryCount = i;
                                player.setSpuTrack(retryCount);
                            }
                        }
                    }
                }
            }

            // Runs whether or not anything is playing, so the sub widget closes after every click.
            player.releaseSystem();
            hideSubwidget();
        }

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
                lastProgramIndex = 0;
                // Favorites rows are always saved as shown. Other rows follow the "*" checkbox
                // only while groupLocked is false.
                for (int k = 0; k < editGroupList.size(); k++) {
                    if (!editGroupList.get(k).getTitle().contains("Favorites")) {
                        if (!groupLocked) {
                            if (!tag.checkBox.isChecked()) {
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
                    // 5↔4 and 4↔3, so the row ends at 3.
                    if (tag.checkBox.isChecked()) {
                        saveGroupState(tag.dateView.getText().toString(), "0");
                        if (i < count) {
                            for (int k = i; k < count; k++) {
                                // editGroupList and categoryJsons are parallel, so every swap must
                                // be applied to both at the same indices.
                                Collections.swap(editGroupList, k, k + 1);
                                Collections.swap(categoryJsons, k, k + 1);
                                showChannelPage(k + 1);
                            }
                        } else if (i >= count - 1) {
                            for (int k = i; k > count; k--) {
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
            channelAdapter2.notifyDataSetChanged();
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
                    hidePasswordPrompt();
                    Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                    // On a mismatch the field is cleared for another attempt.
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
            input_password.addTextChangedListener(new PasswordWatcher());
            Adult_Psw.setVisibility(View.VISIBLE);
            input_password.requestFocus();// 请求获得焦点
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void openEditGroups() {
        // Uses the same key derivation as saveGroupState, with a different suffix: "a.b:80/" gives
        // "ab80_allcategory".
        String epgDatabaseName = PlaybackState.portalUrl.replace("/", "").
                replace(".", "").replace(":", "") + "_allcategory";
        SharedPreferences groupsDB = context.getSharedPreferences(epgDatabaseName, Context.MODE_PRIVATE);
        String catData = groupsDB.getString("allcats", "0");
        // The stored list is used unless it is empty or an empty "js" array. In those cases the
        // categories are fetched from portalApi.
        if (catData.isEmpty() || catData.equals("{\"js\":[]}")) {
            catData = PlaybackState.portalApi.getAllCategories();
        }

        String sharedPref = PlaybackState.portalUrl.replace("/", "").replace(".", "").replace(":", "") + "catremove";

        SharedPreferences set = getApplicationContext().getSharedPreferences(sharedPref, MODE_PRIVATE);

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

            channelAdapter2 = new EditGroupAdapter(editGroupList, LiveChannelActivity.this);
            listView.setAdapter(channelAdapter2);
            listView.setFocusable(true);
            listView.requestFocus();
            listView.setOnKeyListener(new GroupKeyListener());
            listView.setOnItemClickListener(new GroupItemClickListener());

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
        ViewInjector.instance.attachViews(this);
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


}
