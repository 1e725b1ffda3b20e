/*
 * Runs a one-shot boost launched from a shortcut. onCreate hides the task from recents and logs
 * the click. initData builds the service, the ad manager and the config, creates
 * MemoryPresenterImpl for this view, and posts the start event. The presenter drives the screen
 * through onDataLoaded, showLoading, hideResults and showMessage. showMessage shows the result,
 * fades in the layouts, posts the end event, and then either shows a loaded native ad with a close
 * button or calls presenter.scanMemory. Leaving by pause, back or the close button finishes the
 * activity and removes it from recents.
 */
package com.vellalia.clean.security.boost.memory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.plugins.boost.BoostShortCutAnimView;
import com.vellalia.clean.security.boost.plugins.boost.ViewTransitionHelper;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.bean.IntSetting;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public final class MemoryShortcutActivity extends BaseActivity implements MemoryContract2.MemoryView {
    private ViewTransitionHelper animHelper;
    private NativeManager adHelper;
    @BindView(R.id.memory_boost_shortcut_bg_view)
    View mBoostShortcutBg;
    @BindView(R.id.memory_boost_shortcut_result_layout)
    View mResultLayout;
    @BindView(R.id.memory_boost_shortcut_result_desc_txt)
    TextView mDescTxt;
    @BindView(R.id.memory_boost_short_cut_anim_view)
    BoostShortCutAnimView mBoostShortCutAnimView;
    @BindView(R.id.memory_boost_shortcut_layout)
    LinearLayout mShortcutLayout;
    @BindView(R.id.memory_boost_shortcut_close_img)
    ImageView mAdCloseImg;
    @BindView(R.id.screenlock_ad_rlyt)
    RelativeLayout mAdContainRlytView;
    @BindView(R.id.screenlock_ad_ps_llyt)
    LinearLayout mAdPsLayout;
    private MemoryContract2.MemoryPresenter presenter;
    private AppConfig configSource;

    public MemoryShortcutActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task is removed from recents again after finish and after back, so the shortcut
        // screen is not kept there.
        FragmentUtils.removeFromRecents(this);
        EventTracker.getPrimaryTracker().logEvent("boost_shortcut_click");
        // The same click is logged a second time, on a second tracker.
        EventTracker.getAppsFlyerTracker().logEvent("点击加速快捷方式图标");
        // setStatusBarColor exists only from API 21. On older versions the status bar keeps its
        // default color.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.common_fifty_black));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is set through onResult during initData, so it must be present before the
        // first resume.
        this.presenter.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the presenter and then finishes, so this screen does not survive going to the
        // background.
        this.presenter.onStop();
        this.onScanComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adHelper != null) {
            this.adHelper.destroy();
        }

    }

    @Override
    protected void initData() {
        this.animHelper = new ViewTransitionHelper();
        MemoryBoostServiceImpl model = new MemoryBoostServiceImpl(this);
        AdController adController = new AdControllerImpl(this);
        this.configSource = new ConfigSourceImpl(this);
        this.configSource.getUserId();
        // The ad manager keeps no listener. showMessage checks isLoaded at the moment the result
        // appears instead.
        this.adHelper = NativeManager.create(this, adController.getNativeKeys(16384));
        this.adHelper.clearListener();
        new MemoryPresenterImpl(model, this);
        // The ad container stays hidden until showMessage finds a loaded ad.
        this.mAdContainRlytView.setVisibility(View.GONE);
        // Start event 1. showMessage posts the matching end event 2.
        EventCenter.getInstance().post((new IntSetting()).setValue(1));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.memory_boost_shortcut_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_sixty_black;
    }

    @Override
    public void onResult(MemoryContract2.MemoryPresenter presenter) {
        this.presenter = presenter;
    }

    // Background colour follows the current memory usage level.
    @Override
    public void onDataLoaded() {
        // Example: 85 takes the red-to-yellow transition over 2000 ms. 80 or 75 takes
        // yellow-to-blue over 3000 ms. 60 gets a static blue background with no transition.
        int avaliablePecent = MemoryShortcutUtils.getMemoryUsagePercent();
        if (avaliablePecent > 80) {
            this.mBoostShortcutBg.setBackgroundResource(R.drawable.common_red_to_yellow_oval_transition);
            this.animHelper.startDelayedTransition(2000, this.mBoostShortcutBg);
        } else if (avaliablePecent >= 70) {
            this.mBoostShortcutBg.setBackgroundResource(R.drawable.common_yellow_to_blue_oval_transition);
            this.animHelper.startTransition2(3000, this.mBoostShortcutBg);
        } else {
            this.mBoostShortcutBg.setBackgroundResource(R.drawable.common_scanning_gradient_blue_oval_bg);
        }

    }

    @Override
    public void showLoading() {
        this.mBoostShortCutAnimView.startAnim();
    }

    @Override
    public void hideResults() {
        this.mBoostShortCutAnimView.stopAnim();
    }

    @Override
    public void showMessage(String result) {
        // An empty result or exactly "0MB" counts as nothing freed. Any other value, such as
        // "120MB", is put into memory_boost_result_size.
        if (!TextUtils.isEmpty(result) && !"0MB".equals(result)) {
            this.mDescTxt.setText(this.getString(R.string.memory_boost_result_size, new Object[]{result}));
        } else {
            this.mDescTxt.setText(R.string.memory_boost_result_no_size);
        }

        this.showAnim(this.mShortcutLayout);
        this.showAnim(this.mResultLayout);
        EventCenter.getInstance().post((new IntSetting()).setValue(2));
        // The loaded-ad branch shows the close button. beginDelayedTransition is called before the
        // container becomes visible so that layout change animates.
        if (this.adHelper.isLoaded()) {
            this.mAdCloseImg.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition(this.mShortcutLayout);
            this.mAdContainRlytView.setVisibility(View.VISIBLE);
            this.adHelper.show(R.layout.screen_lock_ad_item, this.mAdPsLayout);
        } else {
            this.mAdCloseImg.setVisibility(View.GONE);
            // With no ad to show, the close button is hidden and the presenter's scanMemory is
            // called.
            this.presenter.scanMemory();
        }

    }

    @Override
    public void onScanComplete() {
        // onPause, the close button and the presenter can all call this. The isFinishing check
        // makes only the first call finish and clear recents.
        if (!this.isFinishing()) {
            this.finish();
            FragmentUtils.removeFromRecents(this);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the closing task is also removed from recents.
        FragmentUtils.removeFromRecents(this);
    }

    public void showAnim(View view) {
        // The fade always starts from alpha 0, whatever the view's current alpha. It reaches 1
        // over 500 ms.
        ObjectAnimator oariginAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(new Animator[]{oariginAnimator});
        animation.setDuration(500L);
        animation.start();
    }

    @OnClick({R.id.memory_boost_shortcut_close_img})
    public void clickAdClose() {
        this.onScanComplete();
    }
}
