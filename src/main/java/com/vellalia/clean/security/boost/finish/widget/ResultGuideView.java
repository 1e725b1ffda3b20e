/*
 * Shows the result screen that follows a task: it picks one guide panel, ad panel or hot-word grid
 * from the FinishModel's type, and decides whether an interstitial ad runs before the guide or on
 * top of it. The caller sets the model with setEndModel and the ad managers with setAdSources,
 * then calls showResultGuide. showGuideView fills in the content for the type, and
 * updateGuideViews then reveals the matching container with an enter animation. After an
 * interstitial closes, onClosed can post message 8192 through the shared handler so that
 * handleMessage shows the guide. Detaching the view clears pending handler work, cancels the beam
 * animators and destroys the ad managers.
 */
package com.vellalia.clean.security.boost.finish.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdCardListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.BannerAdapter;
import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.browser.main.HotWordAdapter;
import com.vellalia.clean.security.boost.plugins.decoration.ItemSpacingDecoration;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.List;

/**
 * The view is its own listener for the native ad adapter, the interstitial manager, the hot-word
 * adapter and the message handler, so every callback below runs on events that those objects
 * raise.
 */
public class ResultGuideView extends RelativeLayout
        implements AdListAdapter.AdListListener, InterstitialManager.InterstitialListener,
        HotWordAdapter.HotWordClickListener, MessageHandlerHelper.MessageHandlerCallback {

    //Views
    @BindView(R.id.end_page_guide_layout)
    RelativeLayout mGuideLayout;
    /**
     * This container is revealed by updateGuideViews for most types; types 14 and 18 hide it, and
     * type 8 and type 0 reveal other containers instead.
     */
    @BindView(R.id.end_page_guide_function_layout)
    RelativeLayout mGuideFunctionLayout;
    @BindView(R.id.end_page_title_tv)
    TextView mTitleTv;
    @BindView(R.id.end_page_content_tv)
    TextView mContentTv;
    @BindView(R.id.end_page_action_tv)
    TextView mActionTv;
    @BindView(R.id.end_page_action_img)
    ImageView mActionImg;
    /**
     * Revealed only for type 8; it holds the three-column hot-word grid.
     */
    @BindView(R.id.end_page_hot_word_layout)
    RelativeLayout mHotWordLayout;
    @BindView(R.id.end_page_hot_word_recycle)
    RecyclerView mHotWordRecycle;
    //Multiple ad
    @BindView(R.id.end_page_multiple_ad_layout)
    LinearLayout mMulitpleAdLayout;
    /**
     * Filled only for type 18, and only when setAdSources stored a non-empty native list.
     */
    @BindView(R.id.endpage_native_ad_recycler)
    RecyclerView mNativeAdRecycler;
    @BindView(R.id.endpage_banner_ad_recycler)
    RecyclerView mBannerAdRecycler;
    /**
     * adManager renders its ad into this container for types 0 and 14, and the button and beam
     * images are then looked up inside it.
     */
    @BindView(R.id.endview_ad_ps_rlyt)
    RelativeLayout mAdPsRlytView;

    //Views
    RelativeLayout adContainLayout;
    /**
     * These are set only by bindBeamViews, either from this view or from mAdPsRlytView, so they
     * stay null until it runs; the beam animators read moreLayout's width.
     */
    RelativeLayout moreLayout;
    ImageView middleBeamImg;
    ImageView underBeamImg;
    ImageView lowerBeamImg;
    private NativeManager adManager;
    private InterstitialManager interstitialAdManager;
    /**
     * Both lists stay null unless setAdSources runs while the model reports isVisible, in which
     * case showNativeAds and showBannerAds return early.
     */
    private List<AdOptions> nativeAdList;
    private List<AdSettings> bannerAdList;

    //Animators
    private ObjectAnimator middleBeamAnimator;
    /**
     * Each step of the beam loop replaces these fields with a new animator, so
     * onDetachedFromWindow cancels whichever animator was created last.
     */
    private AnimatorSet underBeamAnimator;
    private FinishModel endModel;
    private OnShowViewListener onShowViewListener;
    private OnGuideClickListener onGuideClickListener;
    /**
     * Created in initViews; it carries both the delayed interstitial runnable and message 8192, so
     * it must exist before showResultGuide or onDetachedFromWindow runs.
     */
    private MessageHandlerHelper.MessageHandler handler;
    private AdListAdapter nativeAdAdapter;
    private BannerAdapter bannerAdAdapter;
    private RecyclerView.LayoutManager nativeLayoutManager;
    /**
     * Set as soon as showInterstitialAd is tried, whether or not an ad was loaded.
     */
    private boolean interstitialShown;
    /**
     * Decides whether this view destroys the interstitial manager on detach, on a hot-word tap and
     * on a button click; it defaults to true.
     */
    private boolean destroyAdEnabled = true;

    public ResultGuideView(Context context) {
        super(context);
    }

    public ResultGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public ResultGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binding waits until inflation has finished so ButterKnife can find the child views from the
     * layout; until then the bound fields and the handler are null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the scheduled interstitial runnable and any pending 8192 message, so neither fires
        // after the view is detached.
        handler.removeCallbacksAndMessages(null);

        AnimationUtils.cancel(middleBeamAnimator);
        AnimationUtils.cancel(underBeamAnimator);

        // The native ad manager is destroyed whenever it is set, while the interstitial manager is
        // destroyed only if destroyAdEnabled is true.
        if (adManager != null) {
            adManager.destroy();
        }

        if (interstitialAdManager != null && destroyAdEnabled) {
            interstitialAdManager.destroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setDestoryAd(boolean destoryAd) {
        destroyAdEnabled = destoryAd;
    }


    //Initializing
    private void initViews() {
        ButterKnife.bind(this);
        handler = new MessageHandlerHelper.MessageHandler(this);
    }

    /**
     * For a featured or enabled model the guide appears at once and the interstitial is tried 2.5
     * s later. For example, a featured model never gets an interstitial manager from setAdSources,
     * so that later try returns false. Otherwise the interstitial is tried first and the guide is
     * shown now only if no ad was loaded; when a loaded ad later closes, onClosed brings the guide
     * back.
     */
    public void showResultGuide() {
        if (endModel.isFeatured() || endModel.isEnabled()) {
            scheduleInterstitialAd();
            showGuideView();
        } else {
            if (!showInterstitialAd()) {
                showGuideView();
            }
        }
    }

    /**
     * Show guide page
     */
    private void showGuideView() {
        // Each guide view is added at its own size and centred in mGuideLayout.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);

        View view = null;
        // Types not listed fall to the default case and add nothing, yet updateGuideViews still
        // reveals mGuideFunctionLayout for them.
        int type = endModel.getType();
        switch (type) {
            // The result is ignored here, so for type 0 updateGuideViews reveals mAdPsRlytView
            // even when no ad was loaded.
            case 0:
                showAdPsAd();
                break;
            // Types 15 and 2 share one builder, which picks its texts and events by type.
            case 15:
                view = getNotifyGuideLayout(inflater, type);
                break;
            case 2:
                view = getNotifyGuideLayout(inflater, type);
                break;
            case 9:
                view = getRateGuideLayout(inflater);
                break;
            case 3:
                view = getAppLockGuideLayout(inflater);
                break;
            case 1:
                view = getWifiGuideLayout(inflater);
                break;
            case 4:
                view = getBrowserGuideLayout(inflater);
                break;
            case 16:
                view = getSecretPhotoGuideLayout(inflater);
                break;
            case 8:
                view = getHotWordsGuideLayout(inflater);
                break;
            case 10:
                view = getDeepCleanGuideLayout(inflater);
                break;
            case 13:
                view = getBoostGuideLayout(inflater);
                break;
            case 11:
                view = getBatterySaveGuideLayout(inflater);
                break;
            case 12:
                view = getCoolDownGuideLayout(inflater);
                break;
            case 17:
                view = getSmartLockGuidLayout(inflater);
                break;
            // If no ad was loaded, type 14 becomes -1, so updateGuideViews reveals nothing and a
            // later button click passes -1 to onGuideAction.
            case 14:
                //only ad
                if (!showAdPsAd()) {
                    endModel.setType(-1);

                }

                break;
            // The native list and the banner list are filled separately, and each one returns
            // early when its list is null or empty.
            case 18:
                //ad and banner
                showNativeAds();
                showBannerAds();
                break;
            default:
                break;
        }

        if (view != null) {
            addGuideView(view, params);
        }

        // Runs after the switch so that it sees any type changed to -1 above.
        updateGuideViews();
    }

    /**
     * Hot words guide layout
     */
    private View getHotWordsGuideLayout(LayoutInflater inflater) {
        // Returns null, so nothing is added to mGuideLayout; instead the grid in mHotWordLayout is
        // filled from the model's items, and taps reach onItemClick.
        View view = null;
        EventTracker.getPrimaryTracker().logEvent("guide_hotwords");
        EventTracker.getAppsFlyerTracker().logEvent("结果页引导到热词");
        final HotWordAdapter hotWordAdapter = new HotWordAdapter(getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mHotWordRecycle.setLayoutManager(manager);
        mHotWordRecycle.setAdapter(hotWordAdapter);
        hotWordAdapter.setItems(endModel.getItems());
        hotWordAdapter.setOnItemClickListener(this);
        return view;
    }

    /**
     * App lock guide layout
     */
    private View getAppLockGuideLayout(LayoutInflater inflater) {
        View view;
        EventTracker.getPrimaryTracker().logEvent("guide_app_lock");
        setGuideTexts(R.string.end_page_app_lock_title, R.string.applock_notify_remind_message,
                R.string.end_page_app_lock_btn);
        // The root of finish_guide_image_item is cast to ImageView, so that layout's root must
        // stay an ImageView.
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.end_page_app_locker_icon);
        return view;
    }

    /**
     * Wifi guide layout
     */
    private View getWifiGuideLayout(LayoutInflater inflater) {
        View view;
        EventTracker.getPrimaryTracker().logEvent("guide_wifi");
        EventTracker.getAppsFlyerTracker().logEvent("结果页引导到wifi自动扫描");
        setGuideTexts(R.string.end_page_wifi_auto_scan_title, R.string.end_page_wifi_scan_content,
                R.string.common_dialog_ok);
        view = inflater.inflate(R.layout.finish_guide_wifi_item, null);
        return view;
    }

    /**
     * Deep clean guide layout
     */
    private View getDeepCleanGuideLayout(LayoutInflater inflater) {
        View view;
        setGuideTexts(R.string.deep_clean_result_notice, R.string.deep_clean_result_notice_info,
                R.string.device_header_please_scan);
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.end_page_guide_clean);

        EventTracker.getPrimaryTracker().logEvent("guide_deep_clean");
        EventTracker.getAppsFlyerTracker().logEvent("一键扫描引导到深度清理");

        return view;
    }

    /**
     * Smart lock guide layout
     */
    private View getSmartLockGuidLayout(LayoutInflater inflater) {
        View view;
        EventTracker.getPrimaryTracker().logEvent("end_page_guide_smart_lock_show");
        EventTracker.getAppsFlyerTracker().logEvent("扫描结果页引导智能锁屏展示");
        setGuideTexts(R.string.screenlock_smart_locker_text, R.string.screenlock_desc_content, R.string.common_open_now);
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.full_smart_lock_icon);
        return view;
    }

    /**
     * CoolDown guide layout
     */
    private View getCoolDownGuideLayout(LayoutInflater inflater) {
        View view;
        // The model's action value is formatted into the title. This builder creates a plain
        // ImageView in code instead of inflating the shared image layout.
        setGuideTexts(getContext().getString(R.string.guide_page_cpu_temperature_notice, endModel.getAction()),
                getContext().getString(R.string.guide_page_cpu_notice), getContext().getString(R.string.cpu_start_cool));
        view = new ImageView(getContext());
        ((ImageView) view).setImageResource(R.mipmap.end_page_guide_cpu);

        EventTracker.getPrimaryTracker().logEvent("guide_cpu");
        EventTracker.getAppsFlyerTracker().logEvent("一键扫描引导到cpu");
        return view;
    }

    /**
     * Battery save guide layout
     */
    private View getBatterySaveGuideLayout(LayoutInflater inflater) {
        View view;
        // The title's placeholder is filled with another string resource, not with model data.
        setGuideTexts(getContext().getString(R.string.notify_battery_title, getContext().getString(R.string.notify_battery_title_content)),
                getContext().getString(R.string.guide_page_battery_notice), getContext().getString(R.string.guide_page_battery_btn));
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.end_page_guide_battery);

        EventTracker.getPrimaryTracker().logEvent("guide_battery");
        EventTracker.getAppsFlyerTracker().logEvent("一键扫描引导到电池优化");
        return view;

    }

    /**
     * Boost guide layout
     */
    private View getBoostGuideLayout(LayoutInflater inflater) {
        View view;
        setGuideTexts(R.string.guide_page_memory_notice_title, R.string.guide_page_memory_notice, R.string.memory_over_eighty_button);
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.end_page_guide_boost);

        EventTracker.getPrimaryTracker().logEvent("guide_memory");
        EventTracker.getAppsFlyerTracker().logEvent("一键扫描引导到内存");
        return view;
    }

    /**
     * Secret photo guide layout
     */
    private View getSecretPhotoGuideLayout(LayoutInflater inflater) {
        View view;
        EventTracker.getPrimaryTracker().logEvent("end_page_guide_secret_photo");
        EventTracker.getAppsFlyerTracker().logEvent("结果页引导到隐私相册");
        setGuideTexts(R.string.private_photo_title, R.string.end_page_private_photo, R.string.common_lets_go);
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.end_page_private_photo_icon);
        return view;
    }

    /**
     * Rate guide layout
     */
    private View getRateGuideLayout(LayoutInflater inflater) {
        View view;
        EventTracker.getPrimaryTracker().logEvent("guide_rate");
        setGuideTexts(R.string.end_page_rate_title, R.string.main_drawer_rate_content_star_five, R.string.common_ok_sure);
        // rate_star_layout must inflate to a StarsLayout; its animation starts before the view is
        // attached.
        view = inflater.inflate(R.layout.rate_star_layout, null);
        ((StarsLayout) view).startAnimation();
        return view;
    }

    /**
     * Notify guide layout, also used for the message security guide
     */
    private View getNotifyGuideLayout(LayoutInflater inflater, int type) {
        View view;
        // Both branches inflate notify_layout with the same spacing; only the logged events and
        // the texts differ.
        if (type == 15) {
            EventTracker.getPrimaryTracker().logEvent("end_page_guide_message_security");
            EventTracker.getAppsFlyerTracker().logEvent("结果页引导到信息安全");
            setGuideTexts(R.string.safe_message_security, R.string.safe_message_others_preview, R.string.common_lets_go);
            view = inflater.inflate(R.layout.notify_layout, null);
            ((NotifyLayout) view).setSpacing(R.dimen.layout_dimens_24, R.dimen.layout_dimens_2);
        } else {
            EventTracker.getPrimaryTracker().logEvent("guide_message_manager");
            setGuideTexts(R.string.end_page_notify_title, R.string.end_page_notify_content, R.string.common_lets_go);
            view = inflater.inflate(R.layout.notify_layout, null);
            ((NotifyLayout) view).setSpacing(R.dimen.layout_dimens_24, R.dimen.layout_dimens_2);
        }

        ((NotifyLayout) view).startAnimation();

        return view;
    }

    /**
     * browser guide layout
     */
    private View getBrowserGuideLayout(LayoutInflater inflater) {
        View view;
        EventTracker.getPrimaryTracker().logEvent("guide_default_browser");
        setGuideTexts(R.string.browse_set_default_title, R.string.browse_set_default_description, R.string.common_dialog_ok);
        view = inflater.inflate(R.layout.finish_guide_image_item, null);
        ((ImageView) view).setImageResource(R.mipmap.end_page_browser_icon);

        return view;
    }

    /**
     * When allowed, the interstitial is destroyed first, then the tapped hot word is passed on;
     * with no click listener set, the tap does nothing more.
     */
    @Override
    public void onItemClick(HotWord model) {
        if (interstitialAdManager != null && destroyAdEnabled) {
            interstitialAdManager.destroy();
        }

        if (onGuideClickListener != null) {
            onGuideClickListener.onGuideModelAction(model);
        }
    }

    /**
     * Reached through the generated binding's debounced click on rl_endview_more; it passes the
     * model's current type.
     */
    @OnClick(R.id.rl_endview_more)
    public void onClickEndViewButton() {
        if (interstitialAdManager != null && destroyAdEnabled) {
            interstitialAdManager.destroy();
        }

        if (onGuideClickListener != null) {
            onGuideClickListener.onGuideAction(endModel.getType());
        }
    }

    /**
     * Types 10 to 13 look up the button and beam images in this view and start the button
     * animation directly, whereas type 0 starts it when the ad container's animation in showAdPsAd
     * ends. onShowView is notified here for every type except -1, 0 and 14; types 0 and 14 notify
     * from showAdPsAd, and only when an ad loaded.
     */
    protected void updateGuideViews() {
        int type = endModel.getType();
        switch (type) {
            case -1:
                break;
            case 0:
                AnimationUtils.startEnterAnimation(mAdPsRlytView, 3);
                mAdPsRlytView.setVisibility(VISIBLE);
                break;
            case 8:
                if (onShowViewListener != null) {
                    onShowViewListener.onShowView();
                }
                AnimationUtils.startEnterAnimation(mHotWordLayout, 3);
                mHotWordLayout.setVisibility(VISIBLE);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                bindBeamViews(this, false);
                animateMoreLayout();
                if (onShowViewListener != null) {
                    onShowViewListener.onShowView();
                }
                AnimationUtils.startEnterAnimation(mGuideFunctionLayout, 3);
                mGuideFunctionLayout.setVisibility(VISIBLE);
                break;
            case 14:
                mGuideFunctionLayout.setVisibility(GONE);
                break;
            case 18:
                mGuideFunctionLayout.setVisibility(GONE);
                if (onShowViewListener != null) {
                    onShowViewListener.onShowView();
                }
                AnimationUtils.startEnterAnimation(mMulitpleAdLayout, 3);
                mMulitpleAdLayout.setVisibility(VISIBLE);
                break;
            default:
                if (onShowViewListener != null) {
                    onShowViewListener.onShowView();
                }
                AnimationUtils.startEnterAnimation(mGuideFunctionLayout, 3);
                mGuideFunctionLayout.setVisibility(VISIBLE);
                break;
        }
    }

    protected void addGuideView(View view, RelativeLayout.LayoutParams params) {
        mGuideLayout.addView(view, params);
    }

    /**
     * Takes string resource ids; the String overload below is used when a text needs format
     * arguments.
     */
    protected void setGuideTexts(int topTip, int content, int action) {
        mTitleTv.setText(topTip);
        mContentTv.setText(content);
        mActionTv.setText(action);
    }

    protected void setGuideTexts(String topTip, String content, String action) {
        mTitleTv.setText(topTip);
        mContentTv.setText(content);
        mActionTv.setText(action);
    }

    /**
     * Set all the ad sources
     */
    public void setAdSources(NativeManager adManager, InterstitialManager interstitialManager,
                             List<AdOptions> nativeAdList, List<AdSettings> bannerAdList) {
        // Reads the model, so setEndModel must be called first. A featured model keeps no
        // interstitial manager; otherwise this view registers as its listener so that onClosed is
        // called.
        if (endModel.isFeatured()) {
            this.adManager = adManager;
        } else {
            this.interstitialAdManager = interstitialManager;
            interstitialAdManager.setListener(this);
            this.adManager = adManager;
        }
        if (endModel.isVisible()) {
            this.nativeAdList = nativeAdList;
            this.bannerAdList = bannerAdList;
        }
    }

    private void setupNativeAds() {
        // The spacing follows the ad count: 2 ads use ad_item_two_margin, and more than 2 use
        // ad_item_more_margin. More than 6 ads get a 3-column spacing decoration, 2 to 6 get a
        // 2-column one, and a single ad gets none; for example, 7 ads give 3 columns with the more
        // margin. This column count is set separately from the layout manager that the adapter
        // builds.
        int nativeAdSize = nativeAdList.size();

        nativeAdAdapter = new AdCardListAdapter(getContext());

        nativeAdAdapter.setListener(this);
        nativeAdAdapter.addAds(nativeAdList);

        if (nativeAdSize > 1) {
            int spacing = R.dimen.ad_item_more_margin;
            if (nativeAdSize == 2) {
                spacing = R.dimen.ad_item_two_margin;
            }
            if (nativeAdSize > 6) {
                mNativeAdRecycler.addItemDecoration(
                        new GridSpacingItemDecoration(3,
                                (int) getResources().getDimension(spacing), false));
            } else {
                mNativeAdRecycler.addItemDecoration(
                        new GridSpacingItemDecoration(2,
                                (int) getResources().getDimension(spacing), false));
            }
        }

        // The adapter builds the layout manager from the same ad count used to choose the
        // decoration above.
        nativeLayoutManager = nativeAdAdapter.createLayoutManager(getContext(), nativeAdSize);

        mNativeAdRecycler.setItemAnimator(new DefaultItemAnimator());
        mNativeAdRecycler.setLayoutManager(nativeLayoutManager);
        mNativeAdRecycler.setAdapter(nativeAdAdapter);

        //Optimize
        mNativeAdRecycler.setItemViewCacheSize(nativeAdSize);
    }

    private void setupBannerAds() {
        bannerAdAdapter = new BannerAdapter(getContext());
        bannerAdAdapter.addBanners(bannerAdList);

        mBannerAdRecycler.setItemAnimator(new DefaultItemAnimator());
        mBannerAdRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBannerAdRecycler.addItemDecoration(new ItemSpacingDecoration(0, 0, 0,
                (int) getResources().getDimension(R.dimen.layout_dimens_6)));
        mBannerAdRecycler.setAdapter(bannerAdAdapter);
    }

    /**
     * Returns true only when a manager exists and reports a loaded ad, so isInterstitialShown
     * means the show was tried, not that an ad appeared.
     */
    public boolean showInterstitialAd() {
        interstitialShown = true;
        boolean adVisible = false;
        if (interstitialAdManager != null && interstitialAdManager.isLoaded()) {
            interstitialAdManager.show();
            EventTracker.getPrimaryTracker().logEvent("cloud_scan_interstitial_show");
            EventTracker.getAppsFlyerTracker().logEvent("一键扫描插屏广告展示");
            adVisible = true;
        }

        return adVisible;
    }

    /**
     * onDetachedFromWindow removes this runnable; its result is ignored, so a missing ad leaves
     * the guide unchanged.
     */
    public void scheduleInterstitialAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();
            }
        }, 2500L);
    }

    /**
     * Only when an ad is shown does it notify onShowView and bind the beam views inside the ad
     * container, whose entry animation then starts the button animation.
     */
    private boolean showAdPsAd() {
        boolean adVisible = false;
        if (adManager != null && adManager.isLoaded()) {
            adManager.show(R.layout.finish_ad_item, mAdPsRlytView);
            if (onShowViewListener != null) {
                onShowViewListener.onShowView();
            }
            bindBeamViews(mAdPsRlytView, true);
            adVisible = true;
        }

        return adVisible;
    }

    private void showNativeAds() {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            return;
        }

        setupNativeAds();

        // When the adapter reports every ad loaded, the list is refreshed and loadAds gets true;
        // otherwise loadAds gets false.
        if (nativeAdAdapter.allLoaded()) {
            nativeAdAdapter.notifyDataSetChanged();
            nativeAdAdapter.loadAds(true);
        } else {
            nativeAdAdapter.loadAds(false);
        }
    }

    private void showBannerAds() {
        if (bannerAdList == null || bannerAdList.isEmpty()) {
            return;
        }

        setupBannerAds();

        if (bannerAdAdapter.allLoaded()) {
            bannerAdAdapter.notifyDataSetChanged();
            bannerAdAdapter.loadBanners(true);
        } else {
            bannerAdAdapter.loadBanners(false);
        }
    }


    /**
     * Each call overwrites the view fields. needContain is true only from showAdPsAd, where the ad
     * container's view animation runs first and its end starts the button and beam loop.
     */
    private void bindBeamViews(ViewGroup parent, boolean needContain) {
        moreLayout = (RelativeLayout) parent.findViewById(R.id.rl_endview_more);
        middleBeamImg = (ImageView) parent.findViewById(R.id.endview_action_middle_beam_img);
        underBeamImg = (ImageView) parent.findViewById(R.id.endview_action_under_beam_img);
        lowerBeamImg = (ImageView) parent.findViewById(R.id.endview_action_lower_beam_img);
        if (needContain) {
            adContainLayout = (RelativeLayout) parent.findViewById(R.id.rl_ad_view_contain);
            AnimationSet containSet = (AnimationSet) android.view.animation.AnimationUtils.loadAnimation(getContext(),
                    R.anim.endview_ad_contain);
            containSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animateMoreLayout();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            adContainLayout.startAnimation(containSet);
        }
    }

    /**
     * Plays the button animation once, then hands over to the beam loop.
     */
    private void animateMoreLayout() {
        AnimatorSet set = AnimationUtils.createButtonAnimator(moreLayout);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateUnderBeams();
            }
        });
        set.start();
    }

    // The under and middle beam animations restart each other in a loop
    private void animateUnderBeams() {
        // Each pass builds a new animator from moreLayout's current width and stores it, so a
        // later detach cancels the current step.
        underBeamAnimator = AnimationUtils.createBeamPairAnimator(underBeamImg, lowerBeamImg, moreLayout.getWidth());
        underBeamAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateMiddleBeam();
            }
        });
        underBeamAnimator.start();
    }

    private void animateMiddleBeam() {
        middleBeamAnimator = AnimationUtils.createBeamAnimator(middleBeamImg, moreLayout.getWidth());
        middleBeamAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateUnderBeams();
            }
        });
        middleBeamAnimator.start();
    }

    /**
     * True once showInterstitialAd has run, whether or not an ad was loaded.
     */
    public boolean isInterstitialShown() {
        return interstitialShown;
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onAdShown(AdOptions option, boolean viewShown) {
    }

    /**
     * Posts 8192 through the handler so that the guide appears 500 ms after the interstitial
     * closes. With an enabled model, showResultGuide has already shown the guide, so nothing is
     * posted.
     */
    @Override
    public void onClosed() {
        if (!endModel.isEnabled()) {
            handler.sendEmptyMessageDelayed(8192, 500L);
        }
    }

    @Override
    public void onFailed(String reason) {
    }

    @Override
    public void onClicked() {
    }

    /**
     * 8192 is the only code handled, and it must match the one posted in onClosed.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8192:
                showGuideView();
                break;
            default:
                break;
        }
    }

    public FinishModel getEndModel() {
        return endModel;
    }

    /**
     * Must run before setAdSources and showResultGuide, which both read the model directly.
     */
    public void setEndModel(FinishModel endModel) {
        this.endModel = endModel;
    }

    public void setOnShowViewListener(OnShowViewListener listener) {
        this.onShowViewListener = listener;
    }

    /**
     * This overloads View.setOnClickListener with a different listener type; it only stores the
     * guide listener and does not make the view clickable.
     */
    public void setOnClickListener(OnGuideClickListener listener) {
        this.onGuideClickListener = listener;
    }

    /**
     * onGuideAction gets the model's type from the button, and onGuideModelAction gets the tapped
     * hot word.
     */
    public interface OnGuideClickListener {
        void onGuideAction(int action);

        void onGuideModelAction(HotWord model);
    }

    /**
     * Fired when a guide or ad becomes visible; it does not fire for type -1, or for types 0 and
     * 14 when no ad loaded.
     */
    public interface OnShowViewListener {
        void onShowView();
    }

}
