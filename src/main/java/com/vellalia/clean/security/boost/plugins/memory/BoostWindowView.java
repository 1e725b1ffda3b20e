package com.vellalia.clean.security.boost.plugins.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdCardListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdListAdapter;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdSlot;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.WeightedOption;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * Overlay shown during a memory boost. It polls until an ad loads, then plays the boosting and
 * result animations. If none loads within 30 s it gives up. Every exit goes through
 * BoostWindowCallback.
 */
public class BoostWindowView extends PercentRelativeLayout implements View.OnClickListener,
        AdListAdapter.AdListListener, MessageHandlerHelper.MessageHandlerCallback, Observer {
    private static final int                  MSG_ADAPTER_FRESH_CHECK = 256;

    private static final int                  MSG_BOOST_OVER          = 512;

    private RecyclerView.LayoutManager        layoutManager;

    private AdListAdapter                     adapter;

    private List<AdOptions>                   adItems                 = new ArrayList<>();

    private MemoryBoostService                boostManager;

    private AdController                      adDataManager;

    private AppConfig                         configManager;

    private TextView                          resultView;

    private RecyclerView                      recyclerView;

    private View                              closeView;

    private MessageHandlerHelper.MessageHandler handler;

    private String                            resultSize;

    private BoostWindowBoostingView           boostingView;

    private BoostWindowCallback               callback;

    private AnimatorListenerAdapter           resultAnimListener      = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // resultSize stays null when the constructor skipped it, which selects the no-size
            // text.
            if (!TextUtils.isEmpty(resultSize)) {
                resultView.setText(getContext().getString(R.string.memory_boost_result_size,
                        resultSize));
            } else {
                resultView.setText(R.string.memory_boost_result_no_size);
            }
        }
    };

    public BoostWindowView(Context context) {
        this(context, null);
    }

    public BoostWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.boost_window_view, this);
        resultView = (TextView) findViewById(R.id.boost_window_result_view);
        recyclerView = (RecyclerView) findViewById(R.id.boost_window_recycler);
        boostingView = (BoostWindowBoostingView) findViewById(R.id.boost_window_boosting_view);
        closeView = findViewById(R.id.boost_window_close_view);
        closeView.setOnClickListener(this);

        // 初始化数据
        boostManager = new MemoryBoostServiceImpl(context);
        adDataManager = new AdControllerImpl(context);
        configManager = new ConfigSourceImpl(context);

        // 计算结果大小显示
        long size = boostManager.getLastMemorySize();
        // A size is produced only when the cooldown has passed and the last size is positive.
        // Marking the boost time restarts the cooldown, so a window opened again within it shows
        // the no-size text.
        if (boostManager.isCooldownOver() && size > 0) {
            resultSize = FormatUtils.formatSize(randomizeTime(size));
            boostManager.markBoostTime();
            boostManager.setRandomMemoryPercent(boostManager.getRandomizedPercent());
        }

        // 监听返回键
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                // The back key is consumed and routed to close() instead of the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    close();
                    isHandled = true;
                }
                return isHandled;
            }
        });

        // CleanNotifier is a shared instance, so the observer is removed again in
        // onDetachedFromWindow.
        CleanNotifier.getInstance(context).addObserver(this);

        // The handler must exist before setupAdList, which queues messages on it.
        handler = new MessageHandlerHelper.MessageHandler(this);
        // 预先加载广告
        setupAdList();
        // Alpha 0xbf is 191 of 255, about 75% black behind the window.
        setBackgroundColor(Color.parseColor("#bf000000"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless boosting rotations and drops pending poll, timeout and hide messages
        // so none fire after detach.
        super.onDetachedFromWindow();
        CleanNotifier.getInstance(getContext()).deleteObserver(this);
        if (boostingView != null) {
            boostingView.cancelAnimations();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        releaseAds();
    }

    public void releaseAds() {
        if (adapter != null) {
            adapter.releaseAds();
        }
    }

    public void setupAdList() {
        // Queues a poll after 1 s and a timeout after 30 s. Whichever acts first clears the other.
        handler.sendEmptyMessageDelayed(MSG_ADAPTER_FRESH_CHECK, 1000);
        handler.sendEmptyMessageDelayed(MSG_BOOST_OVER, 30000);
        List<AdSlot> adSlots = configManager.getSeptenaryLock().getSlots();
        int adItems = adSlots.size();
        for (int i = 0; i < adItems; i++) {
            // Each slot's enabled flag comes from a weighted random pick, redrawn every time the
            // list is built.
            this.adItems.add(new AdOptions()
                    .setPadding(i)
                    .setEnabled(
                            TextUtils.equals(
                                    WeightedOption.choose(adSlots.get(i).getClickWeight())
                                            .getKeyword(), "TYPE_AD_CLICK"))
                    .setAdManager(NativeManager.create(getContext(), adSlots.get(i).getAdId())));
        }
        adDataManager.setNativeAds(this.adItems);
        adapter = new AdCardListAdapter(getContext());
        adapter.setListener(this);
        adapter.addAds(this.adItems);

        // 设置布局
        if (adItems > 1) {
            int margin = R.dimen.ad_item_more_margin;
            if (adItems == 2) {
                margin = R.dimen.ad_item_two_margin;
            }
            if (adItems > 6) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) getResources()
                        .getDimension(margin), false));
            } else {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) getResources()
                        .getDimension(margin), false));
            }
        }

        layoutManager = adapter.createLayoutManager(getContext(), adItems);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(adItems);
    }

    /**
     * 显示加速结果
     */
    public void showResult() {
        // The callback hears first. Then the list shows, the fan spins, and after 3 s the hide
        // runs; its end sets the result text.
        if (callback != null) {
            callback.onCloseRequested();
        }
        refreshAdapter();
        boostingView.startBoosting();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boostingView.startHide(resultAnimListener);
            }
        }, 3000);
    }

    private void refreshAdapter() {
        // The list is shown whether all ads have loaded or not. Only the load argument and the
        // data refresh differ.
        if (adapter.allLoaded()) {
            adapter.notifyDataSetChanged();
            adapter.loadAds(true);
        } else {
            adapter.loadAds(false);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdShown(AdOptions adOptions, boolean success) {
        // A successful show marks the ad cacheable. A failure only clears that mark the first
        // time; a second failure in a row closes the window.
        if (success) {
            adOptions.setCacheable(true);
        } else {
            // 如果原来可用，现在不可用了
            if (adOptions.isCacheable()) {
                adOptions.setCacheable(false);
            } else {
                close();
            }
        }
    }

    /**
     * 随机化 size
     */
    private long randomizeTime(long size) {
        Random random = new Random();
        // Moves size up or down by up to half, at even odds: 200000 gives 100000 to 300000. The
        // floor keeps the result at least 10000, so 4000 becomes 10000.
        long deviation = random.nextInt(2) == 0 ? (long) (size + (size / 2L) * Math.random())
                : (long) (size - (size / 2L) * Math.random());
        return Math.max(deviation, 10000);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any notification from CleanNotifier closes the window.
        if (observable instanceof CleanNotifier) {
            close();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADAPTER_FRESH_CHECK:
                // Runs once per second until some ad has loaded. Both timers are then cleared so
                // the timeout cannot fire after the result.
                if (adapter.anyLoaded()) {
                    showResult();
                    handler.removeMessages(MSG_ADAPTER_FRESH_CHECK);
                    handler.removeMessages(MSG_BOOST_OVER);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_ADAPTER_FRESH_CHECK, 1000);
                }
                break;
            case MSG_BOOST_OVER:
                // Timeout clears everything queued, including the poll, before telling the
                // callback and releasing the ads.
                handler.removeCallbacksAndMessages(null);
                if (callback != null) {
                    callback.onResultShown();
                }
                releaseAds();
                break;
        }
    }

    public void setBoostWindowCallBack(BoostWindowCallback callBack) {
        callback = callBack;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.boost_window_close_view) {
            close();
        }
    }

    private void close() {
        // Closing only informs the callback; this view does not remove itself here.
        if (callback != null) {
            callback.onBoostFinished();
        }
    }

    /**
     * onCloseRequested comes from showResult, onBoostFinished from close(), and onResultShown from
     * the 30 s timeout.
     */
    public interface BoostWindowCallback {

        void onCloseRequested();

        void onBoostFinished();

        void onResultShown();
    }

}
