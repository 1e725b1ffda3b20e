/*
 * Pull-down curtain that shows a search box and a randomly styled hot-word list, opened by tapping
 * or dragging the rope view. onFinishInflate builds the views and must run before applyConfig,
 * which uses ropeView and fills the list. The curtain is hidden by scrolling this view's content:
 * scrollY curtainHeight is closed and 0 is open. onTouch and onPendantClick move between the two,
 * by hand or through the Scroller that computeScroll steps. After a close, handler message 1
 * restarts the rope once slideDuration has passed.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.observable.HotwordObservable;
import com.vellalia.clean.security.boost.ailocklib.hotword.adapter.HotWordBaseAdapter;
import com.vellalia.clean.security.boost.ailocklib.hotword.adapter.HotWordGridAdapter;
import com.vellalia.clean.security.boost.ailocklib.hotword.adapter.HotWordImageAdapter;
import com.vellalia.clean.security.boost.ailocklib.hotword.adapter.HotWordMixedAdapter;
import com.vellalia.clean.security.boost.ailocklib.hotword.adapter.HotWordPairAdapter;
import com.vellalia.clean.security.boost.ailocklib.hotword.adapter.HotWordUtils;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWordList;
import com.vellalia.clean.security.boost.ailocklib.log.AlphaAnimator;
import com.vellalia.clean.security.boost.ailocklib.log.EventReporter;
import com.vellalia.clean.security.boost.ailocklib.log.OwnerHandler;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.log.ScreenInfo;
import com.vellalia.clean.security.boost.ailocklib.screen.config.LockScreenConfig;

import java.util.List;
import java.util.Random;

/**
 * 展示特定的内容
 * <p/>
 * 状态： 1. 绳索点击后，显示或收起内容
 * 2. 拖动时展开布帘，放开后，如果没有超过 1/2 收回布帘
 */
