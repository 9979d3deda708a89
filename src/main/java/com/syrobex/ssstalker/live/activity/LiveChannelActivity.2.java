package com.syrobex.ssstalker.live.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    public static TvListBean tvList;
    public static CateListBean cateList;
    public static String sharedText;
    public static int sharedIndex;
    public static EpgTypeTimeShift epgTimeShift;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListThree;
    private c.f.b.q jsonParser;
    private boolean enabled = false;
    private ArrayList<Integer> indexList = new ArrayList<>();
    private Handler messageHandler = new MessageHandler();
    /**
     * Each id is followed by a comma, as in "12,34,".
     */
    private String checkedChannelIds = "";


    class ChannelKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A total of 0 would make the % below throw ArithmeticException, so paging
                        // is skipped.
                        if (PlaybackState.total > 0) {
                            // Adding total before subtracting keeps the operand non-negative, so
                            // Java's % wraps instead of giving -1; with total 5, index 0 becomes
                            // 4.
                            PlaybackState.index = (PlaybackState.index + PlaybackState.total - 1) % PlaybackState.total;
                            navDirection = 1;
                            // The argument is one more than the zero-based index, so index 4 loads
                            // 5.
                            loadPage(PlaybackState.index + 1);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.total > 0) {
                            // Steps forward and wraps; with total 5, index 4 becomes 0.
                            PlaybackState.index = (PlaybackState.index + PlaybackState.total + 1) % PlaybackState.total;
                            navDirection = 2;
                            loadPage(PlaybackState.index + 1);
                        }
                    }
                    break;
                default:
                    // Other keys return false so they are handled elsewhere; the page keys return
                    // true for both down and up events.
                    return false;
            }
            return true;
        }
    }

    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // categoryIndex is zero-based and is shown one-based.
            categoryIndex = position;
            //show the selected category position.
            Chlistcate.setText("Category [" + (categoryIndex + 1) + "/" + LiveChannelActivity.cateList.getJs().size() + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    // Toggles the lock state of the item at indexL on a worker thread, then notifies the handler.
    private void toggleLock(final int indexL)
    {
        // The requests below run on this worker thread rather than on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                // rsp stays empty when no branch below makes a request, for example with an
                // unmatched contentType or vodSource.
                String rsp = "";
                if(PlaybackState.contentType == 0) //live channels
                {
                    // The list holds no comma until it has been filled once, so the full id list
                    // is fetched only on the first toggle, or again if that fetch added nothing.
                    if(checkedChannelIds.indexOf(",") < 0) //first initialization
                    {
                        PlaybackState.stbSettings.setStbId(0);
                        PlaybackState.stbSettings.authenticate(1116, tvList.getJs().getData().get(indexL).getCmd(), tvList.getJs().getData().get(indexL).getCmd());
                        rsp = PlaybackState.stbSettings.authenticate(119, tvList.getJs().getData().get(indexL).getCmd(), tvList.getJs().getData().get(indexL).getCmd());
                        if( rsp.indexOf("total_items") > 0 && PlaybackState.stbSettings.lastStatus > 0)
                        {
                            String channelId;
                            TvListBean tvListHelp = jsonParser.i(rsp, TvListBean.class);
                            // Stops at the shorter of the fetched page and the current list.
                            for (int j = 0; (j < tvListHelp.getJs().getData().size()) && (j < tvList.getJs().getData().size()); j++) {
                                if (tvList.getJs().getData().get(j).getCmds().size() > 0) {
                                    channelId = tvListHelp.getJs().getData().get(j).getCmds().get(0).getCh_id();
                                } else {
                                    channelId = tvListHelp.getJs().getData().get(j).getId();
                                }
                                checkedChannelIds += channelId + ",";
                            }
                            if ((tvListHelp.getJs().getTotal_items() > tvListHelp.getJs().getMax_page_items()) && (tvListHelp.getJs().getMax_page_items() > 0)) {
                                // Ceiling division: 45 items at 20 per page gives 3 pages. Page 0
                                // was already read above, so the loop requests pages 1 and 2.
                                int maxPage = (tvListHelp.getJs().getTotal_items() % tvListHelp.getJs().getMax_page_items() == 0) ? tvListHelp.getJs().getTotal_items() / tvListHelp.getJs().getMax_page_items() : (tvListHelp.getJs().getTotal_items() / tvListHelp.getJs().getMax_page_items()) + 1;
                                for (int i = 1; i < maxPage; i++) {
                                    // Each request passes its page number here, in the same way
                                    // that 0 was passed for the first page.
                                    PlaybackState.stbSettings.setStbId(i);
                                    String rspP = PlaybackState.stbSettings.authenticate(119, tvList.getJs().getData().get(indexL).getCmd(), tvList.getJs().getData().get(indexL).getCmd());
                                    TvListBean tvListHelpP = jsonParser.i(rspP, TvListBean.class);
                                    for (int j = 0; (j < tvListHelpP.getJs().getData().size()) && (j < tvList.getJs().getData().size()); j++) {
                                        if (tvList.getJs().getData().get(j).getCmds().size() > 0) {
                                            channelId = tvListHelpP.getJs().getData().get(j).getCmds().get(0).getCh_id();
                                        } else {
                                            channelId = tvListHelpP.getJs().getData().get(j).getId();
                                        }
                                        checkedChannelIds += channelId + ",";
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
                    int checkedChannelIdsIndex = checkedChannelIds.indexOf(checkedChannelIdsCheck);
                    // A match after position 0 may be the tail of a longer id ("12," inside
                    // "112,"), so the search is repeated with a leading comma. A match at position
                    // 0 has no such prefix.
                    if (checkedChannelIdsIndex > 0) {
                        // From here channelId carries the surrounding commas, and that form is
                        // what goes into the 1110 request.
                        channelId = "," + channelId + ",";
                        checkedChannelIdsIndex = checkedChannelIds.indexOf(channelId);
                    }

                    // This toggles the entry: an id that was not found is appended, and one that
                    // was found is removed.
                    if (checkedChannelIdsIndex < 0) {
                        checkedChannelIds += checkedChannelIdsCheck;
                    } else {
                        checkedChannelIds = checkedChannelIds.replace(checkedChannelIdsCheck, "");
                    }
                    // The whole list is sent, not just the changed id.
                    rsp = PlaybackState.stbSettings.authenticate(1110, checkedChannelIds, channelId);
                    PlaybackState.stbSettings.separatorE = checkedChannelIds;
                }
                else if(PlaybackState.contentType == 1 || PlaybackState.contentType == 2) //VOD lists
                {
                    if(PlaybackState.vodSource == 0) // old response type
                    {
                        if(LiveChannelActivity.vodListOld != null && LiveChannelActivity.vodListOld.getJs().getData().size() > 0) {
                            // Lock 0 sends 1117 and records an add; any other value sends 1118 and
                            // records a removal.
                            if (LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getLock() == 0){
                                rsp = PlaybackState.stbSettings.authenticate(1117, LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId(), LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId());
                                PlaybackState.stbSettings.separatorE = "Type =0, add lock:" + LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId();

                            } else {
                                rsp = PlaybackState.stbSettings.authenticate(1118, LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId(), LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId());
                                PlaybackState.stbSettings.separatorE = "Type =0, del lock:" + LiveChannelActivity.vodListOld.getJs().getData().get(indexL).getId();
                            }
                        }
                    }
                    else if(PlaybackState.vodSource == 1) {
                        if(LiveChannelActivity.serialListDefault != null && LiveChannelActivity.serialListDefault.getJs().getData().size() > 0) {
                            if (LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getLock() == 0){
                                rsp = PlaybackState.stbSettings.authenticate(1117, LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId(), LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId());
                                PlaybackState.stbSettings.separatorE = "Type =1, add lock:" + LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId();

                            } else {
                                rsp = PlaybackState.stbSettings.authenticate(1118, LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId(), LiveChannelActivity.serialListDefault.getJs().getData().get(indexL).getId());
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
            }}.start();
    }
}
