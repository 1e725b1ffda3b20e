/*
 * Shows a web page in an X5WebView under a toolbar and search overlay, runs a scan-line animation
 * while each page loads, and then shows a safe, danger or unknown result icon. The start arguments
 * are read in initView and passed to loadContent, which loads the URL. The web view callbacks then
 * set scanState and call presenter.startSearch or stopSearch, while onStartSearch and onStopSearch
 * run the sweep and swap the icon. The presenter must arrive through onResult before onResume or
 * any click uses it. The fields url, title and isSecure describe the current page and feed
 * bookmarking, the URL text and SSL handling.
 */
package com.vellalia.clean.security.boost.browser.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.browser.X5utils.X5WebView;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksActivity;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksVerifyPasswordActivity;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.browser.main.SearchLayout;
import com.vellalia.clean.security.boost.plugins.views.HorizontalProgress;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.google.common.base.Preconditions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

/**
 * Fragment that receives web view events, search overlay close and search events, the contract's
 * callbacks and back presses, all routed to one web view.
 */
public class BrowseSearchFragment extends BaseFragment implements X5WebView.X5WebViewListener,
        SearchLayout.OnCloseClickListener,
        SearchLayout.OnSearchListener,
        BrowseSearchContract.BrowseSearchPresenter,
        FragmentBackHandler {
    private static final String TAG = BrowseSearchFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them.
     */
    private final static String SEARCH_CONTENT = "SEARCH_CONTENT";
    private final static String EXTRA_IS_VERIFY_PASSWORD = "EXTRA_IS_VERIFY_PASSWORD";
    /**
     * Page title shown in the URL text and stored as the bookmark title; it is replaced by a
     * placeholder string when a bookmark is added with an empty title.
     */
    private String title = "";
    /**
     * Address of the current page, used for bookmark checks, refresh and bookmarking;
     * onPageFinished2 overwrites it with the address that actually finished.
     */
    private String url = "";
    private SuggestionItem searchContent;
    /**
     * Copied from the item's isHotWord flag; when true, onReceivedSslError2 skips the warning
     * dialog.
     */
    private boolean isSecure;
    /**
     * Set only by onResult and null before that, so every lifecycle method and click that calls it
     * depends on onResult running first.
     */
    private BrowseSearchContract.BrowseSearchView presenter;
    @BindView(R.id.common_toolbar) Toolbar mCommonToolbar;
    @BindView(R.id.browser_search_layout) ViewGroup mTransitionsContainer;
    @BindView(R.id.browser_search_setting_llyt) LinearLayout mSearchSettingLlyt;
    @BindView(R.id.browser_search_close_img) ImageView mSearchCloseImg;
    @BindView(R.id.browser_safe_search_layout) SearchLayout mSearchLayout;
    @BindView(R.id.browser_url_editView) TextView mSearchUrlTv;

    @BindView(R.id.browser_progress_bar) HorizontalProgress mBrowserProgressBar;
    @BindView(R.id.browse_webview) X5WebView mBrowseWebView;
    @BindView(R.id.browse_forward_llyt) LinearLayout mForwardLlyt;
    @BindView(R.id.browse_back_img) ImageView mSearchBackImg;
    @BindView(R.id.browse_back_llyt) LinearLayout mSearchBackLlyt;
    @BindView(R.id.browse_forward_img) ImageView mSearchForwardImg;
    @BindView(R.id.browser_search_refresh_img) ImageView mSearchRefreshImg;
    @BindView(R.id.browse_add_bookmarks_llyt) LinearLayout mAddBookMarksLlyt;
    @BindView(R.id.browse_add_bookmarks_img) ImageView mAddBookMarksImg;
    @BindView(R.id.browse_home_llyt) LinearLayout mHomeLlyt;
    @BindView(R.id.browser_icon_img) ImageView mSearchIconImg;
    @BindView(R.id.browser_scan_line_img) ImageView mScanLineImg;
    @BindView(R.id.browse_clean_llyt) LinearLayout mCleanLlyt;
    /**
     * Two sweep sets built in initView; onStartSearch chains them so the line moves back and forth
     * while the presenter reports loading.
     */
    private AnimatorSet scanForwardSet;
    private AnimatorSet scanBackwardSet;
    /**
     * When false, onPageStarted2 runs animateToolbarHidden; that animation sets it back to true as
     * it starts.
     */
    private boolean toolbarShown = true;
    private int defaultDuration = 150;
    /**
     * Last progress value accepted by onProgressChanged2; once it reaches 100, further updates are
     * ignored until onPageStarted2 resets it to 0.
     */
    private int progress = 0;
    private ObjectAnimator fadeAnimator;
    private ObjectAnimator toolbarAnimator;
    private ObjectAnimator webViewAnimator;
    private AnimatorSet transitionSet;
    // 0 = scanning, 1 = safe, 2 = danger, 3 = scan failed
    private int scanState = 0;
    /**
     * Mark which sweep set is running, so each end listener restarts the other set only once and
     * never while that set is already running.
     */
    private boolean forwardRunning;
    private boolean backwardRunning;
    /**
     * True while the SSL warning is on screen, so a second SSL error on the same load does not
     * open another dialog.
     */
    private boolean sslDialogShown;
    /**
     * At most one progress animation runs; animateProgressBar cancels the previous one before
     * starting a new one.
     */
    private ObjectAnimator progressAnimator;
    private ObjectAnimator slideAnimator;
    private AnimatorSet hideSet;
    private float offset = 0.0F;
    /**
     * Read from the arguments and later replaced by SwitchState events; the settings dialog uses
     * it to choose between the bookmarks screen and the password check.
     */
    private boolean verifyPassword;
    /**
     * Set when the user leaves a page from the SSL warning, so the next onPageFinished2 leaves the
     * URL text alone once and clears the flag.
     */
    private boolean suppressUrlReset;
    private boolean toolbarAnimating = false;

    /**
     * The item goes into the arguments as a Serializable; passing null is allowed, and the
     * fragment then loads an empty address.
     */
    public static BrowseSearchFragment newInstance(SuggestionItem searchContent, boolean verifyPassword) {
        BrowseSearchFragment browseSearchFragment = new BrowseSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_CONTENT, searchContent);
        bundle.putBoolean(EXTRA_IS_VERIFY_PASSWORD, verifyPassword);
        browseSearchFragment.setArguments(bundle);
        return browseSearchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_search_layout;
    }

    @Override
    protected void initView(View view) {
        // The sweep runs across the full display width minus the layout margin.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int lineWidth = ContextCompat.getDrawable(getContext(), R.mipmap.browser_scan_line).getMinimumWidth();
        int margin = getContext().getResources().getDimensionPixelOffset(R.dimen.layout_dimens_46);

        ObjectAnimator rotateYImg1 = AnimationUtils.rotateY(mScanLineImg, -180, 0, 0, 100);
        ObjectAnimator rotateYImg2 = AnimationUtils.rotateY(mScanLineImg, 0, 180, 0, 100);
        // The line starts just past the left edge at minus its own width and ends at width minus
        // margin, over 1000 ms with a constant speed; for a 1080 px screen, a 138 px margin and a
        // 40 px line it travels from -40 to 942.
        ObjectAnimator translateXLeft2Right = AnimationUtils.createTranslationXAnimator(mScanLineImg, -lineWidth, screenWidth - margin, 1000);
        translateXLeft2Right.setInterpolator(new LinearInterpolator());
        ObjectAnimator translateXRight2Left = AnimationUtils.createTranslationXAnimator(mScanLineImg, screenWidth - margin, -lineWidth, 1000);
        translateXRight2Left.setInterpolator(new LinearInterpolator());

        // Forward means sweep right and then flip from 0 to 180 degrees; backward means sweep left
        // and then flip from -180 to 0, so the line faces the way it moves next.
        scanForwardSet = new AnimatorSet();
        scanForwardSet.playSequentially(translateXLeft2Right, rotateYImg2);
        scanBackwardSet = new AnimatorSet();
        scanBackwardSet.playSequentially(translateXRight2Left, rotateYImg1);
        // Parks the line off the left edge so nothing shows before the first scan starts.
        mScanLineImg.setX(-lineWidth);

        mSearchLayout.setOnCloseClickListener(this);
        mSearchLayout.setOnEnterClickListener(this);
        // The overlay starts without its content part and with a dimmed, transparent backdrop;
        // clickBrowserUrl later opens it over the page.
        mSearchLayout.setShowContentLayout(false);
        mSearchLayout.setTouchLayoutBg(R.color.common_sixty_black);
        mSearchLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        // Routes page events to this fragment; onDestroy clears the listener again before
        // destroying the view.
        mBrowseWebView.setX5WebviewListener(this);

        // load search content
        Bundle bundle = getArguments();
        // Without arguments, searchContent stays null and verifyPassword stays false, and
        // loadContent then loads an empty address.
        if (null != bundle) {
            searchContent = (SuggestionItem) bundle.getSerializable(SEARCH_CONTENT);
            verifyPassword = bundle.getBoolean(EXTRA_IS_VERIFY_PASSWORD);
        }

        loadContent(searchContent);
    }

    //clean cookies
    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieManager.removeExpiredCookie();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.removeExpiredCookie();
        }
    }

    /**
     * Resets url, title and isSecure from the item, or blanks them all for null, and then shows
     * the title rather than the address.
     */
    public void loadContent(SuggestionItem searchContent) {
        //load url
        if (null != searchContent) {
            url = searchContent.getUrl();
            isSecure = searchContent.isHotWord();
            title = searchContent.getTitle();
        } else {
            url = "";
            title = "";
            isSecure = false;
        }
        updateUrlText();
        mBrowseWebView.loadUrl(url);
        mBrowseWebView.requestFocus();
        // Creates the cookie sync manager before calling getInstance, which needs an instance to
        // exist, and then syncs cookies.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * When the presenter has a record id and TimeUtils finds it older than one minute, wipes
     * history, cookies and web storage, closes this activity and reopens the browser home screen.
     * An id of 0 means no record, so nothing is cleared.
     */
    public void checkSessionExpiry() {
        Long lastSessionId = presenter.getLastRecordId();
        if (lastSessionId != 0 && TimeUtils.isOlderThanMinutes(lastSessionId, 1)) {
            presenter.clearHistory();
            clearCookies();
            WebStorage.getInstance().deleteAllData();
            getActivity().finish();
            BrowserSafeActivity.start(getContext(), false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
        // Refreshes the bookmark icon on every resume, so bookmark changes made on other screens
        // show up here.
        setBookmarkIcon(presenter.isBookmarked(url));
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Subscribe
    public void onEvent(SwitchState switchState) {
        // Takes the switch state posted through the event bus as the new password-check setting
        // used by the settings dialog.
        verifyPassword = switchState.isEnabled();
    }

    @Override
    public void onProgressChanged3(int hostDrawableId) {
        mSearchLayout.setSearchIconRes(hostDrawableId);
    }

    /**
     * Marks the page as bookmarked and shows the shortcut-created message.
     */
    @Override
    public void onViewReady() {
        setBookmarkIcon(true);
        CustomToast.create().showMessage(getString(R.string.browse_create_shortcut_successed));
    }

    @Override
    public void onResult(BrowseSearchContract.BrowseSearchView presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClose() {
        // Hides only when the overlay is open, so repeated calls from back presses or searches do
        // nothing.
        if (mSearchLayout.isShow()) {
            mSearchLayout.setShow(false);
            mSearchLayout.animateHide(mTransitionsContainer, mCommonToolbar.getY());
        }
    }

    @Override
    public void onSearch(boolean isBottom, String searchContent) {
        loadSearchUrl(isBottom, searchContent);
    }

    @Override
    public void onHotWordClick(HotWord hotWord) {
    }

    /**
     * Closes the overlay first, builds the search address through the presenter and shows the
     * typed word instead of the address. The back and forward icons reflect history before the new
     * load commits, and onPageFinished2 refreshes them.
     */
    private void loadSearchUrl(boolean isBottom, String searchWord) {
        onClose();
        mSearchRefreshImg.setVisibility(View.VISIBLE);
        mSearchCloseImg.setVisibility(View.GONE);
        url = presenter.buildSearchUrl(isBottom, searchWord);
        title = searchWord;
        mBrowseWebView.loadUrl(url);
        mSearchUrlTv.setText(searchWord);
        setBackIcon(mBrowseWebView.canGoBack());
        setForwardIcon(mBrowseWebView.canGoForward());
        setBookmarkIcon(presenter.isBookmarked(url));
    }

    @OnClick(R.id.browser_icon_img)
    public void clickBrowserIcon() {
        // The result dialog opens only for a finished result of safe (1) or danger (2); while
        // scanning or after a failed scan the tap does nothing.
        if (scanState != 0 && scanState != 3) {
            DialogUtils.showDialog((AppCompatActivity) getActivity(), R.layout.browse_search_activity, scanState);
        }
    }

    @OnClick(R.id.browser_url_editView)
    public void clickBrowserUrl() {
        // Opens the overlay prefilled with the current URL text, and only if it is not already
        // showing.
        if (!mSearchLayout.isShow()) {
            mSearchLayout.setShow(true);
            mSearchLayout.setSearchText(mSearchUrlTv.getText().toString());
            mSearchLayout.animateShow(mTransitionsContainer, mCommonToolbar.getY());
        }
    }

    @OnClick(R.id.browse_back_llyt)
    public void clickBrowseBack() {
        if (null != mBrowseWebView && mBrowseWebView.canGoBack()) {
            mBrowseWebView.goBack();
        }
    }

    @OnClick(R.id.browse_forward_llyt)
    public void clickBrowseForward() {
        if (null != mBrowseWebView && mBrowseWebView.canGoForward()) {
            mBrowseWebView.goForward();
        }
    }

    @OnClick(R.id.browse_clean_llyt)
    public void clickBrowseClean() {
        // Clears cookies, web storage, the cache and history, then starts the host's circle
        // animation; the cast needs the fragment to be hosted in BrowseSearchActivity.
        clearCookies();
        WebStorage.getInstance().deleteAllData();
        mBrowseWebView.clearCache(true);
        mBrowseWebView.clearHistory();
        ((BrowseSearchActivity) getActivity()).startCircleAnimation();
    }

    @OnClick(R.id.browse_add_bookmarks_llyt)
    public void clickAddBookMarks() {
        // Works as a toggle: an unbookmarked page is logged and added with its title, or a
        // placeholder when the title is empty, and with its secure flag; an already bookmarked
        // page gets the unchecked icon and is passed to presenter.saveUrl.
        if (!presenter.isBookmarked(url)) {
            EventTracker.getPrimaryTracker().logEvent("safe_brower_collect_click");
            EventTracker.getAppsFlyerTracker().logEvent("\u5b89\u5168\u6d4f\u89c8\u5668\u70b9\u51fb\u6536\u85cf");
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.browse_bookmarks_blank_title);
            }
            presenter.addBookmark(title, url, isSecure);
        } else {
            setBookmarkIcon(false);
            presenter.saveUrl(url);
        }
    }

    @OnClick(R.id.browse_home_llyt)
    public void clickBackHome() {
        BrowserSafeActivity.start(getContext(), false, false);
        getActivity().finish();
    }

    @Override
    public void onReceivedTitle2(WebView webView, String title) {
    }

    @OnClick(R.id.browser_search_close_img)
    public void clickSearchClose() {
        mBrowseWebView.stopLoading();
    }

    @OnClick(R.id.browser_search_setting_llyt)
    public void clickSearchSetting() {
        // Opens the more dialog with three actions. The first opens SafeLockManagerActivity when
        // the presenter's search address is empty; otherwise it opens the password check when
        // verifyPassword is false, or the bookmarks list directly. The second makes the
        // presenter's progress visible. The third toggles safe search and posts a RetryLimit event
        // of 6 when it becomes enabled (showing dialog 10 as well) or 7 when it becomes disabled.
        DialogUtils.showMoreDialog((AppCompatActivity) getActivity(),
                R.layout.browse_search_activity, presenter.isSafeSearchEnabled(),
                presenter.canGoBack(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter.isSearchUrlEmpty()) {
                            SafeLockManagerActivity.launch(getContext(), 1);
                        } else {
                            if (!verifyPassword) {
                                BookMarksVerifyPasswordActivity.start(getContext(), 1);
                            } else {
                                BookMarksActivity.start(getContext());
                            }
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.setProgressVisible(true);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.setSafeSearchEnabled(!presenter.isSafeSearchEnabled());
                        if (presenter.isSafeSearchEnabled()) {
                            DialogFactory.create(10).show(getActivity());
                            EventCenter.getInstance().post(new RetryLimit().setLimit(6));
                        } else {
                            EventCenter.getInstance().post(new RetryLimit().setLimit(7));
                        }
                    }
                });
    }

    @OnClick(R.id.browser_search_refresh_img)
    public void clickRefreshWebView() {
        // Reloads the stored url, which onPageFinished2 last set, and not the address typed in the
        // overlay.
        if (null != mBrowseWebView) {
            mBrowseWebView.loadUrl(url);
        }
    }

    @Override
    public void onStartSearch() {
        // Runs onStopSearch first, which with scanState 0 resets the icon to unknown, and resets
        // any flip left over from the last sweep.
        onStopSearch();
        mScanLineImg.setRotationY(0);
        // A listener is added to each set on every call; each end listener clears its own running
        // flag before cancelling, so any end event raised by that cancel finds the flag false and
        // does nothing. The other set then starts only while the presenter still reports loading,
        // which ends the back-and-forth loop.
        scanForwardSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                forwardRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (forwardRunning) {
                    forwardRunning = false;
                    scanForwardSet.cancel();
                    if (!backwardRunning && presenter.isLoading()) {
                        scanBackwardSet.start();
                    }
                }
            }
        });
        scanBackwardSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                backwardRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (backwardRunning) {
                    backwardRunning = false;
                    scanBackwardSet.cancel();
                    if (!forwardRunning && presenter.isLoading()) {
                        scanForwardSet.start();
                    }
                }
            }
        });
        scanForwardSet.start();
    }

    /**
     * Jumps both sets to their end state; the null checks cover calls made before initView has
     * built them.
     */
    public void stopScanAnimation() {
        if (scanForwardSet != null) scanForwardSet.end();
        if (scanBackwardSet != null) scanBackwardSet.end();
    }

    private void animateToolbarHidden() {
        // The web view slides down by the layout_dimens_56 height over 300 ms, together with the
        // toolbar animation; toolbarAnimating stays true until the set ends.
        float height = getContext().getResources().getDimension(R.dimen.layout_dimens_56);
        toolbarAnimator = AnimationUtils.createToolbarHideAnimator(getContext(), mCommonToolbar);
        webViewAnimator = AnimationUtils.createTranslationYAnimator(mBrowseWebView, 0, height, 300L);
        transitionSet = new AnimatorSet();
        transitionSet.playTogether(webViewAnimator, toolbarAnimator);
        transitionSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                toolbarAnimating = true;
                toolbarShown = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                toolbarAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        transitionSet.start();
    }

    private void setIconResource(int resId) {
        mSearchIconImg.setImageResource(resId);
    }

    @Override
    public void onReceivedSslError2(final WebView webView, final SslErrorHandler handler, SslError sslError) {
        // For non-secure pages, and only when no warning is open, shows a dialog and keeps the
        // handler until the user chooses. "Go back" cancels the load, restores url from the web
        // view and suppresses the next URL text reset; "go on" proceeds. Either choice sets the
        // result to safe, sets loading and stops the scan.
        if (!isSecure && !sslDialogShown) {
            DialogFactory.create(0)
                    .setTitle(getString(R.string.browser_scan_danger_title))
                    .setMessage(getString(R.string.browser_scan_danger_content))
                    .setPositiveText(getString(R.string.common_go_back))
                    .setNegativeText(getString(R.string.common_go_on))
                    .setPositiveListener(new DialogBuilder.OkListener() {
                        @Override
                        public void onOk(Dialog dialog) {
                            dialog.dismiss();
                            sslDialogShown = false;
                            scanState = 1;
                            presenter.setLoading(true);
                            presenter.stopSearch();
                            suppressUrlReset = true;
                            handler.cancel();
                            url = webView.getUrl();
                            updateUrlText();
                        }
                    }).setItemListener(new DialogBuilder.CancelListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    sslDialogShown = false;
                    scanState = 1;
                    presenter.setLoading(true);
                    presenter.stopSearch();
                    handler.proceed();
                }
            }).show(getActivity());
            // Shows the danger result while the dialog is open.
            scanState = 2;
            presenter.stopSearch();
            sslDialogShown = true;
        } else if (isSecure) {
            // Trusted content gets no warning: the load is cancelled, as the engine does when
            // nobody answers, and the scan ends as after the warning's choice.
            handler.cancel();
            scanState = 1;
            presenter.stopSearch();
        }
    }

    @Override
    public void onPageStarted2(WebView webView, String url, Bitmap favicon) {
        // Every new page restarts the scan as unknown and snaps the bar to 0 within 1 ms; the url
        // parameter shadows the field, so the bookmark check uses the starting page's address.
        scanState = 0;
        presenter.startSearch();
        progress = 0;
        animateProgress(0, 1);
        if (!toolbarShown) animateToolbarHidden();
        setBookmarkIcon(presenter.isBookmarked(url));
        mSearchRefreshImg.setVisibility(View.GONE);
        mSearchCloseImg.setVisibility(View.VISIBLE);
        EventTracker.getPrimaryTracker().logEvent("safe_brower_scan");
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // A page that ends with no error or SSL result counts as safe; results of 2 or 3 stay as
        // they are.
        if (scanState == 0) {
            scanState = 1;
            presenter.stopSearch();
        }
        // Goes through onProgressChanged2 so its guard applies: if progress is already 100, this
        // does nothing.
        onProgressChanged2(view, 100);
        this.url = url;
        // For example, after "go back" in the SSL dialog the restored text stays, and only later
        // loads update it again.
        if (!suppressUrlReset) {
            updateUrlText();
        } else {
            suppressUrlReset = false;
        }
        mSearchRefreshImg.setVisibility(View.VISIBLE);
        mSearchCloseImg.setVisibility(View.GONE);
        if (null != view) {
            setBackIcon(view.canGoBack());
            setForwardIcon(view.canGoForward());
        }
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // Both load errors and HTTP errors mark the scan as failed (3) and stop the sweep; a later
        // onPageFinished2 keeps that result.
        scanState = 3;
        presenter.stopSearch();
    }

    @Override
    public void onReceivedHttpError2(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse
            webResourceResponse) {
        scanState = 3;
        presenter.stopSearch();
    }

    @Override
    public void onProgressChanged2(WebView webView, int i) {
        // Values arrive in increasing order during a load, for example 30, 70 and 100; once 100 is
        // reached, a late 85 is dropped. Reaching 100 while still scanning marks the page safe.
        if (progress < 100) {
            progress = i;
            setProgressBar(progress);
            if (progress == 100 && scanState == 0) {
                scanState = 1;
                presenter.stopSearch();
            }
        }
    }

    private void setProgressBar(int progressValue) {
        animateProgressBar(mBrowserProgressBar, progressValue, 1000);
    }

    private void animateProgress(int progressValue, int duration) {
        animateProgressBar(mBrowserProgressBar, progressValue, duration);
    }

    private void animateProgressBar(final HorizontalProgress progressBar, final int progressValue, int
            duration) {
        if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);

        if (progressAnimator != null) progressAnimator.cancel();

        // A single target value makes the animator read the bar's current progress as the start
        // value, so the bar moves smoothly from wherever it is.
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progressValue);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The bar hides only after an animation toward 100 or more ends; lower targets
                // leave it visible.
                if (progressValue >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        progressAnimator.start();
    }

    /**
     * Removes the listeners first so that cancel and end run no callbacks on a view that is being
     * destroyed.
     */
    private void cancelAnimator(Animator animator) {
        animator.removeAllListeners();
        animator.cancel();
        animator.end();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Web storage is wiped on every destroy, and all animators are stopped before the web view
        // is destroyed.
        WebStorage.getInstance().deleteAllData();
        stopScanAnimation();
        if (fadeAnimator != null) cancelAnimator(fadeAnimator);
        if (toolbarAnimator != null) cancelAnimator(toolbarAnimator);
        if (webViewAnimator != null) cancelAnimator(webViewAnimator);
        if (slideAnimator != null) cancelAnimator(slideAnimator);
        if (hideSet != null) {
            hideSet.removeAllListeners();
            hideSet.cancel();
            hideSet.end();
        }
        if (transitionSet != null) {
            transitionSet.removeAllListeners();
            transitionSet.cancel();
            transitionSet.end();
        }
        if (progressAnimator != null) cancelAnimator(progressAnimator);
        if (null != mBrowseWebView) {
            // Unregisters this fragment before destroying the web view, so no late page callback
            // reaches the destroyed fragment.
            mBrowseWebView.setX5WebviewListener(null);
            mBrowseWebView.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it closed an open overlay, consuming the press; otherwise false
        // lets the host handle back.
        boolean hasHandleBack = false;
        if (mSearchLayout.isShow()) {
            onClose();
            hasHandleBack = true;
        }
        return hasHandleBack;
    }

    @Override
    public void onStopSearch() {
        // Maps the result to an icon: scanning and failed show the unknown icon directly, while
        // safe and danger crossfade from unknown. Danger and failure are also logged.
        switch (scanState) {
            case 0:
                setIconResource(R.mipmap.browser_scan_unkown_icon);
                break;
            case 1:
                setIconTransition(R.mipmap.browser_scan_unkown_icon, R.mipmap.browser_scan_safe_small_icon);
                break;
            case 2:
                setIconTransition(R.mipmap.browser_scan_unkown_icon, R.mipmap.browser_scan_danger_small_icon);
                EventTracker.getPrimaryTracker().logEvent("safe_brower_scan_threat");
                break;
            case 3:
                setIconResource(R.mipmap.browser_scan_unkown_icon);
                EventTracker.getPrimaryTracker().logEvent("safe_brower_scan_fail");
                break;
        }
    }

    private void setIconTransition(int src, int dst) {
        // Returns early when the fragment has no context, which can happen if a result arrives
        // after it is detached.
        if (getContext() == null) return;

        Drawable[] layers = new Drawable[2];
        layers[0] = ContextCompat.getDrawable(getContext(), src);
        layers[1] = ContextCompat.getDrawable(getContext(), dst);
        TransitionDrawable transition = new TransitionDrawable(layers);
        mSearchIconImg.setImageDrawable(transition);
        // Crossfades from the unknown icon to the result icon over 600 ms.
        transition.startTransition(600);
    }

    private void updateUrlText() {
        // Shows the title, not the address, in the URL field.
        mSearchUrlTv.setText(title);
    }

    private void setBookmarkIcon(boolean checked) {
        mAddBookMarksImg.setImageResource(checked ? R.mipmap.browse_search_bookmarks_press :
                R.mipmap.browse_search_bookmarks_normal);
    }

    private void setBackIcon(boolean enabled) {
        mSearchBackImg.setImageResource(enabled ? R.mipmap.browse_search_back_click :
                R.mipmap.browse_search_back_no_click);
    }

    private void setForwardIcon(boolean enabled) {
        mSearchForwardImg.setImageResource(enabled ? R.mipmap.browse_search_enter_click :
                R.mipmap.browse_search_enter_no_click);
    }
}
