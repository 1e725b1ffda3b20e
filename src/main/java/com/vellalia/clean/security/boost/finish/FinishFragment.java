/*
 * Shows the result page after a task finishes: a header with title, text and icon taken from a
 * FinishModel, a spin animation of the icon, and a ResultGuideView whose guide cards send the user
 * to other features. The host must hand over a presenter through onResult before the view is
 * built, and the model arrives through the fragment arguments set by newInstance. initView wires
 * the guide view to this fragment and to the presenter's four ad sources. start() fills the header
 * and starts the spin, and the end of the spin tells the guide view to show its guide. onShowView
 * then moves the header text into its second pair of views. Each guide click logs events, triggers
 * a feature or a presenter flag, and closes the host activity.
 */
package com.vellalia.clean.security.boost.finish;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.finish.widget.ResultGuideView;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifyManager;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageTipView;
import com.vellalia.clean.security.boost.secretphoto.PrivateGalleryActivity;
import com.vellalia.clean.security.boost.source.applock.helper.AppLockHelper;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.BrowserUtil;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.MarketUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.google.common.base.Preconditions;
import com.quick.android.notifylibrary.NotifyPermissionUtils;

/**
 * Acts as the presenter-side half of FinishContract and as both click and show listener for the
 * ResultGuideView.
 */
public class FinishFragment extends BaseFragment implements FinishContract.FinishPresenter, ResultGuideView.OnGuideClickListener, ResultGuideView.OnShowViewListener {

  private static final String TAG = FinishFragment.class.getSimpleName();
  @BindView(R.id.end_page_tittle_tv)
  TextView mItemTittle;
  @BindView(R.id.end_page_tittle_to_tv)
  TextView mItemTittleTo;
  @BindView(R.id.end_page_info_tv)
  TextView mItemInfo;
  @BindView(R.id.end_page_info_to_tv)
  TextView mItemInfoTo;
  @BindView(R.id.end_page_back_img)
  ImageView mItemBack;
  @BindView(R.id.end_page_icon_img)
  ImageView mItemIcon;
  @BindView(R.id.common_result_page_guide_view)
  ResultGuideView mGuideView;

  /**
   * Set only through onResult; while it is null, initView closes the activity and onDestroy skips
   * onStop.
   */
  protected FinishContract.FinishView presenter;
  /**
   * Read in onCreate from the same argument key that newInstance writes; it stays null when the
   * fragment has no arguments.
   */
  protected FinishModel model;
  /**
   * Created in initView only when a presenter is present, then started by start().
   */
  private ObjectAnimator animator;

  public FinishFragment() {
  }

