/*
 * Builds the search panel: a text field with a clear button and an engine icon, a banner that
 * pages through groups of hot words, a notification-enable prompt and a touch area that closes the
 * panel. Child views are bound by ButterKnife in onFinishInflate, so the layout must be inflated
 * from XML before other methods are used. Searches, hot word taps, enable taps and close touches
 * leave through three listener interfaces set by the owner. Showing happens at once through
 * resetAndShow, or as a 200 ms fade with the bar scaling and sliding.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.transition.TransitionSet;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.browser.setting.BrowserSafeSettingActivity;
import com.vellalia.clean.security.boost.plugins.bgabanner.BGABanner;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.KeyboardUtils;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;

import java.util.List;

public class SearchLayout extends RelativeLayout implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.browser_safe_search_etv)
    EditText mSearchEtv;
    @BindView(R.id.browser_safe_search_touch_layout)
    FrameLayout mTouchLayout;
    @BindView(R.id.browser_safe_notification_enable_layout)
    LinearLayout mEnableLayout;
    @BindView(R.id.browser_safe_hot_word_layout)
    LinearLayout mHotWordLayout;
    @BindView(R.id.browser_safe_hot_word_banner)
    BGABanner mContentBanner;
    @BindView(R.id.browser_safe_search_icon_img)
    ImageView mSearchIconImg;
    @BindView(R.id.browser_safe_search_clear_img)
    ImageView mClearImg;
    @BindView(R.id.browser_safe_search_bar_layout)
    LinearLayout mBarLayout;
    @BindView(R.id.browser_safe_search_content_layout)
    LinearLayout mSearchContentLayout;

    private OnEnableClickListener mEnableListener;
    private OnCloseClickListener mCloseListener;
    private OnSearchListener mEnterListener;

    /**
     * Only stored here; neither the show nor the hide methods change it, so the owner has to keep
     * it in step with the panel's visibility.
     */
    private boolean mShow;

    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binding runs here because the child views exist only once inflation has finished; a
     * SearchLayout built in code without inflation never binds and its view fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void initViews() {
        // ButterKnife looks up SearchLayout_ViewBinding for this class, which fills the annotated
        // fields and wires the click and touch methods.
        ButterKnife.bind(this);

        // Each banner page's model is one list of hot words; each time a page is filled, a new
        // adapter and a three-column grid are set on its RecyclerView, so a page of seven words
        // shows as rows of three, three and one.
        mContentBanner.setAdapter(new BGABanner.Adapter<LinearLayout, List<HotWord>>() {
            @Override
            public void fillBannerItem(final BGABanner banner, LinearLayout container, List<HotWord> model, int position) {
                RecyclerView recycleView = (RecyclerView) container.findViewById(R.id.browser_safe_banner_recycle);
                final HotWordAdapter adapter = new HotWordAdapter(getContext());
                recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recycleView.setAdapter(adapter);
                adapter.setItems(model);

                adapter.setOnItemClickListener(new HotWordAdapter.HotWordClickListener() {
                    @Override
                    public void onItemClick(HotWord item) {
                        // The listener is read at tap time, so one set after the banner was filled
                        // still receives hot word taps.
                        if (null != mEnterListener) {
                            mEnterListener.onHotWordClick(item);
                        }
                    }
                });
            }
        });
        mSearchEtv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchEtv.setOnEditorActionListener(this);
        mSearchEtv.addTextChangedListener(this);
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShow(boolean show) {
        mShow = show;
    }

    public void showKeyboard() {
        mSearchEtv.requestFocus();
        KeyboardUtils.showKeyboard(mSearchEtv);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mSearchEtv);
    }

    public void setData(HotWordGroups model) {
        // Each element of getHotWords() becomes one banner page; auto play is on only with two or
        // more pages, since a single page has nothing to cycle to.
        mContentBanner.setAutoPlayAble(model.getHotWords().size() > 1);
        mContentBanner.setData(R.layout.browser_safe_banner_item, model.getHotWords(), null);
    }

    public void setSearchText(String text) {
        mSearchEtv.setText(text);
    }

    /**
     * 恢复初始状态并显示
     */
    public void resetAndShow() {
        // Puts back what animateHide leaves behind (full opacity, full bar size, the bar at the
        // top) with no animation, then focuses the field and opens the keyboard.
        setAlpha(1f);
        mBarLayout.setScaleX(1);
        mBarLayout.setScaleY(1);
        mBarLayout.setY(0);
        setVisibility(VISIBLE);
        showKeyboard();
    }

    public void setShowContentLayout(boolean isShow) {
        mSearchContentLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置背景颜色
     *
     * @param bgColor
     */
    public void setTouchLayoutBg(int bgColor) {
        // bgColor must be a color resource id, since it is looked up with ContextCompat.getColor;
        // a raw ARGB value is not a valid id.
        mTouchLayout.setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
    }

    /**
     * 设置清空图标是否可见
     *
     * @param visible
     */
    public void setClearVisible(boolean visible) {
        mClearImg.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置搜索框图标
     *
     * @param resId
     */
    public void setSearchIconRes(@DrawableRes int resId) {
        mSearchIconImg.setImageResource(resId);
    }

    public void setEnableLayoutHidden(boolean isHidden) {
        // The argument is inverted compared with the other visibility setters: true hides the
        // prompt.
        mEnableLayout.setVisibility(isHidden ? GONE : VISIBLE);
    }

    public void setHotWordVisibility(boolean isShow) {
        mHotWordLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 显示动画
     */
    public void animateShow(ViewGroup sceneRoot, final float offset) {
        // Fades the panel in over 200 ms while the bar grows from 80% to full size and slides from
        // offset back to its resting place; the keyboard opens only when the fade ends. offset is
        // cut to a whole number, so 120.7 becomes 120.
        TransitionSet transition = new TransitionSet();
        transition
                .addTransition(new Fade())
                .setDuration(200L)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionResume(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        showKeyboard();
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        // The bar animators start together with the fade and use the same 200 ms,
                        // so all three finish together.
                        AnimationUtils.createScaleAnimator(mBarLayout,
                                0.8F,
                                1.0F,
                                200L)
                                .start();
                        AnimationUtils.createTranslationYAnimator(mBarLayout,
                                (int) offset,
                                0,
                                200L)
                                .start();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }
                });
        // beginDelayedTransition has to come before the visibility change, so that the change is
        // captured and faded rather than applied at once.
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏动画
     */
    public void animateHide(ViewGroup sceneRoot, final float offset) {
        // Mirror of animateShow: the fade out runs while the bar shrinks to 80% and slides from
        // its resting place to offset.
        TransitionSet transition = new TransitionSet();
        transition
                .addTransition(new Fade())
                .setDuration(200L)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionResume(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // Pause, resume and cancel do nothing, so the keyboard is hidden only when
                        // the fade runs to its end.
                        hideKeyboard();
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        AnimationUtils.createScaleAnimator(mBarLayout,
                                1.0F,
                                0.8F,
                                200L)
                                .start();
                        AnimationUtils.createTranslationYAnimator(mBarLayout,
                                0,
                                (int) offset,
                                200L)
                                .start();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }
                });

        TransitionManager.beginDelayedTransition(sceneRoot, transition);
        setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon follows the text: it shows whenever the field holds at least one
        // character, including after setSearchText, and hides when the field becomes empty.
        if (null != s)
            setClearVisible(!TextUtils.isEmpty(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true for the done action, even with empty text, so the editor treats the key as
        // handled; any other action returns false and gets the default handling.
        boolean ignoreEnter = true;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Empty text is ignored: no search is sent and the keyboard stays open.
            if (!TextUtils.isEmpty(mSearchEtv.getText().toString())) {
                String keyword = mSearchEtv.getText().toString();
                // addLinks adds link spans to the field's own text and returns true if a web
                // address appears anywhere in it, so a keyword mixed with an address also counts
                // as a URL.
                boolean isUrl = Linkify.addLinks(mSearchEtv.getText(), Linkify.WEB_URLS);
                if (null != mEnterListener)
                    mEnterListener.onSearch(isUrl, keyword);

                hideKeyboard();
            }
        } else {
            ignoreEnter = false;
        }
        return ignoreEnter;
    }

    /**
     * A click handler, even an empty one, makes the bar clickable, so taps on it are used up by
     * the bar instead of passing to views behind it.
     */
    @OnClick(R.id.browser_safe_search_bar_layout)
    public void clickSearchBar() {
    }

    @OnClick(R.id.browser_safe_notification_enable_tv)
    public void clickEnable() {
        // The prompt is hidden before the listener runs, so it is gone even when no listener is
        // set.
        setEnableLayoutHidden(true);
        if (null != mEnableListener)
            mEnableListener.onEnableClick();
    }

    @OnClick(R.id.browser_safe_notification_enable_layout)
    public void clickEnableLayout() {
    }

    @OnClick(R.id.browser_safe_search_icon_layout)
    public void clickSearchIcon() {
        // The icon shows the chosen search engine; a tap opens the choice of engines.
        getContext().startActivity(new Intent(getContext(), BrowserSafeSettingActivity.class));

    }

    @OnClick(R.id.browser_safe_search_clear_layout)
    public void clickClear() {
        mSearchEtv.setText("");
        setClearVisible(false);

    }

    @OnTouch(R.id.browser_safe_search_touch_layout)
    public boolean touchClose() {
        if (null != mCloseListener)
            mCloseListener.onClose();
        return true;
    }

    public void setOnEnableClickListener(OnEnableClickListener listener) {
        this.mEnableListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.mCloseListener = listener;
    }

    public void setOnEnterClickListener(OnSearchListener listener) {
        this.mEnterListener = listener;
    }

    public interface OnEnableClickListener {
        public void onEnableClick();
    }

    public interface OnCloseClickListener {
        public void onClose();
    }

    public interface OnSearchListener {
        public void onSearch(boolean isUrl, String keyword);

        public void onHotWordClick(HotWord model);
    }
}
