package com.syrobex.ssstalker.live.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    public static EpgTypeTimeShift epgTimeShift;
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private ArrayList<String> categoryNames = new ArrayList<>();

    private ArrayList<Integer> channelIds = new ArrayList<>();

    private boolean hasLoaded = false;

    private ArrayList<Integer> indexList = new ArrayList<>();

    /**
     * UI handler to dispatch background results onto the main thread.
     */
    private Handler uiHandler = new UiHandler();

    /**
     * This stays 0 until a command has been built, then becomes 1 alongside command.
     */
    private int epgLoadState = 0;

    private String command = "emptycreate";

    private boolean actionPending = false;

    class ChannelSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            epgPage = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class ChannelKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.count > 0) {
                            // Adding count before the step keeps the sum non-negative, so the
                            // index wraps instead of going negative. With count 5, index 4 becomes
                            // (4+5+1)%5 = 0. The count > 0 guard prevents a modulo by zero.
                            PlaybackState.index = (PlaybackState.index + PlaybackState.count + 1) % PlaybackState.count;
                            navDirection = 2;
                            // Pages are passed 1-based, so index 0 loads page 1.
                            loadPage(PlaybackState.index + 1);
                        }
                    }
                    // Page keys are consumed for both press and release, so they never reach the
                    // default handling. Only ACTION_DOWN changes the page.
                    return true;

                case KeyEvent.KEYCODE_PAGE_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.count > 0) {
                            // Wraps backward. With count 5, index 0 becomes (0+5-1)%5 = 4.
                            PlaybackState.index = (PlaybackState.index + PlaybackState.count - 1) % PlaybackState.count;
                            navDirection = 1;
                            loadPage(PlaybackState.index + 1);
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
            // Shows the 1-based position. Position 2 of 10 categories reads "Category [3/10]".
            Chlistcate.setText("Category [" + (categoryIndex + 1) + "/" + cateList.getJs().size() + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class ProgramKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.count > 0) {
                            PlaybackState.index = (PlaybackState.index + PlaybackState.count + 1) % PlaybackState.count;
                            navDirection = 2;
                            // The 1-based page index is passed with 0 as the second argument.
                            loadCategoryChannels(PlaybackState.index + 1, 0);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.count > 0) {
                            PlaybackState.index = (PlaybackState.index + PlaybackState.count - 1) % PlaybackState.count;
                            navDirection = 1;
                            loadCategoryChannels(PlaybackState.index + 1, 0);
                        }
                    }
                    return true;
            }
            return false;
        }
    }

    /**
     * Load the playback command on a secondary thread depending on current content type,
     * then notify the UI handler with message 101.
     */
    private void fetchCommandAsync(final int position) {
        // The command is built off the main thread, and the outcome reaches the UI only through
        // message 101 on uiHandler. If an exception is thrown, no message is sent.
        new Thread() {
            @Override
            public void run() {
                try {
                    // When contentType is 2 and vodType is 1, an episode is always loaded,
                    // whatever seriesPending holds.
                    if (PlaybackState.contentType != 2) {
                        if (PlaybackState.seriesPending != 1) {
                            loadSelected(position);
                        } else {
                            loadEpisode();
                        }
                    } else if (PlaybackState.vodType == 1) {
                        loadEpisode();
                    } else if (PlaybackState.seriesPending != 1) {
                        loadSelected(position);
                    } else {
                        loadEpisode();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Builds the command of the pending series episode; does nothing if no episode is pending
            private void loadEpisode() {
                // Without a pending episode this returns without sending message 101. The flag is
                // cleared first, so each pending episode is built at most once.
                if (PlaybackState.pendingSerial != 1) return;
                PlaybackState.pendingSerial = 0;
                String programCmd = ((VodSerialListBean.JsBean.DataBean) serialListOne.getJs().getData()
                        .get(PlaybackState.serialIndex)).getCmd();
                // The episode key is 1-based, so serialOffset 0 gives "1".
                String episodeKey = String.valueOf(PlaybackState.serialOffset + 1);
                String result = PlaybackState.commandBuilder.buildCommand(15, programCmd, episodeKey);
                epgLoadState = 1;
                // command and epgLoadState are set before the message is sent, so the handler
                // reads the new command.
                command = result;
                sendResult();
            }

            private void loadSelected(int position) {
                int type = PlaybackState.contentType;
                if (type == 0) {
                    TvListBean channels = tvList;
                    if (channels != null) {
                        String optionCmd = ((TvListBean.JsBean.DataBean) channels.getJs().getData().get(position)).getCmd();
                        String listCmd = ((TvListBean.JsBean.DataBean) tvList.getJs().getData().get(position)).getCmd();
                        String result = PlaybackState.commandBuilder.buildCommand(3, optionCmd, listCmd);
                        epgLoadState = 1;
                        command = result;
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
                int vodType = PlaybackState.vodType;
                if (vodType == 0) {
                    VodListOldBean oldList = vodListOld;
                    if (oldList != null) {
                        String optionCmd = ((VodListOldBean.JsBean.DataBean) oldList.getJs().getData().get(position)).getCmd();
                        String listCmd = ((VodListOldBean.JsBean.DataBean) vodListOld.getJs().getData().get(position)).getCmd();
                        String result = PlaybackState.commandBuilder.buildCommand(3, optionCmd, listCmd);
                        epgLoadState = 1;
                        command = result;
                        sendResult();
                        return;
                    }
                    vodType = PlaybackState.vodType;
                }
                if (vodType == 1) {
                    VodSerialListBean serials = serialListDefault;
                    if (serials != null) {
                        String val_1 = ((VodSerialListBean.JsBean.DataBean) serials.getJs().getData().get(position)).getCmd();
                        String val_2 = ((VodSerialListBean.JsBean.DataBean) serialListDefault.getJs().getData().get(position)).getCmd();
                        String result = PlaybackState.commandBuilder.buildCommand(3, val_1, val_2);
                        epgLoadState = 1;
                        command = result;
                    }
                }
                // Reached for a null serial list or any vodType other than 0 and 1. The message is
                // then sent with the previous command and epgLoadState unchanged.
                sendResult();
            }

            private void sendResult() {
                Message message = new Message();
                message.what = 101;
                uiHandler.sendMessage(message);
            }
        }.start();
    }

}
