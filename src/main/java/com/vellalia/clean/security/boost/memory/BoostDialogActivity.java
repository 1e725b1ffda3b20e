/*
 * Plays a memory-boost animation, shows how much memory was freed, and then either closes itself
 * or waits with ad cards for the user to close it. initData builds the presenter, picks a path
 * from the cached boost result and schedules a result runnable; showAppList feeds in process sizes
 * when a fresh load is needed. A one-second message loop switches to the manual result as soon as
 * any ad loads. resultShown makes sure only the first result trigger acts. onDestroy and the
 * CleanNotifier observer tear everything down or close the screen early.
 */
package com.vellalia.clean.security.boost.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.transition.TransitionManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdCardListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdListAdapter;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdSlot;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.WeightedOption;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.plugins.memory.BoostDialogBoostingView;
import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.unlock.UnlockCounterImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public class BoostDialogActivity extends BaseActivity implements AdListAdapter.AdListListener,
        MemoryContract.View, MessageHandlerHelper.MessageHandlerCallback, Observer {

    @BindView(R.id.boost_dialog_boosting_view)
    BoostDialogBoostingView mBoostingView;
    @BindView(R.id.boost_dialog_result_title_txt)
    TextView mTitle;
    @BindView(R.id.boost_dialog_result_desc_txt)
    TextView mDesc;
    @BindView(R.id.boost_dialog_result_layout)
    LinearLayout mResult;
    @BindView(R.id.boost_dialog_result_close_img)
    ImageView mClose;
    @BindView(R.id.boost_dialog_recycler)
    RecyclerView mAdRecycler;

    private List<AdOptions> adItems = new ArrayList<>();
    private AdListAdapter adAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays empty until a size is known; showResult uses that emptiness to choose between the
     * freed-size title and the no-size title.
     */
    private String sizeText = "";
    private List<ProcessInfo> runningProcesses = new ArrayList<>();
    private MessageHandlerHelper.MessageHandler handler;
    private boolean hasCache;
    /**
     * Only onResult sets this, and every use assumes the presenter has already registered itself.
     */
    private MemoryContract.Presenter callback;
    /**
     * Latch shared by both result runnables and message 256 so the result is shown only once; it
     * is never reset.
     */
    private boolean resultShown;
    private Runnable startBoostRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBoostingView != null) {
                mBoostingView.startScaleShow();
            }
        }
    };
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };
    /**
     * Result path used when no ad is ready: the close icon is hidden and the dialog closes itself
     * 2 s later.
     */
    private Runnable showResultAutoClose = new Runnable() {
        @Override
        public void run() {
            if (!resultShown) {
                resultShown = true;
                // The latch is set before the bounce starts, so a second runnable firing during
                // the animation cannot start another bounce.
                mBoostingView.startBounce(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showResult(true);
                    }
                });
            }
        }
    };
    /**
     * Result path used once an ad has loaded: the close icon is shown along with the ads, and the
     * user closes the dialog.
     */
    private Runnable showResultManual = new Runnable() {
        @Override
        public void run() {
            if (!resultShown) {
                resultShown = true;
                mBoostingView.startBounce(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showResult(false);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentUtils.applyTransition(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        handler = new MessageHandlerHelper.MessageHandler(this);

        MemoryBoostServiceImpl memStore = new MemoryBoostServiceImpl(this);
        ConfigSourceImpl confStore = new ConfigSourceImpl(this);
        AdControllerImpl controller = new AdControllerImpl(this);
        UnlockCounterImpl counter = new UnlockCounterImpl(this);
        // The presenter must hand itself back through onResult during construction; callback is
        // dereferenced two lines later, and without that call it throws NullPointerException.
        new MemoryPresenter(memStore, confStore, counter, this);
        mBoostingView.postDelayed(startBoostRunnable, 500);
        long size = callback.getFreedSize();
        hasCache = callback.isBoostComplete();
        // There are three paths. A finished boost with a size reports a randomized size and shows
        // the result in 8 s. A finished boost with no size calls loadData and schedules nothing
        // itself. An unfinished boost leaves sizeText empty and shows the no-size result in 8 s.
        if (hasCache) {
            if (size > 0) {
                sizeText = FormatUtils.formatSize(randomizeSize(size));
                callback.prepareBoost();
                callback.setBoostProgress(callback.getMemoryPercent());
                scheduleResult(8000);
            } else {
                callback.loadData();
            }
        } else {
            scheduleResult(8000);
        }
        // setupAds must run before message 256 is handled, because handleMessage reads adAdapter;
        // the one-second delay on the next line keeps that order.
        setupAds(controller, confStore);
        handler.sendEmptyMessageDelayed(256, 1000);
        CleanNotifier.getInstance(this).addObserver(this);
    }

    // Shifts the size randomly up or down by up to half of it, never below 10000.
    private long randomizeSize(long size) {
        // A coin flip picks the direction, and Math.random scales half the size; the compound
        // assignment truncates the double back to long. For 100000, adding gives 100000 to 149999
        // and subtracting gives 50000 to 100000. For 8000, subtracting gives 4000 to 8000, which
        // the floor raises to 10000.
        Random r = new Random();
        if (r.nextInt(2) == 0) {
            size += (size / 2) * Math.random();
        } else {
            size -= (size / 2) * Math.random();
        }
        return Math.max(size, 10000);
    }

    @Override
    public void showAppList(List<ProcessInfo> list) {
        // A null or empty list skips the size calculation and shows the result after 3 s, leaving
        // sizeText as it was.
        if (list != null && !list.isEmpty()) {
            this.runningProcesses.clear();
            this.runningProcesses.addAll(list);
            startResultPhase();
        } else {
            scheduleResult(3000);
        }
    }

    private void startResultPhase() {
        // Summing first fills sizeText before the result can appear 2 s later; a zero total leaves
        // both sizeText and the presenter's freed size untouched.
        sumProcessSize();
        callback.setAppList(runningProcesses);
        callback.prepareBoost();
        callback.setBoostProgress(callback.getMemoryPercent());
        scheduleResult(2000);
    }

    /**
     * otherStuff is true on the auto-close path and false when ads are ready.
     */
    private void showResult(boolean otherStuff) {
        showAnim(mResult);
        if (!TextUtils.isEmpty(sizeText)) {
            mTitle.setText(getString(R.string.memory_boost_result_size, sizeText));
            mDesc.setText(R.string.boost_bar_finish_result_desc);
        } else {
            mTitle.setText(R.string.memory_boost_result_no_size);
            mDesc.setVisibility(View.GONE);
        }
        if (otherStuff) {
            mClose.setVisibility(View.GONE);
            initSettings();
        } else {
            mClose.setVisibility(View.VISIBLE);
            refreshAds();
        }
    }

    public void showAnim(View v) {
        // Fades the view's alpha from 0 to 1 over 500 ms without changing its visibility.
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oa);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void initSettings() {
        mBoostingView.postDelayed(finishRunnable, 2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.boost_dialog_activity;
    }

    @Override
    protected void onDestroy() {
        // Everything posted or registered during the screen's life is removed here, so no
        // runnable, message or notification reaches a destroyed activity.
        super.onDestroy();
        if (adAdapter != null) {
            adAdapter.releaseAds();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mBoostingView != null) {
            mBoostingView.removeCallbacks(finishRunnable);
            mBoostingView.removeCallbacks(showResultManual);
            mBoostingView.removeCallbacks(showResultAutoClose);
            mBoostingView.removeCallbacks(startBoostRunnable);
            mBoostingView.cancelAnimations();
        }
        CleanNotifier.getInstance(this).deleteObserver(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                // Once a result is shown the poll stops, because no new message is sent.
                if (resultShown) break;
                // Polls once a second until at least one ad has loaded, then switches to the
                // manual-close result.
                if (adAdapter.anyLoaded()) {
                    mBoostingView.post(showResultManual);
                } else {
                    handler.sendEmptyMessageDelayed(256, 1000);
                }
                break;
        }
    }

    @Override
    public void onAdShown(AdOptions options, boolean successful) {
        // No-op
    }

    private void refreshAds() {
        // With no ad slots configured, the recycler stays hidden.
        if (adItems == null || adItems.isEmpty()) return;
        // When every ad is already loaded, the list is redrawn before reloading with true;
        // otherwise loadAds gets false.
        if (adAdapter.allLoaded()) {
            adAdapter.notifyDataSetChanged();
            adAdapter.loadAds(true);
        } else {
            adAdapter.loadAds(false);
        }
        TransitionManager.beginDelayedTransition(mResult);
        mAdRecycler.setVisibility(View.VISIBLE);
    }

    private void setupAds(AdController controller, AppConfig config) {
        List<AdSlot> groups = config.getSeptenaryLock().getSlots();
        int slotSize = groups.size();
        for (int i = 0; i < slotSize; i++) {
            // Each slot gets its index as padding and its own native ad manager. Its enabled flag
            // comes from a weighted random choice over the slot's click weights and is true only
            // when the chosen keyword equals "TYPE_AD_CLICK".
            adItems.add(
                    new AdOptions()
                            .setPadding(i)
                            .setEnabled(TextUtils.equals(WeightedOption.choose(groups.get(i).getClickWeight()).getKeyword(),
                                    "TYPE_AD_CLICK"))
                            .setAdManager(NativeManager.create(this, groups.get(i).getAdId())));
        }
        controller.setNativeAds(adItems);
        adAdapter = new AdCardListAdapter(this);
        adAdapter.setListener(this);
        adAdapter.addAds(adItems);

        // Two slots use the two-item margin, and larger counts use the more-item margin. Up to 6
        // slots use 2 columns and 7 or more use 3, so 4 slots get 2 columns with the more-item
        // margin. 0 or 1 slot gets no decoration.
        if (slotSize > 1) {
            int spacing = R.dimen.ad_item_more_margin;
            if (slotSize == 2) spacing = R.dimen.ad_item_two_margin;
            if (slotSize > 6) {
                mAdRecycler.addItemDecoration(new GridSpacingItemDecoration(3,
                        (int) getResources().getDimension(spacing), false));
            } else {
                mAdRecycler.addItemDecoration(new GridSpacingItemDecoration(2,
                        (int) getResources().getDimension(spacing), false));
            }
        }
        layoutManager = adAdapter.createLayoutManager(this, slotSize);
        mAdRecycler.setItemAnimator(new DefaultItemAnimator());
        mAdRecycler.setLayoutManager(layoutManager);
        mAdRecycler.setAdapter(adAdapter);
        mAdRecycler.setItemViewCacheSize(slotSize);
    }


    @OnClick(R.id.boost_dialog_result_close_img)
    public void onClickClose() {
        closeDialog();
    }

    private void scheduleResult(long millis) {
        // The auto-close runnable may be posted more than once, but resultShown lets only the
        // first run act.
        mBoostingView.postDelayed(showResultAutoClose, millis);
    }

    @Override
    public void onResult(MemoryContract.Presenter presenter) {
        this.callback = presenter;
    }

    private void sumProcessSize() {
        long total = 0L;

        for (ProcessInfo entry : runningProcesses) {
            // For example, sizes 300 and 200 sum to 500, which is formatted into sizeText and
            // reported to the presenter as the freed size.
            total += entry.getMemorySize();
        }
        if (total > 0) {
            this.sizeText = FormatUtils.formatSize(total);
            callback.setFreedSize(total);
        }
    }

    private void closeDialog() {
        finish();
        FragmentUtils.applyTransition(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only notifications from CleanNotifier close the dialog; arg is ignored.
        if (o instanceof CleanNotifier) {
            closeDialog();
        }
    }
}
