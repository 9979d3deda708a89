package com.syrobex.ssstalker.live.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrobex.R;
import com.syrobex.ui.animation.PrefsHelper;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;

/**
 * Live channel and VOD browser. The public static lists hold the most recent portal responses and
 * are shared outside this activity. They are assigned from the worker threads started in
 * loadCategories and loadCategoryChannels.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {

    public static SurfaceHolder surfaceHolder;
    @BindView(R.id.subwidget)
    LinearLayout subwidget;
    /**
     * Produces 24-hour times such as "21:05".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Each element is one category as JSON object text. ArrayList.toString() joins the elements as
     * "[a, b]", so wrapping the result in {"js": ...} gives a valid JSON document.
     */
    ArrayList<String> categoryJsons = new ArrayList<>();
    public static CateListBean cateList;
    public static EpgTypeTimeShift epgTimeShift;
    public static ShortEpgBean shortEpg;
    public static TvListBean tvList;
    public static EpgListBean epgList;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    public static VodSerialListBean serialListDefault;
    public static int cateRowCount;
    private c.f.b.q jsonParser;
    /**
     * Set when a list request starts. The failure path in loadCategoryChannels clears it before
     * returning.
     */
    private boolean isBusy2 = false;
    private Context context;
    private boolean isBusy = false;
    public static String categoryName;
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<String> categoryIds = new ArrayList<>();
    private boolean hasLoaded = false;
    private ArrayList<Integer> channelIds = new ArrayList<>();
    private int currentPosition = 0;
    private ArrayList<String> episodeNames = new ArrayList<>();
    private int categoryIndex = 0;
    private boolean cateFocused = false;
    private int focusIndex = 0;
    private int navDirection = 0;
    private int cateIndex = 0;
    private ArrayList<Integer> archiveMarks = new ArrayList<>();
    private int channelIndex = 0;
    private String checkedChannelIds = "";
    private PlayerFacade player = new PlayerFacade();
    private int portalType = 0;
    private boolean isPendingLoad = false;
    private AudioManager audioManager;
    /**
     * The loader threads report back through this handler rather than touching views themselves.
     */
    private Handler messageHandler = new ChannelMessageHandler();

    class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
    /**
     * Confirms quitting. The receiver is unregistered and the timers are cancelled before the
     * whole app exits through ResourceManager.
     */
    class ExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (homeKeyReceiver != null) {
                unregisterReceiver(homeKeyReceiver);
            }

            cancelTimers();


            if (player.isPlaying()) {
                player.start();
            }

            ResourceManager.getInstance().exit();
        }
    }

    /**
     * Pages through the channel list with the remote's page keys, wrapping at both ends.
     */
    class ChannelKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view , int keyCode, KeyEvent keyEvent) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    // Only ACTION_DOWN moves the page. The key-up event is still consumed, so one
                    // press never steps twice.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Guards the modulo below against a zero page count, which occurs before
                        // any list has loaded.
                        if (PlaybackState.pageCount > 0) {
                            // Steps back one page with wraparound. With pageCount 5, pageIndex 0
                            // becomes (0 + 5 - 1) % 5 = 4. pageIndex is 0-based; the load call
                            // takes a 1-based page number.
                            PlaybackState.pageIndex = ((PlaybackState.pageIndex + PlaybackState.pageCount) - 1) % PlaybackState.pageCount;
                            navDirection = 1;
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.pageCount > 0) {
                            // Steps forward one page with wraparound. With pageCount 5, pageIndex
                            // 4 becomes (4 + 5 + 1) % 5 = 0.
                            PlaybackState.pageIndex = ((PlaybackState.pageIndex + PlaybackState.pageCount) + 1) % PlaybackState.pageCount;
                            // navDirection tells the loader where to place focus on the new page:
                            // 1 means first item, 2 means last item.
                            navDirection = 2;
                            loadPage(PlaybackState.pageIndex + 1);
                        }
                    }
                    return true;
            }
            return false;
        }
    }
    /**
     * Records the highlighted category and shows its 1-based position out of the total, for
     * example "Category [3/12]".
     */
    class CategorySelectListener implements android.widget.AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            categoryIndex = i;
            Chlistcate.setText("Category [" + (i + 1) + "/" + cateList.getJs().size() + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
    /**
     * Same paging as ChannelKeyListener, but the new page is reloaded through loadCategoryChannels
     * with mode 0. In that mode navDirection picks the focused row.
     */
    class ProgramKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.pageCount > 0) {
                            PlaybackState.pageIndex = ((PlaybackState.pageIndex + PlaybackState.pageCount) - 1) % PlaybackState.pageCount;
                            navDirection = 1;
                            loadCategoryChannels(PlaybackState.pageIndex + 1, 0);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.pageCount > 0) {
                            PlaybackState.pageIndex = ((PlaybackState.pageIndex + PlaybackState.pageCount) + 1) % PlaybackState.pageCount;
                            navDirection = 2;
                            loadCategoryChannels(PlaybackState.pageIndex + 1, 0);
                        }
                    }
                    return true;
            }

            return false;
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
                        PlaybackState.portalClient.authenticate(
                            2,
                            tvList.getJs().getData().get(safeIndex).getCmds().get(0).getCh_id(),
                            tvList.getJs().getData().get(safeIndex).getCmd());
                    } else {
                        PlaybackState.portalClient.authenticate(
                            2,
                            tvList.getJs().getData().get(safeIndex).getId(),
                            tvList.getJs().getData().get(safeIndex).getCmd());
                    }
                    // The type 1 request always follows the type 2 request for the same channel.
                    // It uses the channel's own id, not the stream's id.
                    if (tvList != null && tvList.getJs().getData().size() > 0) {
                        PlaybackState.portalClient.authenticate(
                            1,
                            tvList.getJs().getData().get(safeIndex).getId(),
                            tvList.getJs().getData().get(safeIndex).getCmd());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                    // Stops a paused player first so the restart begins from a stopped state.
                    if (player.isPaused()) {
                        player.stop();
                    }
                    channelIndex = index;
                    // The index passed to the dialog becomes the season, and the clicked row
                    // becomes the episode.
                    PlaybackState.seasonIndex = index;
                    PlaybackState.episodeIndex = i;
                    PlaybackState.playRequest = 1;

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
                PlaybackState.portalClient.setStbType(index);
                String str = "";
                if (index == 0) {
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences(b
                        + "_" + "allcategory", 0);
                    str = sharedPreferences1.getString("allcats", "0");
                    // An empty cached list means nothing has been loaded yet, so the list is
                    // fetched from the portal.
                    if (str.isEmpty() || str.equals("{\"js\":[]}")) {
                        str = PlaybackState.portalClient.flushStage();
                    }

                } else {
                    str = PlaybackState.portalClient.flushStage();

                }
                // Anything of 20 characters or fewer, or without "title", is treated as a failed
                // fetch and reported with 0xF.
                if (str.length() > 20 && str.indexOf("title") > 0) {
                    if (index == 0) {
                        ArrayList<String> categoryJsons2 = new ArrayList<>();
                        try {
                            String c = PlaybackState.portalUrl.replace("/", "");
                            c = c.replace(".", "");
                            c = c.replace(":", "");
                            c = c + "catremove";
                            // Each category id maps to "1" in this portal's "catremove" file when
                            // the user has hidden that category.
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(c,
                                0);
                            JSONObject json = new JSONObject(str);
                            JSONArray jsonArray = json.getJSONArray("js");
                            int size = jsonArray.length();
                            // Skip categories marked as removed; the "*" entry is always kept
                            for (int i = 0; i < size; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("id");

                                // Non-"*" categories are kept unless hidden. The "*" entry is
                                // added by the separate check below, so it appears exactly once
                                // and cannot be hidden.
                                if (!sharedPreferences.getString(id, "0").equals("1")) {
                                    if (!id.equals("*")) {
                                        categoryJsons2.add(jsonArray.get(i).toString());
                                    }
                                }
                                if (id.equals("*")) {
                                    categoryJsons2.add(jsonArray.get(i).toString());
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry ends the filtering. The categories collected
                            // before it are still used.
                            e.printStackTrace();
                        }
                        cateList = jsonParser.i("{\"js\":" + categoryJsons2.toString() + "}", CateListBean.class);

                    } else {
                        cateList = jsonParser.i(str, CateListBean.class);

                    }


                    // Runs on the freshly parsed list, before the first category is selected
                    // below.
                    moveFavoritesToTop();
                    PlaybackState.contentType = index;
                    PrefsHelper.putPreference(LiveChannelActivity.this, "Stalker_Portal_Type", portalType);
                    if (player.isPaused()) {
                        player.reset();
                    }
                    cateIndex = 0;
                    PlaybackState.currentCategory = 0;
                    // An empty category list makes get(0) throw here. The thread then ends through
                    // its uncaught handler, and no 0xE is posted.
                    PlaybackState.portalClient.setMacPrefix(cateList.getJs().get(PlaybackState.currentCategory).getId());
                    PlaybackState.pageIndex = 0;

                    PlaybackState.serialLevel = 0;
                    channelIndex = 0;

                    // Content types 1 and 2 start at the top of the series hierarchy, so all three
                    // series filters are cleared.
                    if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        PlaybackState.portalClient.setSerials("0", "0", "0");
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
                isBusy2 = true;


                String result;
                PlaybackState.portalClient.setStbId(position);


                // Mode 101 asks for the link of the item at position and skips list parsing; it
                // uses the returned text as is.
                if (mode == 101) {
                    result = PlaybackState.portalClient.authenticate(9,
                        tvList.getJs().getData().get(position).getCmd(),
                        tvList.getJs().getData().get(position).getCmd());

                } else {
                    if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) {
                        // serialLevel decides how many ids narrow the request: 1 sends the series
                        // id, 2 adds the season id, and 3 adds the episode id. Each id is read
                        // from the list loaded at the level above, so those lists must already be
                        // present.
                        if (PlaybackState.serialLevel == 1) {
                            PlaybackState.portalClient.setSerials(serialListDefault.getJs().getData().get(PlaybackState.seriesIndex).getId(),
                                "0", "0");
                        } else if (PlaybackState.serialLevel == 2) {
                            PlaybackState.portalClient.setSerials(serialListDefault.getJs().getData().get(PlaybackState.seriesIndex).getId(),
                                serialListOne.getJs().getData().get(PlaybackState.seasonIndex).getId(), "0");
                        } else if (PlaybackState.serialLevel == 3) {
                            PlaybackState.portalClient.setSerials(serialListDefault.getJs().getData().get(PlaybackState.seriesIndex).getId(),
                                serialListOne.getJs().getData().get(PlaybackState.seasonIndex).getId(),
                                serialListTwo.getJs().getData().get(PlaybackState.episodeIndex).getId());
                        } else {
                            PlaybackState.portalClient.setSerials("0", "0", "0");
                        }
                    }
                    // Request the list up to three times before reporting an error
                    result = PlaybackState.portalClient.finishSetup();
                    // A response containing "id" counts as a list. After three misses the thread
                    // posts 0x10 and returns without touching the lists.
                    if (result.indexOf("id") >= 0) {

                    } else {
                        result = PlaybackState.portalClient.finishSetup();
                        if (result.indexOf("id") >= 0) {

                        } else {
                            result = PlaybackState.portalClient.finishSetup();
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
                        tvList = jsonParser.i(result, TvListBean.class);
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
                        vodListOld = jsonParser.i(result, VodListOldBean.class);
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
                            serialListOne = jsonParser.i(result, VodSerialListBean.class);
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
                            serialListTwo = jsonParser.i(result, VodSerialListBean.class);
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
                            serialListThree = jsonParser.i(result, VodSerialListBean.class);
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
                            serialListDefault = jsonParser.i(result, VodSerialListBean.class);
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
        };
        dataLoader.start();
    }

}
