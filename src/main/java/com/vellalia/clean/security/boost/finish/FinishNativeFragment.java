/*
 * Builds a variant of the result page with the same header and a RecyclerView list of function
 * items, a hot-word card and a header view, plus native and interstitial ad managers taken from
 * the presenter. onResult must supply the presenter before initView runs. initView then reads the
 * model from the arguments and runs bindAd, the animator setup and the list build, and finally
 * updateView, which starts the icon spin. The end of the spin asks showInterstitialAd to show the
 * ad or to retry later. List callbacks mostly close the activity and open a feature screen.
 * onDestroy stops the presenter, cancels the animator and drops posted tasks.
 */
package com.vellalia.clean.security.boost.finish;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.InterstitialManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.finish.adapter.DeviceOptimizeItemDelegate;
import com.vellalia.clean.security.boost.finish.adapter.DeviceOptimizeRateDelegate;
import com.vellalia.clean.security.boost.finish.adapter.FinishAdapter;
import com.vellalia.clean.security.boost.finish.adapter.HotWordDelegate;
import com.vellalia.clean.security.boost.finish.adapter.ResourceStatusDelegate;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.password.SafeLockVerifyPasswordActivity;
import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.devicescore.items.DeviceOptimizeRateModel;
import com.vellalia.clean.security.boost.source.devicescore.items.DeviceScanItem;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModelBase;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishRule;
import com.vellalia.clean.security.boost.source.finishsource.model.ItemFinishModel;
import com.vellalia.clean.security.boost.source.finishsource.model.ScoreFinishModel;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import org.greenrobot.eventbus.EventBus;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.ArrayList;
import java.util.List;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;

