package com.syrobex.ssstalker.live.activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrobex.R;
import com.syrobex.ui.animation.PrefsHelper;
import com.syrobex.ssstalker.live.bean.CateListBean;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.ShortEpgBean;
import com.syrobex.ssstalker.live.bean.TvListBean;
import com.syrobex.ssstalker.live.bean.VodListOldBean;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import com.syrobex.ssstalker.live.bean.WeekListBean;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

/**
 * Playback screen driven by remote keys. Lists, categories and EPG data are held in static fields
 * shared by every instance for the life of the process.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {

    /**
     * Static, so these outlive the activity and are seen by any other code in the process that
     * reads them.
     */
    public static TvListBean tvList;
    public static VodListOldBean vodListOld;
    public static VodSerialListBean serialListDefault, serialListOne,
            serialListTwo, serialListThree;
    public static CateListBean cateList;
    public static ShortEpgBean shortEpg;
    public static EpgTypeTimeShift epgTimeShift;
    public static WeekListBean weekList;
    public static int cateIndex2;
    public static int cateRowCount;
    public static String categoryName;
    public static SurfaceView videoSurface;
    public static SurfaceView secondSurface;
    @BindView(R.id.playPause)
    ImageView playPause;
    @BindView(R.id.Epg_Day_list)
    RelativeLayout Epg_Day_list;
    @BindView(R.id.Epg_Week_list)
    RelativeLayout Epg_Week_list;
    @BindView(R.id.img_mute)
    ImageView img_mute;
    @BindView(R.id.Epg_info_menu)
    RelativeLayout Epg_info_menu;
    @BindView(R.id.tvInputnumber)
    TextView tvInputnumber;
    @BindView(R.id.lvProgram)
    ListView lvProgram;
    @BindView(R.id.rlDisplay)
    RelativeLayout rlDisplay;
    @BindView(R.id.tvProgramNumber)
    TextView tvProgramNumber;
    @BindView(R.id.lvCate)
    ListView lvCate;
    @BindView(R.id.ll_program_list)
    RelativeLayout ll_program_list;
    @BindView(R.id.live_edit_group)
    RelativeLayout live_edit_group;
    @BindView(R.id.edit_group_title)
    TextView edit_group_title;
    @BindView(R.id.edit_group_details)
    TextView edit_group_details;
    @BindView(R.id.VOD_ICON)
    ImageView VOD_ICON;
    @BindView(R.id.epg_Chn_name)
    ListView epg_Chn_name;
    @BindView(R.id.epg_Week_chn)
    TextView epg_Week_chn;
    @BindView(R.id.vod_info_ext)
    TextView vod_info_ext;
    @BindView(R.id.vod_info_menu)
    RelativeLayout vod_info_menu;
    @BindView(R.id.vod_info1)
    TextView vod_info1;
    private int lastKeyCode;
    private AudioManager audioManager;
    private boolean isBusy2 = false;
    private ArrayList<Integer> archiveMarks = new ArrayList<>();
    private boolean hasLoaded = false;
    private int currentPosition = 0;
    private ArrayList<String> episodeNames = new ArrayList<>();
    private int categoryIndex = 0;
    private boolean epgDayVisible = false;
    private boolean epgListShown = false;
    private boolean displayPinned = false;
    private boolean cateFocused = false;
    private boolean contentLoaded = false;
    private int navDirection = 0;
    private int programOffset = 0;
    private int cateIndex = 0;
    private int currentAudioIndex = 0;
    private boolean inputLocked = false;
    private int channelPosition2 = 0;
    private int epgPage = 0;
    private int currentEpgIndex = 0;
    private int channelIndex2 = 0;
    private int currentPage = 1;
    private int playMode = 0;
    private int digitCount = 0;
    private int cacheIndex = 0;
    private boolean epgReady = false;
    private int bitrateIndex = 0;
    private int channelIndex = 0;
    private int portalType = 0;
    private boolean isPendingFav = false;
    private boolean isPendingLoad = false;
    private PlayerFacade player = new PlayerFacade();
    private boolean arrangeMode = false;
    private boolean isBusy = false;
    private boolean isExitPending = false;

    class ExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // The receiver is unregistered only when one was set. Timers are cancelled before
            // shared resources are released.
            if (homeKeyReceiver != null)
                unregisterReceiver(homeKeyReceiver);
            cancelTimers();
            if (player.isPlaying())
                player.start();
            ResourceManager.getInstance().release();
        }
    }

    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // The label is 1-based: position 2 of 12 categories shows "Category [3/12]".
            categoryIndex = pos;
            Chlistcate.setText("Category ["
                    + (pos + 1) + "/"
                    + cateList.getJs().size()
                    + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            channelPosition2 = pos;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class EpgChannelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Clicking a channel in the week view restarts at page 1 and clears the stored EPG
            // page count before loading.
            currentPage = 1;
            PlaybackState.epgPageCount = 0;
            loadChannelPage(channelIndex, epgPage, currentPage);
        }
    }

    class ChannelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Uses the row last reported by the week-list selection listener, not the clicked
            // position.
            fetchArchiveUrl(currentEpgIndex);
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
                    arrangeMode = false;
                    live_edit_group.setVisibility(View.GONE);
                    portalType = 0;
                    loadCategories(0);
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
                        bitrateIndex = bitrateIndex * 10 + (keyCode - KeyEvent.KEYCODE_0);
                        digitCount++;

                        tvInputnumber.setText(String.valueOf(bitrateIndex));
                        tvInputnumber.setVisibility(View.VISIBLE);

                    } else {
                        bitrateIndex = (keyCode - KeyEvent.KEYCODE_0);
                        tvInputnumber.setText(String.valueOf(bitrateIndex));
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
                        loadChannelPage(channelIndex, epgPage, currentPage);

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
                            loadChannelPage(channelIndex, epgPage, currentPage);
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
                        seekForward();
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
                            handleCategoryLeft();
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
                        // The shown number counts across pages of 14: channelIndex 5 on pageIndex
                        // 2 gives 5 + 1 + 28 = 34, shown as "0034". It assumes 14 channels per
                        // page.
                        String cc = String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * 14);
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
                        String cc = String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * 14);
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

                            // In this handler the week list is shown, and the method returns, only
                            // inside the type 1 or 2 block. For type 0 the code falls through to
                            // the seek checks below after filling the labels.
                            Epg_Week_list.setVisibility(View.VISIBLE);

                            return super.onKeyDown(keyCode, event);
                        }
                    }
                    if (PlaybackState.contentType > 0) {

                        refreshDisplay();
                        cacheIndex = 0;


                        seekForward();

                    } else if (PlaybackState.contentType == 0 && playMode > 0) {

                        refreshDisplay();
                        cacheIndex = 0;


                        seekForward();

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
                    if (!player.isPaused()) {

                        player.prepare();
                        if (playPause.getVisibility() == View.VISIBLE) {
                            playPause.setVisibility(View.GONE);
                        }

                    }
                    return true;


                case KeyEvent.KEYCODE_MEDIA_PAUSE:


                    if (player.isPaused()) {
                        player.stop();
                        playPause.setBackgroundResource(com.syrobex.R.drawable.ic_pause_circle_pressed);
                        playPause.setVisibility(View.VISIBLE);

                    }
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_MEDIA_STOP:

                    if (player.isPaused()) {
                        player.reset();

                    }
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    // The field holds the current music-stream volume here. At 0 or below the
                    // stream is unmuted and the icon hidden; otherwise it is muted and the icon
                    // shown.
                    lastKeyCode = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if (lastKeyCode <= 0) {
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
                        loadChannelPage(channelIndex, epgPage, currentPage);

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
                            loadChannelPage(channelIndex, epgPage, currentPage);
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
                    // Same 14-per-page numbering as elsewhere, but taken from the channel picked
                    // in the day list rather than the playing one.
                    String cc = String.format("%04d", channelPosition2 + 1 + PlaybackState.pageIndex * 14);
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
                        cancelPendingFavorite();
                        return super.onKeyDown(keyCode, event);
                    }
                    handleCategoryLeft();
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_PROG_BLUE:
                    return super.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_BACK:
                    if (isPendingFav) {
                        cancelPendingFavorite();
                        // These BACK branches return false without calling super, so the base
                        // class gets no BACK press for this step. Each press undoes one layer:
                        // pending favorite, input lock, subwidget, lists, overlay, then the quit
                        // dialog.
                        return false;
                    }
                    if (inputLocked) {
                        unlockInput();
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
                        if (PlaybackState.navigationMode == 1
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
                        openMenu();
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
                    String cc = String.format("%04d", channelIndex + 1 + PlaybackState.pageIndex * 14);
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
}
