package com.syrobex.ssstalker.live.activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {
    public static int currentState;
    @BindView(R.id.CHLIST_POS)
    TextView Chlistpos;
    @BindView(R.id.VOD_INFO1)
    TextView vod_info1;
    @BindView(R.id.VOD_INFO_EXT)
    TextView vod_info_ext;
    @BindView(R.id.EPG_INFO_SHORT)
    TextView epg_info_short;
    @BindView(R.id.VOD_ICON)
    ImageView VOD_ICON;

    // Channel click position for key navigation
    private int channelIndex2 = 0;

    //Channel List related
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static EpgTypeTimeShift epgTimeShift;
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;
    public static ShortEpgBean shortEpg;
    public static SurfaceView videoSurface;
    public static WeekListBean weekList;

    private ArrayList<String> mcateTitle = new ArrayList<String>();
    private ArrayList<String> mcalias = new ArrayList<String>();
    private ArrayList<Integer> mEpgOpen = new ArrayList<Integer>();
    private boolean viewGoingToGo = false;
    private int viewNavigationEvent = 0;

    class CategoryClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PlaybackState.deviceType.equals("nontvdevice");
            categoryIndex = position;
            cateAdapter.setSelectedPosition(categoryIndex);
            PlaybackState.catIndex = categoryIndex;
            PlaybackState.portalClient.selectCategory( cateList.getJs().get( PlaybackState.catIndex ).getId() );

            // A new category starts again at its first page and top serial level before the list
            // is reloaded.
            PlaybackState.currentPage  =  0;
            PlaybackState.serialLevel  =  0;

            channelIndex = 0;

            loadMainList(PlaybackState.currentPage + 1, 3);
            Log.e("l1034l0111", "onItemClick: position " + position + " catindex " + PlaybackState.catIndex );
            forceRestart = false;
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
    class ProgramKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The guard keeps the modulo from running with a zero divisor, which would
                        // throw ArithmeticException.
                        if (PlaybackState.pageCount > 0) {
                            // Adding pageCount before subtracting keeps the left side
                            // non-negative, because Java's % keeps the sign of the dividend. With
                            // 5 pages, page 0 wraps back to 4.
                            PlaybackState.currentPage = (PlaybackState.currentPage + PlaybackState.pageCount - 1) % PlaybackState.pageCount;
                            // 1 marks a page-up move and 2 a page-down move.
                            viewNavigationEvent = 1;
                            // currentPage is kept zero-based here and passed as currentPage + 1,
                            // so page 0 is requested as 1.
                            loadMainList(PlaybackState.currentPage + 1, 0);
                        }
                    }
                    // Both page keys are consumed on press and release, but only ACTION_DOWN moves
                    // the page, so one keystroke turns one page.
                    return true;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (PlaybackState.pageCount > 0) {
                            // Steps forward and wraps from the last page to the first. With 5
                            // pages, page 4 becomes (4 + 5 + 1) % 5 = 0. The added pageCount does
                            // not change the result.
                            PlaybackState.currentPage = (PlaybackState.currentPage + PlaybackState.pageCount + 1) % PlaybackState.pageCount;
                            viewNavigationEvent = 2;
                            loadMainList(PlaybackState.currentPage + 1, 0);
                        }
                    }
                    return true;
            }
            return false;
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
                    Chlistpos.setText("[" + ((PlaybackState.currentPage * PlaybackState.pageSize) + position + 1) + "/" + l + "]");
                    loadShortEpg(position);
                    // An empty short EPG text leaves the previous text on screen.
                    if (PlaybackState.shortEpgText.length() > 0) {
                        epg_info_short.setText(PlaybackState.shortEpgText);
                    }
                }
                }
            if (PlaybackState.contentType == 1 || PlaybackState.contentType == 2) { //VOD
                if ( PlaybackState.vodMode == 0) {
                    Chlistpos.setText("[" + ((PlaybackState.currentPage * PlaybackState.pageSize) + position + 1) + "/" + vodListOld.getJs().getTotal_items() + "]");
                }
                // serialLevel 1 to 3 pick their own list for the total. Any other level uses
                // serialListDefault.
                if ( PlaybackState.vodMode == 1 ) {
                    if (PlaybackState.serialLevel == 1) {
                        if (serialListOne != null) {
                            Chlistpos.setText("[" + ((PlaybackState.currentPage * PlaybackState.pageSize) + position + 1) + "/" + serialListOne.getJs().getTotal_items() + "]");
                        }
                    } else if (PlaybackState.serialLevel == 2) {
                        Chlistpos.setText("[" + ((PlaybackState.currentPage * PlaybackState.pageSize) + position + 1) + "/" + serialListTwo.getJs().getTotal_items() + "]");
                    } else if (PlaybackState.serialLevel == 3) {
                        Chlistpos.setText("[" + ((PlaybackState.currentPage * PlaybackState.pageSize) + position + 1) + "/" + serialListThree.getJs().getTotal_items() + "]");
                    } else {
                        Chlistpos.setText("[" + ((PlaybackState.currentPage * PlaybackState.pageSize) + position + 1) + "/" + serialListDefault.getJs().getTotal_items() + "]");
                    }
                }
                c.d.a.f_2.r(LiveChannelActivity.this).t(getScreenshotUri(position)).y().j(VOD_ICON);
                String detailText = buildDetails(position);
                vod_info_ext.setText(buildDescription(position));
                vod_info1.setText(detailText);
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