  /**
   * Keeping the model in the arguments Bundle lets the framework restore it when it recreates the
   * fragment, so onCreate can read it back under "EXTRA_ENDVIEW_MODEL".
   */
  public static FinishFragment newInstance(FinishModel model) {
    FinishFragment fragment = new FinishFragment();
    Bundle args = new Bundle();
    args.putParcelable("EXTRA_ENDVIEW_MODEL", model);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResult(FinishContract.FinishView presenter) {
    // checkNotNull throws NullPointerException on null, so this call can never reset the field to
    // null.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      model = ((FinishModel) getArguments().getParcelable("EXTRA_ENDVIEW_MODEL"));
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.finish_fragment;
  }

  @Override
  protected void initView(View view) {
    // Without a presenter the page has no ad sources and nothing to start, so it closes the host
    // activity instead of building the view.
    if (presenter == null) {
      getActivity().finish();
    } else {
      ((BaseActivity) getActivity()).applyStatusBarColor(R.color.common_end_page_status_bar_color);

      // The guide is shown from this animator's end callback, so it appears only after the icon
      // spin that start() launches.
      animator = AnimationUtils.rotateY(mItemIcon, 0, 359, 1, 700);
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          mGuideView.showResultGuide();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });

      // After presenter.onStart(), the guide view gets this fragment as show and click listener,
      // then the model, then the four ad sources taken from the presenter.
      presenter.onStart();
      mGuideView.setOnShowViewListener(this);
      mGuideView.setOnClickListener(this);
      mGuideView.setEndModel(model);
      mGuideView.setAdSources(presenter.getLockStatus(), presenter.getLockSettings(), presenter.getLockRecords(), presenter.getLockEvents());
    }
  }

  /**
   * Reports whatever the guide view returns from isInterstitialShown.
   */
  public boolean isGuideReady() {
    return mGuideView.isInterstitialShown();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The presenter can be null here when initView closed the activity early.
    if (presenter != null) {
      presenter.onStop();
    }
    AnimationUtils.cancel(animator);
  }

  @Override
  public void start() {
    mItemTittle.setText(model.getTitle());
    mItemInfo.setText(model.getContent());
    // A resource id of 0 means the model has no icon, so the icon from the layout is kept.
    int resId = model.getResId();
    if (resId != 0) {
      mItemIcon.setImageResource(resId);
    }
    // Starting the spin is what later makes the guide appear, through the listener added in
    // initView.
    animator.start();
  }

  @OnClick(R.id.end_page_back_img)
  public void onClickEndViewBack() {
    getActivity().finish();
  }

  @Override
  public void onGuideAction(int id) {
    switch (id) {
      // Id 9 opens the store page for the given package id and turns the presenter's memory flag
      // on.
      case 9:
        EventTracker.getPrimaryTracker().logEvent("guide_rate_click");
        MarketUtils.openMarket("com.vellalia.clean.security.boost");
        presenter.setMemoryEnabled(true);
        break;
      case 1:
        EventTracker.getPrimaryTracker().logEvent("guide_wifi_open");
        EventTracker.getAppsFlyerTracker().logEvent("\u7ed3\u679c\u9875\u5f15\u5bfc\u5e76\u6253\u5f00\u4e86wifi\u81ea\u52a8\u626b\u63cf");
        presenter.setProcessEnabled(true);
        ToastUtils.showToast(getContext().getString(R.string.browse_create_notify_title));
        break;
      // Id 3 asks for usage access, posts a RetryLimit of 4 on the EventBus and shows a
      // notification. If any of these steps throws, the optimize flag is set off instead, and the
      // activity still finishes.
      case 3:
        try {
          EventTracker.getPrimaryTracker().logEvent("guide_app_lock_open");
          AppLockHelper.requestUsageAccess(this);
          EventBus.getDefault().post(new RetryLimit().setLimit(4));
          NotifyManager.getInstance(getContext()).showWithTitle(R.string.applock_notify_tip_title);
        } catch (Exception e) {
          presenter.setOptimizeEnabled(false);
        }
        break;
      // Id 2 splits on notification permission. Without it, the fragment shows a notification,
      // requests the permission and posts a RetryLimit of 0. With it, the fragment turns the
      // notify flag on and opens the notify settings screen.
      case 2:
        if (!NotifyPermissionUtils.hasPermission(getContext())) {
          NotifyManager.getInstance(getContext()).show();
          NotifyPermissionUtils.requestPermission(getActivity(), 33);
          EventBus.getDefault().post(new RetryLimit().setLimit(0));
        } else {
          presenter.setNotifyEnabled(true);
          NotifySettingActivity.start(getContext(), false);
        }
        break;
      // Ids 11, 10, 12 and 13 each call setDestoryAd(false) on the guide view before opening their
      // feature screen.
      case 11:
        mGuideView.setDestoryAd(false);
        ChargeActivity.launch(getContext());
        EventTracker.getPrimaryTracker().logEvent("guide_battery_click");
        EventTracker.getAppsFlyerTracker().logEvent("\u4e00\u952e\u626b\u63cf\u5f15\u5bfc\u5230\u7535\u6c60\u4f18\u5316\u5e76\u70b9\u51fb");
        break;
      case 10:
        mGuideView.setDestoryAd(false);
        CleanActivity.start(getContext());
        EventTracker.getPrimaryTracker().logEvent("guide_deep_clean_click2");
        EventTracker.getAppsFlyerTracker().logEvent("\u4e00\u952e\u626b\u63cf\u5f15\u5bfc\u5230\u6df1\u5ea6\u6e05\u7406\u5e76\u70b9\u51fb");
        break;
      case 4:
        EventTracker.getAppsFlyerTracker().logEvent("\u7ed3\u679c\u9875\u5f15\u5bfc\u5e76\u5f00\u542f\u4e86\u9ed8\u8ba4\u6d4f\u89c8\u5668");
        EventTracker.getPrimaryTracker().logEvent("guide_default_browser_open");
        // The toast is placed at an offset read from a dimension resource, and then the system
        // default-browser settings are opened.
        CustomToast.create().showMessageAtOffset(getContext().getString(R.string.browse_dialog_clear_default_content),  (int)getResources().getDimension(R.dimen.browse_custom_toast_height));
        BrowserUtil.openDefaultBrowserSettings(getContext());
        break;
      case 12:
        mGuideView.setDestoryAd(false);
        CpuTempActivity.start(getContext());
        EventTracker.getPrimaryTracker().logEvent("guide_cpu_click");
        EventTracker.getAppsFlyerTracker().logEvent("\u4e00\u952e\u626b\u63cf\u5f15\u5bfc\u5230cpu\u5e76\u70b9\u51fb");
        break;
      case 13:
        mGuideView.setDestoryAd(false);
        MemoryActivity.start(getContext());
        EventTracker.getPrimaryTracker().logEvent("guide_memory_click");
        EventTracker.getAppsFlyerTracker().logEvent("\u4e00\u952e\u626b\u63cf\u5f15\u5bfc\u5230\u5185\u5b58\u5e76\u70b9\u51fb");
        break;
      case 15:
        EventTracker.getPrimaryTracker().logEvent("end_page_guide_message_security_click");
        EventTracker.getAppsFlyerTracker().logEvent("\u7ed3\u679c\u9875\u5f15\u5bfc\u5230\u4fe1\u606f\u5b89\u5168\u5e76\u70b9\u51fb");
        // Follows the same permission split as id 2, but shows the safe-message scroll tip and
        // posts a RetryLimit of 10. With permission it turns the feature-boost flag off and the
        // notify-shown flag on before opening the settings screen.
        if (!NotifyPermissionUtils.hasPermission(getContext())) {
          SafeMessageTipView.getInstance(getContext()).showScrollTip();
          NotifyPermissionUtils.requestPermission(getActivity(), 33);
          EventBus.getDefault().post(new RetryLimit().setLimit(10));
        } else {
          presenter.setFeatureBoostEnabled(false);
          presenter.setNotifyShown(true);
          SafeMessageSettingActivity.start(getContext(), false);
        }
        break;
      case 16:
        EventTracker.getPrimaryTracker().logEvent("end_page_guide_secret_photo_click");
        EventTracker.getAppsFlyerTracker().logEvent("\u7ed3\u679c\u9875\u5f15\u5bfc\u5230\u9690\u79c1\u76f8\u518c\u5e76\u70b9\u51fb");
        PrivateGalleryActivity.start(getContext());
        presenter.setFeatureEnabled(false);
        break;
      case 17:
        EventTracker.getPrimaryTracker().logEvent("end_page_guide_smart_lock_open");
        EventTracker.getAppsFlyerTracker().logEvent("\u626b\u63cf\u7ed3\u679c\u9875\u5f15\u5bfc\u667a\u80fd\u9501\u5c4f\u70b9\u51fb\u5f00\u542f");
        presenter.setProcessShown(true);
        break;
      default:
    }
    // Reached from every case, including the caught exception in id 3 and unknown ids.
    getActivity().finish();
  }

  @Override
  public void onGuideModelAction(HotWord model) {
    EventTracker.getPrimaryTracker().logEvent("guide_hotwords_click");
    EventTracker.getAppsFlyerTracker().logEvent("\u7ed3\u679c\u9875\u5f15\u5bfc\u5230\u70ed\u8bcd\u5e76\u70b9\u51fb");
    String searchUrl = presenter.getHotWordLabel(model);
    EventBus.getDefault().post(new SearchConfig()
      .setTitle(model.getTitle())
      .setKeyword(model.getKeyword())
      .setCoverImageUrl(model.getCoverImageUrl())
      .setSearchUrl(searchUrl)
      .setHotWord(true)
      .setVerifyPassword(false)
      .setSource("source_result_page_hot_word"));
  }

  @Override
  public void onShowView() {
    // When the title view sits at x 0, the texts are copied straight into the second views and the
    // first ones are hidden. Otherwise both are animated toward their counterparts, the title with
    // 0.6 and the info with 0.85. The icon is animated in both cases.
    if (mItemTittle.getX() == 0) {
      mItemTittleTo.setText(mItemTittle.getText());
      mItemInfoTo.setText(mItemInfo.getText());
      mItemTittle.setVisibility(View.GONE);
      mItemInfo.setVisibility(View.GONE);
    } else {
      AnimationUtils.animateMoveTo(mItemTittle, mItemTittleTo, 0.6f);
      AnimationUtils.animateMoveTo(mItemInfo, mItemInfoTo, 0.85f);
    }
    AnimationUtils.animateIcon(mItemIcon, 2);
  }
}
