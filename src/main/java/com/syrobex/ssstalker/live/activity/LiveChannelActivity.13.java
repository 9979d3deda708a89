package com.syrobex.ssstalker.live.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import com.syrobex.ssstalker.live.bean.EpgTypeTimeShift;
import com.syrobex.ssstalker.live.bean.VodSerialListBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.videolan.libvlc.IVLCVout;

/**
 * Browser for live channels and multi-level VOD series lists, with page keys and item clicks. It
 * also receives libVLC video layout callbacks through IVLCVout.OnNewVideoLayoutListener.
 */
public class LiveChannelActivity extends LangSelectActivity implements IVLCVout.OnNewVideoLayoutListener {

    public static EpgTypeTimeShift epgTimeShift;

    /**
     * These lists are static, so they are shared by every instance of this activity. Clicks read
     * serialListDefault at vodLevel 0 and serialListOne at level 1, and also at level 2 for source
     * type 2. serialListTwo is read at level 2 and serialListThree at level 3.
     */
    public static VodSerialListBean serialListDefault;
    public static VodSerialListBean serialListOne;
    public static VodSerialListBean serialListTwo;
    public static VodSerialListBean serialListThree;

    private boolean isBusy2 = false;

    /**
     * Formats times on a 24-hour clock with no seconds, for example 21:05.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//若为"HH:mm:ss"就显示时分秒
    private ArrayList<String> categories = new ArrayList<String>();
    private ArrayList<String> categoryIds = new ArrayList<String>();
    private ArrayList<Integer> archiveSupport = new ArrayList<Integer>();
    private boolean hasLoaded = false;
    private int currentPosition = 0;
    private ArrayList<String> episodeNames = new ArrayList<>();

    private int currentCategoryIndex = 0;
    private int lastCategoryIndex = 0;
    /**
     * Together with lastCategoryIndex and lastPageIndex, this identifies the last played item. A
     * click matching all three does not restart playback.
     */
    private int lastChannelIndex = 0;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity. Messages
     * posted from the click listener are handled there.
     */
    private Handler messageHandler = new MessageHandler();

    private int lastPageIndex = 0; // 上一次播放时所在的分页索引
    private int channelIndex = 0; // 当前选中频道的下标

    private LivePlayer player = new LivePlayer();
    private boolean hasAutoPlayed = false;