public class FinishNativeFragment extends BaseFragment implements
        ResourceStatusDelegate.OnStatusClickListener, HotWordDelegate.OnHotWordSelectListener,
        DeviceOptimizeItemDelegate.OnOptimizeItemClickListener, DeviceOptimizeRateDelegate.OnOptimizeRateClickListener,
        FinishActivityContract.ActivityPresenter {

    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;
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

    private FinishAdapter adapter;
    /**
     * Holds the last ScoreFinishModel found in items; case 0 of onOptimizeItemClick edits its
     * score list.
     */
    private ScoreFinishModel cardManager;
    private List<FinishModelBase> items = new ArrayList<>();
    /**
     * Wraps the adapter so a header view can sit above the list items.
     */
    private HeaderFooterAdapter<FinishModelBase> wrapperAdapter;
    private FinishActivityContract.ActivityView presenter;
    private ItemFinishModel recommendItem;
    private NativeManager adView;
    private InterstitialManager adLoader;
    private View adItemView;
    private FinishModel model;
    private ObjectAnimator animator;
    /**
     * Both runnables are removed from the RecyclerView in onDestroy so no posted run happens after
     * destruction.
     */
    private Runnable timeoutTask;
    private Runnable interstitialTask;

    @Override
    protected int getLayoutId() {
        return R.layout.finish_native_fragment;
    }

    @Override
    protected void initView(View view) {
        // The page needs both a presenter and arguments, so it closes the activity when either is
        // missing.
        if (presenter == null) {
            getActivity().finish();
        } else if (getArguments() == null) {
            getActivity().finish();
        } else {
            // The model must be read before bindAd, because bindAd branches on model.isFeatured().
            model = getArguments().getParcelable("EXTRA_ENDVIEW_MODEL");
            ((BaseActivity) getActivity()).applyStatusBarColor(R.color.common_end_page_status_bar_color);

            bindAd(presenter.getLockStatus(), presenter.getLockSettings());

            initAnimator();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Clearing first means that running initView again on the same fragment does not
            // duplicate the entries.
            items.clear();
            items.addAll(presenter.getFunctionItems());

            recommendItem = presenter.getHotWords();
            items.add(recommendItem);
            // The score card holds the optimize items that onOptimizeItemClick removes.
            for (FinishModelBase item : items) {
                if (item instanceof ScoreFinishModel) {
                    cardManager = (ScoreFinishModel) item;
                }
            }
            // This fragment is passed as all four list listeners, so every item callback arrives
            // in the methods below.
            adapter = new FinishAdapter(getContext(), items, this, this, this, this);
            wrapperAdapter = new HeaderFooterAdapter<>(adapter);
            mRecyclerView.setAdapter(wrapperAdapter);

            // Inflated with attachToRoot false, so it is not added to the RecyclerView here.
            adItemView = LayoutInflater.from(getContext()).inflate(R.layout.finish_native_ad_item, mRecyclerView, false);
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.common_recycler, mRecyclerView, false);
            wrapperAdapter.addHeader(headerView);
            wrapperAdapter.notifyDataSetChanged();

            // Runs last because it needs both the model and the animator set up above.
            updateView();
        }
    }

    private void initAnimator() {
        animator = AnimationUtils.rotateY(mItemIcon, 0, 359, 1, 700);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // The interstitial attempt begins when the icon spin finishes.
                showInterstitialAd();
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        });
    }

    public void updateView() {
        // Fills the header the same way FinishFragment.start does: an icon resource id of 0 keeps
        // the layout's icon. Starting the animator leads to showInterstitialAd.
        mItemTittle.setText(model.getTitle());
        mItemInfo.setText(model.getContent());
        int resId = model.getResId();
        if (resId != 0) {
            mItemIcon.setImageResource(resId);
        }

        animator.start();
    }

    /**
     * 显示插屏广告
     */
    private void showInterstitialAd() {
        // When the interstitial is ready it is shown and logged. Otherwise interstitialTask is
        // posted to run after 200 ms. For a featured model adLoader is never set, so this always
        // takes the else branch.
        if (adLoader != null && adLoader.isLoaded()) {
            adLoader.show();
            EventTracker.getPrimaryTracker().logEvent("cloud_scan_interstitial_show");
            EventTracker.getAppsFlyerTracker().logEvent("\u4e00\u952e\u626b\u63cf\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a");
        } else {
            mRecyclerView.postDelayed(interstitialTask, 200L);
        }
    }

    public void bindAd(NativeManager nativeManager, InterstitialManager manager) {
        // A featured model keeps only the native manager. Otherwise the interstitial manager is
        // stored too, and its close callback posts interstitialTask after 200 ms.
        if (model.isFeatured()) {
            adView = nativeManager;
        } else {
            adView = nativeManager;
            adLoader = manager;
            adLoader.setListener(new InterstitialManager.InterstitialListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onClosed() {
                    mRecyclerView.postDelayed(interstitialTask, 200L);
                }

                @Override
                public void onFailed(String error) {
                }

                @Override
                public void onClicked() {
                }
            });
        }
    }

    public void setPresenter(FinishActivityContract.ActivityView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object value) {
        // The value is cast without a check, so any other type throws ClassCastException.
        setPresenter((FinishActivityContract.ActivityView) value);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress that case 0 of onOptimizeItemClick shows.
        presenter.hideProgress();
    }

    @OnClick(R.id.end_page_back_img)
    public void onClickEndViewBack() {
        getActivity().finish();
    }

    @Override
    public void onOptimizeItemClick(DeviceScanItem scanItem) {
        // Closes the activity first and then routes by priority. For example, priority 6 opens the
        // lock manager when presenter.hasContent() is true and the password check otherwise.
        // Priority 0 shows progress, removes the item from the score card and refreshes the list.
        // Priorities with no case only close the activity.
        getActivity().finish();

        switch (scanItem.getPriority()) {
            case 1:
            case 2:
            case 5:
                openOneKeyScan();
                break;
            case 3:
                MemoryActivity.start(getContext());
                break;
            case 4:
                CpuTempActivity.start(getContext());
                break;
            case 6:
                if (presenter.hasContent()) {
                    SafeLockManagerActivity.launch(getContext(), 0);
                } else {
                    SafeLockVerifyPasswordActivity.launch(getContext(), 0);
                }
                break;
            case 7:
                NotifySettingActivity.start(getContext(), false);
                break;
            case 8:
                ChargeActivity.launch(getContext());
                break;
            case 0:
                presenter.showProgress();
                cardManager.getScoreItems().remove(scanItem);
                wrapperAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void openOneKeyScan() {
        OneKeyScanActivity.start(getContext());
    }

    @Override
    public void onRateSelected(DeviceOptimizeRateModel optimizeModel) {
        // Only shows the loading state; the chosen rate model is not used.
        presenter.setLoadingVisible(true);
    }

    @Override
    public void onItemClick(FinishRule rule) {
        // Rule types 0 to 2 open memory, CPU and charge screens respectively; any other type only
        // closes the activity.
        getActivity().finish();
        switch (rule.getType()) {
            case 0:
                MemoryActivity.start(getContext());
                break;
            case 1:
                CpuTempActivity.start(getContext());
                break;
            case 2:
                ChargeActivity.launch(getContext());
                break;
        }
    }

    @Override
    public void onHotWordSelected(HotWord hot) {
        getActivity().finish();
        String searchUrl = presenter.getHotWordLabel(hot);
        // Same post as FinishFragment's hot-word handler, but tagged with the browser hot-word
        // source and preceded by finish().
        EventBus.getDefault().post(new SearchConfig()
                .setTitle(hot.getTitle())
                .setKeyword(hot.getKeyword())
                .setCoverImageUrl(hot.getCoverImageUrl())
                .setSearchUrl(searchUrl)
                .setHotWord(true)
                .setVerifyPassword(false)
                .setSource("source_browser_hot_word"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onStop();
        }
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
        // would otherwise call showInterstitialAd during destruction.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(timeoutTask);
            mRecyclerView.removeCallbacks(interstitialTask);
        }
    }
}
