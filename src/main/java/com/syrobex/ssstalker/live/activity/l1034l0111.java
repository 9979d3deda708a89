package com.syrobex.ssstalker.live.activity;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ui.animation.PrefsHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.videolan.libvlc.IVLCVout;

public class l1034l0111 extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    /**
     * These static fields are shared by every instance and read from outside this class.
     */
    public static SurfaceHolder surfaceHolder;

    public static SurfaceView  videoSurface;
    public static SurfaceView  secondSurface;
    public static EpgTypeTimeShift epgTimeShift;
    public static ShortEpgBean shortEpg;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListDefault;
    public static CateListBean cateList;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    @BindView(R.id.lv_cate)
    ListView lvCate;
    @BindView(R.id.lv_program)
    ListView lvProgram;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<String> categoryIds = new ArrayList<>();
    private ArrayList<Integer> archiveMarks = new ArrayList<>();
    private boolean hasLoaded = false;
    private ArrayList<Integer> favList = new ArrayList<>();
    private ArrayList<Integer> channelIds = new ArrayList<>();
    com.syrobex.list.adapter.ProgramAdapter vodAdapter;
    com.syrobex.list.adapter.VodSerialAdapter serialAdapter;
    com.syrobex.list.adapter.CategoryAdapter cateAdapter;
    public static String categoryName;
    public static String favFlag = "0";

    com.syrobex.list.adapter.ChannelAdapter dataStoreY;

    private int currentCategoryIndex = 0;
    private int cateIndex = 0;
    private int currentAudioIndex = 0;
    private int channelIndex = 0;
    private boolean forceRestart = false;

    private boolean isBusy2 = false;
    private boolean isBusy = false;
    private int channelIndex2 = 0;
    private int playMode = 0;
    private String directUrl = "emptycreate";
    /**
     * 1, 2 and 3 make playItem use directUrl. 2 also sets playMode 2.
     */
    private int epgLoadState = 0;
    private long lastHomeTime = 0L;
    private Timer hideTimer = null;
    private TimerTask hideTask = null;
    private int currentPositionMs = 0;
    private int lastPageIndex = 0;
    private int lastProgramIndex = 0;

    private PlayerFacade player = new PlayerFacade();

    /**
     * Each call schedules one more task, starting after 500 ms and repeating every 200 ms. The
     * Timer is created once and reused.
     */
    private void startPageTimer() {
        if (hideTimer == null) hideTimer = new Timer();
        if (hideTimer == null) return;
        hideTask = new com.syrobex.ssstalker.live.activity.PlaybackTimerTask();
        hideTimer.schedule(hideTask,  500L, 200L);
    }

    /**
     * Handles page up (92) and page down (93) on the program list. It moves one page with
     * wrap-around and asks for that page.
     */
    class ProgramKeyListener implements View.OnKeyListener {
        ProgramKeyListener() {
        }

        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch(keyCode) {
                case 92:
                    // Acts on ACTION_DOWN only, but consumes both down and up. The pageCount check
                    // avoids a modulo by zero.
                    if(event.getAction() == 0 && l1034l101010101.pageCount > 0) {
                        // Adding pageCount before subtracting keeps the result non-negative. Page
                        // 0 of 5 becomes 4.
                        l1034l101010101.pageIndex = (l1034l101010101.pageIndex + l1034l101010101.pageCount - 1) % l1034l101010101.pageCount;
                        navDirection = 1;
                        // Pages are loaded 1-based, so page index 4 is requested as 5.
                        loadCategoryChannels(l1034l101010101.pageIndex + 1, 0);
                    }

                    return true;
                case 93:
                    if(event.getAction() == 0 && l1034l101010101.pageCount > 0) {
                        l1034l101010101.pageIndex = (l1034l101010101.pageIndex + l1034l101010101.pageCount + 1) % l1034l101010101.pageCount;
                        navDirection = 2;
                        loadCategoryChannels(l1034l101010101.pageIndex + 1, 0);
                    }

                    return true;
                default:
                    return false;
            }
        }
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
                if (l1034l101010101.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {

                    // An index past the end of the channel list reads the last channel's command
                    // instead.
                    if (tvList.getJs().getData().size() <= position) {
                        cmd = ((TvListBean.JsBean.DataBean) l1034l0111.tvList.getJs().getData().get(l1034l0111.tvList.getJs().getData().size() - 1)).getCmd();
                    } else {
                        cmd = ((TvListBean.JsBean.DataBean) l1034l0111.tvList.getJs().getData().get(position)).getCmd();
                    }
                } else if (l1034l101010101.contentType == 1 || l1034l101010101.contentType == 2) {
                    if (l1034l101010101.vodListType == 0 && vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                        cmd = ((VodListOldBean.JsBean.DataBean) l1034l0111.vodListOld.getJs().getData().get(position)).getCmd();

                    } else if (l1034l101010101.vodListType == 1 && serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {


                        if (l1034l101010101.serialLevel == 1) {
                            cmd = ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListOne.getJs().getData().get(position)).getCmd();
                        }else if (l1034l101010101.serialLevel == 2){
                            cmd = ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListTwo.getJs().getData().get(position)).getCmd();
                        }else if (l1034l101010101.serialLevel == 3){
                            cmd = ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListThree.getJs().getData().get(position)).getCmd();
                        }else{
                            cmd = ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListDefault.getJs().getData().get(position)).getCmd();
                        }


                    }
                }

            } else {
                cmd = l1034l0111.this.directUrl;
            }

            // These checks run on the full command, with any prefix still on it. The stripped form
            // is written back only to the list entry or directUrl.
            int spaceIndex = cmd.indexOf(" ");
            int urlType;



            // a short prefix before the first space is stripped from the stored command
            if (spaceIndex > 0 && spaceIndex < 8) {
                urlType = 0;
                if (epgLoadState != 1 && epgLoadState != 2 && epgLoadState != 3) {
                    if (l1034l101010101.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {

                        ((TvListBean.JsBean.DataBean) l1034l0111.tvList.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                    } else if (l1034l101010101.contentType == 1 || l1034l101010101.contentType == 2) {

                        if (l1034l101010101.vodListType == 0 && vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                            ((VodListOldBean.JsBean.DataBean) l1034l0111.vodListOld.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));

                        } else if (l1034l101010101.vodListType == 1 && serialListDefault != null && serialListDefault.getJs().getData().size() > 0) {
                            if (l1034l101010101.serialLevel == 1) {
                                ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListOne.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }else if (l1034l101010101.serialLevel == 2){
                                ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListTwo.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }else if (l1034l101010101.serialLevel == 3){
                                ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListThree.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }else{
                                ((VodSerialListBean.JsBean.DataBean) l1034l0111.serialListDefault.getJs().getData().get(position)).setCmd(cmd.substring(spaceIndex + 1));
                            }
                        }
                    }
                } else {
                    l1034l0111.this.directUrl = cmd.substring(spaceIndex + 1);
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


        if (tvList != null && l1034l101010101.contentType == 0) {
            // Both flag lists are cleared first, so they never carry entries from an earlier list.
            if (this.favList.size() > 0) {
                this.favList.clear();
            }

            if (this.channelIds.size() > 0) {
                this.channelIds.clear();
            }

            for(int idx = 0; idx < l1034l0111.tvList.getJs().getData().size(); ++idx) {

                if (((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(idx)).getFav() == 1) {
                    this.favList.add(1);
                } else {
                    this.favList.add(0);
                }

                favFlag = getPreference(((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(idx)).getId().toString());

                if (favFlag.equals("1")) {
                    this.channelIds.add(1);
                } else {
                    this.channelIds.add(0);
                }

            }

            this.dataStoreY = new com.syrobex.list.adapter.ChannelAdapter(this, tvList.getJs().getData(), favList, channelIds);
            this.lvProgram.setAdapter(this.dataStoreY);
        }

        if (l1034l101010101.contentType == 1 || l1034l101010101.contentType == 2) {

            if (l1034l0111.vodListOld != null) {
                if (this.favList.size() > 0) {
                    this.favList.clear();
                }

                if (this.channelIds.size() > 0) {
                    this.channelIds.clear();
                }

                for(int idx = 0; idx < l1034l0111.vodListOld.getJs().getData().size(); ++idx) {

                    if (((VodListOldBean.JsBean.DataBean)l1034l0111.vodListOld.getJs().getData().get(idx)).getFav() == 1) {
                        this.favList.add(1);
                    } else {
                        this.favList.add(0);
                    }

                    favFlag = getPreference(((VodListOldBean.JsBean.DataBean)l1034l0111.vodListOld.getJs().getData().get(idx)).getId().toString());

                    if (favFlag.equals("1")) {
                        this.channelIds.add(1);
                    } else {
                        this.channelIds.add(0);
                    }

                }

                this.vodAdapter = new com.syrobex.list.adapter.ProgramAdapter(this, l1034l0111.vodListOld.getJs().getData(), this.favList, this.channelIds);
                this.lvProgram.setAdapter(this.vodAdapter);

            } else if (l1034l0111.serialListDefault != null) {
                if (this.favList.size() > 0) {
                    this.favList.clear();
                }

                if (this.channelIds.size() > 0) {
                    this.channelIds.clear();
                }

                for(int idx = 0; idx < l1034l0111.serialListDefault.getJs().getData().size(); ++idx) {

                    if (((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListDefault.getJs().getData().get(idx)).getFav() == 1) {
                        this.favList.add(1);
                    } else {
                        this.favList.add(0);
                    }

                    favFlag = getPreference(((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListDefault.getJs().getData().get(idx)).getId().toString());

                    if (favFlag.equals("1")) {
                        this.channelIds.add(1);
                    } else {
                        this.channelIds.add(0);
                    }

                }

                if (l1034l101010101.serialLevel == 1){
                    this.serialAdapter = new com.syrobex.list.adapter.VodSerialAdapter(this, l1034l0111.serialListOne.getJs().getData(), this.favList, this.channelIds);

                }else if (l1034l101010101.serialLevel == 2){
                    this.serialAdapter = new com.syrobex.list.adapter.VodSerialAdapter(this, l1034l0111.serialListTwo.getJs().getData(), this.favList, this.channelIds);
                }else if(l1034l101010101.serialLevel == 3) {
                    this.serialAdapter = new com.syrobex.list.adapter.VodSerialAdapter(this, l1034l0111.serialListThree.getJs().getData(), this.favList, this.channelIds);
                }else{
                    this.serialAdapter = new com.syrobex.list.adapter.VodSerialAdapter(this, l1034l0111.serialListDefault.getJs().getData(), this.favList, this.channelIds);

                }

                this.lvProgram.setAdapter(this.serialAdapter);

            }

        }


        if (cateList != null) {
            this.cateAdapter = new com.syrobex.list.adapter.CategoryAdapter(this);
            this.lvCate.setAdapter(this.cateAdapter);

        } else if (cateList == null) {
            // The listeners below are still installed when no category list is present.
            Toast.makeText(this, "Open category list failed, Please check your network!", Toast.LENGTH_SHORT).show();

        }

        this.lvProgram.setOnItemClickListener(new com.syrobex.ssstalker.live.activity.ChannelItemClickListener2());
        this.lvProgram.setOnKeyListener(new com.syrobex.ssstalker.live.activity.ProgramKeyListener());
        this.lvProgram.setOnItemSelectedListener(new com.syrobex.ssstalker.live.activity.ChannelSelectedListener2());
        this.lvCate.setOnItemSelectedListener(new com.syrobex.ssstalker.live.activity.CategorySelectListener());
        this.lvCate.setOnItemClickListener(new com.syrobex.ssstalker.live.activity.CategoryClickListener());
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

            l1034l101010101.playState = 1;

            if (this.epgLoadState != 1 && this.epgLoadState != 2 && this.epgLoadState != 3) {
                playMode = 0;

                if (l1034l101010101.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {
                    media = Uri.parse(((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(position)).getCmd());
                    // categoryName is set to the play command, not to an item name.
                    categoryName = ((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(position)).getCmd();
                } else if ((l1034l101010101.contentType == 1 || l1034l101010101.contentType == 2)) {
                    if (l1034l101010101.vodListType == 0 && vodListOld != null && vodListOld.getJs().getData().size() > 0) {
                    media = Uri.parse(((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getCmd());
                    categoryName = ((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getCmd();

                } else if (l1034l101010101.vodListType == 1 && l1034l0111.serialListDefault != null && serialListDefault.getJs().getData().size() > 0){

                        if (l1034l101010101.serialLevel == 1){
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListOne.getJs().getData().get(position)).getCmd());
                            categoryName = ((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListOne.getJs().getData().get(position)).getCmd();
                        }else if (l1034l101010101.serialLevel == 2){
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListTwo.getJs().getData().get(position)).getCmd());
                            categoryName = ((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListTwo.getJs().getData().get(position)).getCmd();
                        }else if (l1034l101010101.serialLevel == 3){
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListThree.getJs().getData().get(position)).getCmd());
                            categoryName = ((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListThree.getJs().getData().get(position)).getCmd();
                        }else{
                            media = Uri.parse(((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListDefault.getJs().getData().get(position)).getCmd());
                            categoryName = ((VodSerialListBean.JsBean.DataBean)l1034l0111.serialListDefault.getJs().getData().get(position)).getCmd();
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

                categoryName = this.directUrl;

            }

            // Maps cateIndex to the stored index: 0 stays 0, 1 becomes the last category, and any
            // higher value drops by one. With 5 categories, 1 becomes 4 and 3 becomes 2.
            int savedCateIndex = cateIndex <= 1 ? (cateIndex == 1 ? cateList.getJs().size() - 1 : cateIndex) : this.cateIndex - 1;
            // Stored before playback starts, so the position is kept even if playback fails.
            PrefsHelper.putPreference(this, "lastCateIndex", savedCateIndex);
            PrefsHelper.putPreference(this, "lastProIndex", this.currentAudioIndex);
            PrefsHelper.putPreference(this, "lastPageIndex", l1034l101010101.pageIndex);
            this.currentCategoryIndex = this.cateIndex;
            this.lastProgramIndex = this.currentAudioIndex;
            this.lastPageIndex = l1034l101010101.pageIndex;

            if (l1034l101010101.contentType == 0) {
                sendChannelCommands(position);
            }


            int censored = -1;
            int xxxIndex = -1;

            if (l1034l101010101.contentType == 0 && tvList != null && tvList.getJs().getData().size() > 0) {
                // Any "1" in the server's censored field marks the channel. A local preference of
                // "1" for the item id, or "XXX" in the name, does the same. VOD items skip the
                // server field.
                censored = ((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(position)).getCensored().indexOf("1");


                favFlag = getPreference(((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(position)).getId().toString());
                if (favFlag.equals("1")) {
                    censored = 1;
                }

                xxxIndex = ((TvListBean.JsBean.DataBean)l1034l0111.tvList.getJs().getData().get(position)).getName().indexOf("XXX");

            } else if (l1034l101010101.contentType > 0 && l1034l101010101.vodListType == 0){

                if (vodListOld != null && vodListOld.getJs().getData().size() > 0) {

                    favFlag = getPreference(((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getId().toString());
                    if (favFlag.equals("1")) {
                        censored = 1;
                    }
                    xxxIndex = ((VodListOldBean.JsBean.DataBean)vodListOld.getJs().getData().get(position)).getName().indexOf("XXX");
                }

            } else if (l1034l101010101.contentType > 0 && l1034l101010101.vodListType == 1){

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
            if (l1034l101010101.contentType == 0) {
                size = tvList.getJs().getData().size();
            } else if ((l1034l101010101.contentType == 1 || l1034l101010101.contentType == 2)) {
                if (l1034l101010101.vodListType == 0) {
                    size = vodListOld.getJs().getData().size();
                }else if (l1034l101010101.vodListType == 1){
                    if (l1034l101010101.serialLevel == 1){
                        size = serialListOne.getJs().getData().size();
                    }else if (l1034l101010101.serialLevel == 2){
                        size = serialListTwo.getJs().getData().size();
                    }else if (l1034l101010101.serialLevel== 3){
                        size = serialListThree.getJs().getData().size();
                    }else{
                        size = serialListDefault.getJs().getData().size();
                    }

                    // Series below the top level are not stepped through.
                    if (l1034l101010101.serialLevel > 0){
                        return;
                    }
                }
            }

            if (player.isPaused()) {
                player.stop();
            }

            // With a single page, index 0 wraps to the last entry of the current list.
            if (this.channelIndex == 0 && l1034l101010101.pageCount > 1) {
                l1034l101010101.pageIndex = (l1034l101010101.pageIndex + l1034l101010101.pageCount - 1) % l1034l101010101.pageCount;
                loadCategoryChannels(l1034l101010101.pageIndex + 1, 1);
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

            l1034l101010101.currentCategory = this.cateIndex;

            // An out-of-range category index falls back to category 0.
            l1034l101010101.portalClient.setMacPrefix(l1034l0111.cateList.getJs().get(l1034l0111.cateList.getJs().size() <= l1034l101010101.currentCategory ? 0 : l1034l101010101.currentCategory).getId());
            // pageIndex is set to 0 here, so if the saved page is not 0, the block below loads a
            // second time.
            l1034l101010101.pageIndex = 0;
            l1034l101010101.serialLevel = 0;
            this.channelIndex = this.lastProgramIndex;
            loadCategoryChannels(l1034l101010101.pageIndex + 1, 3);
        }

        if (l1034l101010101.pageIndex != this.lastPageIndex) {
            l1034l101010101.pageIndex = this.lastPageIndex ;
            loadCategoryChannels(l1034l101010101.pageIndex +1, 0);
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

            if (l1034l101010101.deviceType.equals("nontvdevice")) {

            }

            l1034l0111.this.categoryIndex = position;
            l1034l0111.this.cateAdapter.setSelectedIndex(l1034l0111.this.categoryIndex);
            l1034l101010101.currentCategory = l1034l0111.this.categoryIndex;
            // The category index is not range-checked here, unlike in restoreSelection.
            l1034l101010101.portalClient.setMacPrefix(l1034l0111.cateList.getJs().get(l1034l101010101.currentCategory).getId());
            l1034l101010101.pageIndex = 0;
            l1034l101010101.serialLevel = 0;
            l1034l0111.this.channelIndex = 0;
            loadCategoryChannels(l1034l101010101.pageIndex + 1, 3);
            Log.e("l1034l0111", "onItemClick: position " + position + " catindex " + l1034l101010101.currentCategory);

            // Cleared so the next censored item asks for the password again.
            forceRestart = false;
        }
    }


    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        CategorySelectListener() {
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            l1034l0111.this.categoryIndex = position;
            // The label is 1-based: position 0 of 12 shows "Category [1/12]".
            l1034l0111.this.Chlistcate.setText("Category [" + (position + 1) + "/" + l1034l0111.cateList.getJs().size() + "]");
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    class EpgChannelClickListener implements AdapterView.OnItemClickListener {
        EpgChannelClickListener() {
        }

        /**
         * The clicked position is not used. The EPG always reloads from page 1 with offset 0 for
         * the current channel and the spinner's choice.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            l1034l0111.this.currentPage = 1;
            l1034l101010101.epgPageOffset = 0;
            l1034l0111.this.loadChannelPage(l1034l0111.this.channelIndex, l1034l0111.this.epgPage, l1034l0111.this.currentPage);
        }
    }

    class ChannelSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
        ChannelSpinnerListener() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only records the choice. Loading waits for a click.
            l1034l0111.this.epgPage = position;
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


}