    // 频道列表翻页按键（92: 上一页，93: 下一页）
    class ChannelKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Key codes 92 and 93 are consumed for both down and up events. Any other key returns
            // false so default handling still runs.
            if (keyCode != 92) {
                if (keyCode != 93) {
                    return false;
                }
                // The pageCount > 0 check keeps an empty list from paging and avoids a modulo by
                // zero. Only ACTION_DOWN (0) pages, so one press moves one page even though the
                // key up is consumed too.
                if (event.getAction() == 0 && PlaybackState.pageCount > 0) {
                    int pageIndex = PlaybackState.pageIndex;
                    int pageCount = PlaybackState.pageCount;
                    // Wraps forward past the last page. With pageCount 5, index 4 becomes (4 + 5 +
                    // 1) % 5 = 0.
                    PlaybackState.pageIndex = (pageIndex + pageCount + 1) % pageCount;
                    // pageDirection is 2 when paging forward and 1 when paging back.
                    LiveChannelActivity.this.pageDirection = 2;
                    // pageIndex is 0-based but the page is requested 1-based, so index 0 loads
                    // page 1.
                    LiveChannelActivity.this.loadChannelPage(PlaybackState.pageIndex + 1);
                }
                return true;
            }
            if (event.getAction() == 0 && PlaybackState.pageCount > 0) {
                int pageIndex = PlaybackState.pageIndex;
                int pageCount = PlaybackState.pageCount;
                // pageCount is added before subtracting so the left operand is never negative.
                // Java % would turn 0 - 1 into -1, but (0 + 5 - 1) % 5 gives 4, the last page.
                PlaybackState.pageIndex = (pageIndex + pageCount - 1) % pageCount;
                LiveChannelActivity.this.pageDirection = 1;
                LiveChannelActivity.this.loadChannelPage(PlaybackState.pageIndex + 1);
            }
            return true;
        }
    }

    /**
     * Records the highlighted category and shows its 1-based place in the category count.
     */
    class CategorySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Selection only sets categoryIndex. currentCategoryIndex, which the click listener
            // compares, is left unchanged here.
            LiveChannelActivity.this.categoryIndex = position;
            // With 12 categories, position 0 shows "Category [1/12]".
            LiveChannelActivity.this.Chlistcate.setText("Category [" + (position + 1) + "/" + LiveChannelActivity.cateList.getJs().size() + "]");
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    // 点播列表翻页按键（92: 上一页，93: 下一页）
    class VodKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Same wrap-around paging as the channel list, but it reloads the VOD listing instead.
            if (keyCode != 92) {
                if (keyCode != 93) {
                    return false;
                }
                if (event.getAction() == 0 && PlaybackState.pageCount > 0) {
                    int pageIndex = PlaybackState.pageIndex;
                    int pageCount = PlaybackState.pageCount;
                    PlaybackState.pageIndex = (pageIndex + pageCount + 1) % pageCount;
                    LiveChannelActivity.this.pageDirection = 2;
                    // Paging passes 0 as the second argument, while drilling into a level passes
                    // 222.
                    LiveChannelActivity.this.loadVodPage(PlaybackState.pageIndex + 1, 0);
                }
                return true;
            }
            if (event.getAction() == 0 && PlaybackState.pageCount > 0) {
                int pageIndex = PlaybackState.pageIndex;
                int pageCount = PlaybackState.pageCount;
                PlaybackState.pageIndex = (pageIndex + pageCount - 1) % pageCount;
                LiveChannelActivity.this.pageDirection = 1;
                LiveChannelActivity.this.loadVodPage(PlaybackState.pageIndex + 1, 0);
            }
            return true;
        }
    }

    // 列表点击：有子级的剧集进入下一层，否则播放
    class ChannelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole routing runs inside one try so a lookup failure cannot escape the click
            // callback.
            try {
                int playMode = PlaybackState.playMode;
                // onSeriesItemClick leaves clickAction at 2, so that path returns without playing.
                // Setting it to 0 selects the play path.
                int clickAction = 2;
                // Outside playMode 1 there is no drilling. vodLevel 1 hands the click to
                // onSeriesItemClick, and every other level plays the item.
                if (playMode != 1) {
                    if (PlaybackState.vodLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.onSeriesItemClick(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        // Playback restarts only when the item, category or page differs from the
                        // last recorded one. Clicking the same item again skips the restart and
                        // only sends message 9.
                        if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            // The running stream is stopped before channelIndex changes and the
                            // new one starts.
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.stop();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.playChannel();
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
                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                    return;
                }
                // For source type 1, the list consulted depends on vodLevel: 0 uses
                // serialListDefault, 1 serialListOne, 2 serialListTwo and 3 serialListThree.
                int sourceType = PlaybackState.sourceType;
                if (sourceType == 1) {
                    // The ladder checks 1, then 2, then 3, then 0. The inner check against 1 at
                    // each fallback can only fail, so a non-drilling click at levels 0, 2 and 3
                    // plays the item.
                    int level = PlaybackState.vodLevel;
                    if (level != 1) {
                        if (level != 2) {
                            if (level != 3) {
                                // A vodLevel outside 0 to 3, such as 4 after drilling from level
                                // 3, has no list to consult, so the click plays the item.
                                if (level != 0) {
                                    if (level != 1) {
                                        clickAction = 0;
                                    } else {
                                        LiveChannelActivity.this.onSeriesItemClick(position);
                                    }
                                    if (clickAction != 1) {
                                        if (clickAction != 0) {
                                            return;
                                        }
                                        if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                            if (LiveChannelActivity.this.player.isPlaying()) {
                                                LiveChannelActivity.this.player.stop();
                                            }
                                            LiveChannelActivity.this.channelIndex = position;
                                            LiveChannelActivity.this.playChannel();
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
                                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                                    return;
                                }
                                // At level 0, has_files == 1 opens the next level. Any other value
                                // falls through to playing the item.
                                if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListDefault.getJs().getData().get(position))
                                        .getHas_files() != 1) {
                                    if (PlaybackState.vodLevel != 1) {
                                        clickAction = 0;
                                    } else {
                                        LiveChannelActivity.this.onSeriesItemClick(position);
                                    }
                                    if (clickAction != 1) {
                                        if (clickAction != 0) {
                                            return;
                                        }
                                        if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                            if (LiveChannelActivity.this.player.isPlaying()) {
                                                LiveChannelActivity.this.player.stop();
                                            }
                                            LiveChannelActivity.this.channelIndex = position;
                                            LiveChannelActivity.this.playChannel();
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
                                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                                    return;
                                }
                                // The position is saved under the level being left before vodLevel
                                // is incremented. Clicking item 4 at level 0 sets level0Position
                                // to 4 and vodLevel to 1. The listing then restarts at the first
                                // page.
                                PlaybackState.level0Position = position;
                                PlaybackState.vodLevel++;
                                // Entering a level resets both the selected index and the page. A
                                // deeper list therefore starts at its first item on page 1.
                                LiveChannelActivity.this.channelIndex = 0;
                                PlaybackState.pageIndex = 0;
                                LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                                return;
                            }
                            // Drilling from level 3 moves vodLevel to 4, where clicks always play.
                            if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListThree.getJs().getData().get(position))
                                    .getHas_files() != 1) {
                                if (PlaybackState.vodLevel != 1) {
                                    clickAction = 0;
                                } else {
                                    LiveChannelActivity.this.onSeriesItemClick(position);
                                }
                                if (clickAction != 1) {
                                    if (clickAction != 0) {
                                        return;
                                    }
                                    if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                            || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                        if (LiveChannelActivity.this.player.isPlaying()) {
                                            LiveChannelActivity.this.player.stop();
                                        }
                                        LiveChannelActivity.this.channelIndex = position;
                                        LiveChannelActivity.this.playChannel();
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
                                LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                                return;
                            }
                            // The position is recorded at level 3 before vodLevel moves past the
                            // last list.
                            PlaybackState.level3Position = position;
                            PlaybackState.vodLevel++;
                            LiveChannelActivity.this.channelIndex = 0;
                            PlaybackState.pageIndex = 0;
                            LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                            return;
                        }
                        // At level 2, an item without has_files == 1 is played directly, because
                        // vodLevel is not 1.
                        if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListTwo.getJs().getData().get(position)).getHas_files()
                                != 1) {
                            if (PlaybackState.vodLevel != 1) {
                                clickAction = 0;
                            } else {
                                LiveChannelActivity.this.onSeriesItemClick(position);
                            }
                            if (clickAction != 1) {
                                if (clickAction != 0) {
                                    return;
                                }
                                if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                        || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                    if (LiveChannelActivity.this.player.isPlaying()) {
                                        LiveChannelActivity.this.player.stop();
                                    }
                                    LiveChannelActivity.this.channelIndex = position;
                                    LiveChannelActivity.this.playChannel();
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
                            LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                            return;
                        }
                        // The level 2 position is saved before vodLevel becomes 3.
                        PlaybackState.level2Position = position;
                        PlaybackState.vodLevel++;
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                        return;
                    }
                    // At level 1, a null serialListOne skips the has_files check. Since vodLevel
                    // is 1 here, the click goes to onSeriesItemClick.
                    VodSerialListBean serialList = LiveChannelActivity.serialListOne;
                    if (serialList == null) {
                        if (PlaybackState.vodLevel != 1) {
                            clickAction = 0;
                        } else {
                            LiveChannelActivity.this.onSeriesItemClick(position);
                        }
                        if (clickAction != 1) {
                            if (clickAction != 0) {
                                return;
                            }
                            if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                    || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                if (LiveChannelActivity.this.player.isPlaying()) {
                                    LiveChannelActivity.this.player.stop();
                                }
                                LiveChannelActivity.this.channelIndex = position;
                                LiveChannelActivity.this.playChannel();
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
                        LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                        return;
                    }
                    // A level 1 item without has_files == 1 goes to onSeriesItemClick instead of
                    // playing.
                    if (((VodSerialListBean.JsBean.DataBean) serialList.getJs().getData().get(position)).getHas_files() != 1) {
                        if (PlaybackState.vodLevel != 1) {
                            clickAction = 0;
                        } else {
                            LiveChannelActivity.this.onSeriesItemClick(position);
                        }
                        if (clickAction != 1) {
                            if (clickAction != 0) {
                                return;
                            }
                            if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                    || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                if (LiveChannelActivity.this.player.isPlaying()) {
                                    LiveChannelActivity.this.player.stop();
                                }
                                LiveChannelActivity.this.channelIndex = position;
                                LiveChannelActivity.this.playChannel();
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
                        LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                        return;
                    }
                    // The level 1 position is saved before vodLevel becomes 2.
                    PlaybackState.level1Position = position;
                    PlaybackState.vodLevel++;
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                    return;
                }
                // Source types other than 1 and 2 never drill. vodLevel 1 goes to
                // onSeriesItemClick and any other level plays.
                if (sourceType != 2) {
                    if (PlaybackState.vodLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.onSeriesItemClick(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.stop();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.playChannel();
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
                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                    return;
                }
                // Source type 2 uses the same level ladder as source type 1. The one difference is
                // the list read at level 2.
                int level = PlaybackState.vodLevel;
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 0) {
                                if (level != 1) {
                                    clickAction = 0;
                                } else {
                                    LiveChannelActivity.this.onSeriesItemClick(position);
                                }
                                if (clickAction != 1) {
                                    if (clickAction != 0) {
                                        return;
                                    }
                                    if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                            || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                        if (LiveChannelActivity.this.player.isPlaying()) {
                                            LiveChannelActivity.this.player.stop();
                                        }
                                        LiveChannelActivity.this.channelIndex = position;
                                        LiveChannelActivity.this.playChannel();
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
                                LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                                return;
                            }
                            if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListDefault.getJs().getData().get(position))
                                    .getHas_files() != 1) {
                                if (PlaybackState.vodLevel != 1) {
                                    clickAction = 0;
                                } else {
                                    LiveChannelActivity.this.onSeriesItemClick(position);
                                }
                                if (clickAction != 1) {
                                    if (clickAction != 0) {
                                        return;
                                    }
                                    if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                            || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                        if (LiveChannelActivity.this.player.isPlaying()) {
                                            LiveChannelActivity.this.player.stop();
                                        }
                                        LiveChannelActivity.this.channelIndex = position;
                                        LiveChannelActivity.this.playChannel();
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
                                LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                                return;
                            }
                            // Same drill-down as source type 1 at level 0: level0Position is saved
                            // and vodLevel becomes 1.
                            PlaybackState.level0Position = position;
                            PlaybackState.vodLevel++;
                            LiveChannelActivity.this.channelIndex = 0;
                            PlaybackState.pageIndex = 0;
                            LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                            return;
                        }
                        if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListThree.getJs().getData().get(position)).getHas_files()
                                != 1) {
                            if (PlaybackState.vodLevel != 1) {
                                clickAction = 0;
                            } else {
                                LiveChannelActivity.this.onSeriesItemClick(position);
                            }
                            if (clickAction != 1) {
                                if (clickAction != 0) {
                                    return;
                                }
                                if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                        || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                    if (LiveChannelActivity.this.player.isPlaying()) {
                                        LiveChannelActivity.this.player.stop();
                                    }
                                    LiveChannelActivity.this.channelIndex = position;
                                    LiveChannelActivity.this.playChannel();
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
                            LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                            return;
                        }
                        PlaybackState.level3Position = position;
                        PlaybackState.vodLevel++;
                        LiveChannelActivity.this.channelIndex = 0;
                        PlaybackState.pageIndex = 0;
                        LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                        return;
                    }
                    // For source type 2, level 2 reads the clicked item from serialListOne and
                    // records level2Position.
                    if (((VodSerialListBean.JsBean.DataBean) LiveChannelActivity.serialListOne.getJs().getData().get(position)).getHas_files() != 1) {
                        if (PlaybackState.vodLevel != 1) {
                            clickAction = 0;
                        } else {
                            LiveChannelActivity.this.onSeriesItemClick(position);
                        }
                        if (clickAction != 1) {
                            if (clickAction != 0) {
                                return;
                            }
                            if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                    || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                                if (LiveChannelActivity.this.player.isPlaying()) {
                                    LiveChannelActivity.this.player.stop();
                                }
                                LiveChannelActivity.this.channelIndex = position;
                                LiveChannelActivity.this.playChannel();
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
                        LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                        return;
                    }
                    PlaybackState.level2Position = position;
                    PlaybackState.vodLevel++;
                    LiveChannelActivity.this.channelIndex = 0;
                    PlaybackState.pageIndex = 0;
                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                    return;
                }
                // At level 1, a null serialListOne skips the has_files check for source type 2 as
                // well.
                VodSerialListBean serialList = LiveChannelActivity.serialListOne;
                if (serialList == null) {
                    if (PlaybackState.vodLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.onSeriesItemClick(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.stop();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.playChannel();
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
                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                    return;
                }
                // A level 1 item without has_files == 1 goes to onSeriesItemClick here too.
                if (((VodSerialListBean.JsBean.DataBean) serialList.getJs().getData().get(position)).getHas_files() != 1) {
                    if (PlaybackState.vodLevel != 1) {
                        clickAction = 0;
                    } else {
                        LiveChannelActivity.this.onSeriesItemClick(position);
                    }
                    if (clickAction != 1) {
                        if (clickAction != 0) {
                            return;
                        }
                        if (LiveChannelActivity.this.lastChannelIndex != position || LiveChannelActivity.this.lastCategoryIndex != LiveChannelActivity.this.currentCategoryIndex
                                || LiveChannelActivity.this.lastPageIndex != PlaybackState.pageIndex) {
                            if (LiveChannelActivity.this.player.isPlaying()) {
                                LiveChannelActivity.this.player.stop();
                            }
                            LiveChannelActivity.this.channelIndex = position;
                            LiveChannelActivity.this.playChannel();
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
                    LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                    return;
                }
                // The level 1 position is saved before vodLevel becomes 2, and the list restarts
                // at page 1.
                PlaybackState.level1Position = position;
                PlaybackState.vodLevel++;
                LiveChannelActivity.this.channelIndex = 0;
                PlaybackState.pageIndex = 0;
                LiveChannelActivity.this.loadVodPage(0 + 1, 222);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

}