public class CurtainView extends RelativeLayout
        implements View.OnClickListener, View.OnTouchListener, HotWordBaseAdapter.OnHotWordClickListener
{

    @SuppressWarnings( "unused" )
    private static String TAG = "CurtainView";

    private Context context;

    private RopeView ropeView; // bottom 绳子，拉动绳子展开内容
    private LinearLayout contentLayout;
    private LinearLayout curtainLayout;
    private View statusBarView;
    private View searchItemView; // 这是第一个itemview，是搜索框
    private EditText searchEditText;



    private HotWordList hotWordList;
    /**
     * Set only when applyConfig gets a non-null list; onPendantClick does nothing while it is
     * false.
     */
    private boolean hasData = false; // 是否请求到了数据
    /**
     * Chosen in populateHotWords; it decides which layout family is used and whether
     * filterHotWords drops invalid words first.
     */
    private boolean useGroupedLayout;

    private RecyclerView recyclerView;
    private HotWordBaseAdapter adapter;

    private Scroller scroller; // 控制内容展开收起，界面滚动
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Raw screen Y of the gesture start, so scrolling this view does not move the reference point.
     */
    private int touchDownY = 0;
    private int touchMoveY = 0;
    /**
     * Positive for a downward drag; it keeps the last ACTION_MOVE value, because ACTION_UP decides
     * from it.
     */
    private int dragDelta = 0;
    private int touchUpY = 0;
    /**
     * 0 until the runnable posted by updateCurtainHeight has measured curtainLayout.
     */
    private int curtainHeight = 0; //布帘高度

    // slot是否显示 2， 3, 4
    private boolean showSlot2;
    private boolean showSlot3;
    private boolean showSlot4;

    private int statusBarHeight = 0;

    private boolean isOpen = false; // 窗帘是否展开内容
    private boolean isScrolling = false; // 窗帘是否处于滚动状态
    private boolean isDragging = false; // 是否拖拽状态
    private int slideDuration = 1000; // 滑动窗帘的时间
    /**
     * Used when a click opens the curtain; slideDuration is used for closing and for settling
     * after a drag.
     */
    private int hideDuration = 1000; // 点击展开窗帘的时间
    private OnScrollListener scrollLister; // 回调Activity 做滚动的前置监听

    /**
     * 内容展开事件点击
     *
     * @param listener 监听者,传入当前为用户窗帘收起还是展开
     */
    public void setOnScroller(OnScrollListener listener) {
        // Called before a click-driven scroll starts, and again after a drag is released.
        scrollLister = listener;
    }


    private LayoutInflater inflater;
    private CurtainHandler handler;

    public CurtainView(Context context) {
        super(context);
        init(context);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads the screen metrics once and makes the background fully transparent (alpha 0), so only
     * the inflated children show.
     */
    private void init(Context context) {
        this.context = context;

        handler = new CurtainHandler(this);

        screenInfo = ScreenInfo.get(this.context);

        statusBarHeight = screenInfo.statusBarHeight;
        scroller = new Scroller(context);
        screenHeight = screenInfo.screenHeight;
        screenWidth = screenInfo.screenWidth;

        setBackgroundColor(Color.argb(0, 0, 0, 0));

        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 3,600,000 ms, one hour; applyConfig divides elapsed milliseconds by it to get whole hours.
     */
    public final long showIntervalMs = 1000 * 60 * 60;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with a null parent, so the layout root's own params are dropped and addView
        // below gives it default ones.
        View view = inflater.inflate(R.layout.hot_word_curtain_view, null);

        // 添加状态栏
        statusBarView = view.findViewById( R.id.view_status_bar);
        // Sizes the spacer to ScreenInfo's status bar height; setLayoutParams is called again so
        // that the changed height causes a new layout.
        statusBarView.getLayoutParams().height = statusBarHeight;
        statusBarView.setLayoutParams( statusBarView.getLayoutParams() );

        // 设置其他布局
        curtainLayout = view.findViewById(R.id.ll_curtain);
        contentLayout = view.findViewById( R.id.ll_curtain_content);

        // searchItemView also contains the RecyclerView; populateHotWords later places it at index
        // 0 of contentLayout.
        searchItemView = inflate( R.layout.hot_word_search_item);
        LinearLayout searchLayout = searchItemView.findViewById( R.id.search_icon_layout);
        searchEditText = searchItemView.findViewById( R.id.scene_search_edit);

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The Done key sends the typed text and notifies hotWordListener; returning true consumes
        // the action so the IME does not handle it further.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
                if ( actionId == EditorInfo.IME_ACTION_DONE ) {
                    HotwordObservable.sendHotwordSimple(context, searchEditText.getText().toString(), 0);

                    hotWordListener.onHotWordSelected();
                    return true;
                }
                return false;
            }
        });

        searchLayout.setOnClickListener(this);

        recyclerView =   searchItemView.findViewById(R.id.hot_word_recycle);

        ropeView = view.findViewById(R.id.hot_word_rope_curtain_view);
        // right margin 为屏幕宽度的 7%
        LayoutParams lp = (LayoutParams) ropeView.getLayoutParams();
        // Right margin of 7% of the screen width; for 1080 px, 75.6 is truncated to 75.
        lp.rightMargin = (int)(this.screenWidth * 0.07);
        lp.addRule(ALIGN_PARENT_RIGHT);
        ropeView.setLayoutParams(lp);
        // Every drag and tap on the curtain arrives through onTouch from this rope view only.
        ropeView.setOnTouchListener(this);

        // Runs the measurement later through post, because the curtain has no height yet at this
        // point.
        updateCurtainHeight();

        addView(view);

        fadeInRope();
    }

    /**
     * The posted runnable stores the laid-out height, scrolls the content up by that height so the
     * curtain starts closed, and makes this view visible only if there is at least one hot word.
     */
    private void updateCurtainHeight() {
        curtainLayout.post(new Runnable() {
            @Override
            public void run() {
                // 获取高度并复原位置,
                curtainHeight = curtainLayout.getHeight();
                scrollTo(0, curtainHeight);

                if (hotWordList != null && hotWordList.getHotWords().size() > 0) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Needs onFinishInflate to have run, because ropeView is used without a null check. The rope
     * is shown only when hot words are enabled and at least getHotWordIntervalHours whole hours
     * have passed since the stored show time. For example, 5.5 h elapsed gives 5, so an interval
     * of 6 keeps it hidden; with no stored time the difference is huge and any interval passes.
     * Showing the rope saves the current time, so the next showing has to wait the full interval
     * again.
     */
    public void applyConfig(LockScreenConfig config, HotWordList hotWordList) {
        showSlot2 = config.isSlot2Enabled();
        showSlot3 = config.isSlot3Enabled();
        showSlot4 = config.isSlot4Enabled();

        long lastShowTime = PreferenceHelper.getLong(context, "hot_word_show_time", 0L);
        // 获取间隔时间
        int newTime = (int)((System.currentTimeMillis() - lastShowTime)/showIntervalMs);

        //只有满足时间间隔才添加到页面
        if (config.isHotWordEnabled()
                && newTime >= config.getHotWordIntervalHours())
        {
            ropeView.setVisibility(VISIBLE);
            PreferenceHelper.putLong(context, "hot_word_show_time", System.currentTimeMillis());
        } else
        {
            ropeView.setVisibility(GONE);
        }

        if (hotWordList != null) {
            hasData = true;
            this.hotWordList = hotWordList;

            populateHotWords();
        } else {
            // A null list hides the rope even when the interval has passed. The empty HotWordList
            // keeps later getHotWords calls from failing, and hasData stays false.
            ropeView.setVisibility(GONE);
            this.hotWordList = new HotWordList();
        }
    }

    /**
     * Returns at once if the views are not inflated yet. Otherwise it builds a new adapter and
     * layout manager on every call.
     */
    private void populateHotWords() {
        if (searchItemView == null) {
            return;
        }

        useGroupedLayout = HotWordUtils.hasEnoughItems(hotWordList.getHotWords());

        RecyclerView.LayoutManager layoutManager = null;
        if (useGroupedLayout) {
            // 随机选择一种展示风格
            int style = random.nextInt(4);
            if (style == 0) {
                layoutManager = new LinearLayoutManager(context);
                adapter = new HotWordImageAdapter(context, 9);
            } else if (style == 1) {
                layoutManager = new GridLayoutManager(context, 4);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // In the 4-column grid, positions 0, 3 and 6 take half a row and the rest
                        // a quarter, so 9 items fill three rows: {0,1,2}, {3,4,5} and {6,7,8}.
                        if (i == 0 || i == 3 || i == 6) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });

                adapter = new HotWordGridAdapter(context, 9);
                ((HotWordGridAdapter) adapter).setCompactMode(true);
            } else if (style == 2) {
                layoutManager = new GridLayoutManager(context, 4);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Here only positions 0 and 1 take half a row, so 6 items lay out as {0,1}
                        // and then {2,3,4,5}.
                        if (i == 0 || i == 1) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
                adapter = new HotWordGridAdapter(context, 6);
                ((HotWordGridAdapter) adapter).setCompactMode(false);
            } else {
                layoutManager = new LinearLayoutManager(context);
                adapter = new HotWordMixedAdapter(context, 9);
            }
        } else {
            // When HotWordUtils.hasEnoughItems says no, the list falls back to rows of two, with
            // up to 8 words.
            layoutManager = new LinearLayoutManager(context); //按照pair执行
            adapter = new HotWordPairAdapter(context, 8);
        }

        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Removes whatever sits at index 0 first, so repeated calls never stack a second search
        // box.
        replaceContentAt(searchItemView, 0);

        // Null when there are 9 or fewer words, and then the slot 2 and slot 4 sends are skipped.
        List<HotWord> viewHotWords = filterHotWords(hotWordList.getHotWords());

        if (viewHotWords != null) {

            // Slots 2 and 4 each get an independent random pick, which may be the same word, and
            // are sent as soon as the list is filled.
            if (showSlot2) {
                HotWord hotWord = viewHotWords.get(random.nextInt(viewHotWords.size()));
                openHotWord(hotWord, 2);
            }

            if (showSlot4) {
                HotWord hotWord = viewHotWords.get(random.nextInt(viewHotWords.size()));
                openHotWord(hotWord, 4);
            }
        }
    }

    @Override
    public void onHotWordClick(HotWord hotWord) {
        // Reports the click, sends the word as slot 1, then tells hotWordListener, which has to be
        // set by then.
        EventReporter.report(context, "SAFE_LOCK_CLICK_HOT_WORD_EVENT");
        openHotWord(hotWord, 1);

        hotWordListener.onHotWordSelected();
    }

    /**
     * index is passed on as the slot number: 1 for a user click, and 2, 3 or 4 for the automatic
     * slots.
     */
    private void openHotWord(HotWord hotWord, int index) {
        HotwordObservable.sendHotword(
                context,
                hotWord.getTitle(),
                hotWord.getKeyword(),
                hotWord.getCoverImageUrl(),
                index);
    }

    /**
     * One Random is shared for style choice and slot picks.
     */
    private final Random random = new Random();

    private View inflate(int resource) {
        return inflater.inflate(resource, null);
    }

    private void replaceContentAt(View resource, int which) {
        if (contentLayout.getChildAt(which) != null) {
            contentLayout.removeViewAt(which);
        }
        if (resource != null) {
            contentLayout.addView(resource, which);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放Handler
        handler.removeCallbacksAndMessages(null);
        curtainLayout.removeCallbacks(null);

        ropeView.release();
    }

    // 动画滚动空间内容
    private void animateScroll(int startY, int dY, int duration) {
        isScrolling = true;
        // 滚动之前调用监听方法
        if ( scrollLister != null) {
            if (startY == 0) {
                scrollLister.onExpandChanged(false);
            } else if (startY == curtainHeight) {
                scrollLister.onExpandChanged(true);
            }
        }
        scroller.startScroll(0, startY, 0, dY, duration);
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and posts another redraw until it finishes;
        // isScrolling is what makes onTouch ignore touches meanwhile.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            isScrolling = true;
        } else {
            isScrolling = false;
        }
        super.computeScroll();
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Called by the lock screen's main view: starts the rope again and fades it in.
     */
    public void reset() {
        startRopeAnimation();
        fadeInRope();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches during an animation are consumed and ignored; returning true keeps the rope
        // receiving the rest of each gesture.
        if (isScrolling) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                touchDownY = (int) event.getRawY();
                int eventX = touchDownY - (int) event.getX(); // X
                break;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                touchMoveY = (int) event.getRawY();
                dragDelta = touchMoveY - touchDownY;

                if (dragDelta < 0) { // 向上滑动
                    // isOpen 并且没有超出可滚动的范围内
                    if (isOpen && Math.abs(dragDelta) <= (curtainLayout.getBottom() - 0)) {
                        this.scrollTo(0, -dragDelta);
                    }
                } else { // 否则向下滑动
                    // When closed, with curtainHeight 1200, a 300 px downward drag sets scrollY to
                    // 900, so 300 px of curtain shows; past curtainHeight the view stops
                    // following.
                    if (!isOpen && dragDelta <= curtainHeight) {
                        this.scrollTo(0, curtainHeight - dragDelta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                touchUpY = (int) event.getRawY();
                // single touch
                if (Math.abs(touchUpY - touchDownY) < 10) {
                    onPendantClick();
                } else {
                    // Swiping up acts only when open, and swiping down only when closed; the other
                    // direction leaves the state as it was, but the listener below still fires.
                    if (touchDownY > touchUpY) {
                        // slide up 向上滑动
                        if (isOpen) {
                            // Half the curtain is the threshold: with curtainHeight 1200, dragging
                            // 700 px up closes it, while 500 px snaps it back open.
                            if (Math.abs(dragDelta) > (curtainHeight / 2)) {
                                animateScroll(getScrollY(),
                                        curtainHeight - getScrollY(),
                                        slideDuration); // 缩回布帘
                                isOpen = false;
                            } else {
                                animateScroll(getScrollY(), -getScrollY(), slideDuration); // 保持展开
                                isOpen = true;
                            }
                        }
                    } else if (!isOpen) { // slide down 下滑动作
                        if (dragDelta > (curtainHeight / 2)) {
                            animateScroll(getScrollY(), -getScrollY(), slideDuration); // 拉开布帘
                            isOpen = true;
                        } else {
                            animateScroll(getScrollY(), curtainHeight - getScrollY(), slideDuration); // 缩回布帘
                            isOpen = false;
                        }
                    }

                    // After a release that leaves the curtain closed, the list is reshuffled, the
                    // rope restart is queued for after the close animation, and the listener is
                    // told false.
                    if (scrollLister != null) {
                        if (isOpen) {

                            // 窗帘被展开
                            scrollLister.onExpandChanged(true);
                        } else {
                            // 窗帘收起，我们手动重新刷入数据
                            filterHotWords(hotWordList.getHotWords());

                            // 消息 1：重新显示绳索
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, slideDuration);

                            // 通知 activity 窗帘收起了
                            scrollLister.onExpandChanged(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 点击绳索挂件，展开或收起布帘
     */
    public void onPendantClick() {
        // Reported before the double-click check, so fast repeated taps are still counted.
        EventReporter.report(context, "SAFE_LOCK_CLICK_PENDANT_EVENT");

        if (isDoubleClick()) { return; }
        if (hasData) { //代表数据存在
            updateCurtainHeight();

            // Closing queues the rope restart; opening animates from curtainHeight to 0 using
            // hideDuration.
            if (isOpen) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, slideDuration);

                animateScroll(0, curtainHeight, slideDuration); //缩回布帘
            } else {
                animateScroll(curtainHeight, -curtainHeight, hideDuration);
            }

            isOpen = !isOpen;

            // Opening reshuffles the list and, if slot 3 is enabled, sends a random word for it.
            if (isOpen) {
                //代表显示了
                List<HotWord> viewHotWords = filterHotWords(hotWordList.getHotWords());

                if (viewHotWords != null) {
                    if (showSlot3) {
                        HotWord hotWord = viewHotWords.get(random.nextInt(viewHotWords.size()));
                        openHotWord(hotWord, 3);
                    }
                }
            }
        }
    }

    @Override
    public void onClick( View view ) {
        // Only the search icon layout is registered with this listener; it sends the typed text as
        // slot 0 and then notifies hotWordListener.
        if ( R.id.search_icon_layout == view.getId() ) {
            HotwordObservable.sendHotwordSimple(context, searchEditText.getText().toString(), 0);

            hotWordListener.onHotWordSelected();
        }
    }

    /**
     * Acts only when an adapter exists and there are more than 9 words. The grouped layout removes
     * invalid words before the random pick, and the pair layout picks from every word. The pick
     * replaces the adapter's items. For 9 or fewer words it returns null and leaves the adapter as
     * it was.
     */
    public List<HotWord> filterHotWords(List<HotWord> hotWords) {
        List<HotWord> viewHotWords = null;

        if (adapter != null && hotWords.size() > 9) {
            if (useGroupedLayout) {
                // 将无用数据排除
                viewHotWords = HotWordUtils.pickRandomItems(HotWordUtils.filterValid(hotWords));
            } else {
                viewHotWords = HotWordUtils.pickRandomItems(hotWords);
            }
            this.adapter.setItems(viewHotWords);
        }

        return viewHotWords;
    }


    public class CurtainHandler extends OwnerHandler {

        public CurtainHandler(Object owner) {
            super(owner);
        }

        @Override
        protected void handleOwnerMessage(Object owner, Message msg) {
            // Message 1 restarts the rope animation and fades the rope in; any other message is
            // ignored.
            if (owner != null) {
                switch (msg.what) {
                    case 1: // 重新显示绳索
                        ((CurtainView) owner).startRopeAnimation();
                        ((CurtainView) owner).fadeInRope();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private ScreenInfo screenInfo;

    private void startRopeAnimation() {
        // isShown also requires every ancestor to be visible, so a hidden curtain or window skips
        // the animation.
        if (ropeView != null && ropeView.isShown()) {
            ropeView.startAnimating();
        }
    }

    public void stopRopeAnimation() {
        if (ropeView != null && ropeView.isShown()) {
            ropeView.stopAnimating();
        }
    }

    // 绳索显示出来
    public void fadeInRope() {
        if (ropeView != null) {
            // Fades the rope in, with alpha running from 0.0 to 1.0.
            AlphaAnimator.animateAlpha(ropeView, 0.0f, 1.0f, 0);
        }
    }

    // 展开布帘，收起布帘的监听
    public interface OnScrollListener {
        void onExpandChanged(boolean expanded); //描述窗帘展开状况
    }

    public interface OnHotWordListener {
        void onHotWordSelected();
    }

    private OnHotWordListener hotWordListener;

    public void setOnHotWordListener(OnHotWordListener hotWordListener) {
        this.hotWordListener = hotWordListener;
    }

    /**
     * Static, so taps on every CurtainView in the process share one timestamp.
     */
    private static long lastTapTime;

    /**
     * A tap within 500 ms of the last accepted tap is rejected, and rejected taps do not move
     * lastTapTime. Taps at 0, 300 and 600 ms are accepted, rejected and accepted in turn. A delta
     * of 0 or less counts as a new tap.
     */
    private boolean isDoubleClick() {
        boolean result = true;
        long curTime = System.currentTimeMillis();
        long delta = curTime - lastTapTime;

        if (0 < delta && delta < 500) { //快速连击
            result = true;
        } else {
            result = false;
            lastTapTime = curTime;
        }
        return result;
    }
}
