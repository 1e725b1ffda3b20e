/*
 * Runs a junk scan, shows the results in six expandable groups, and plays a clean-up animation
 * before showing a finish page. When the presenter reports scanning, initData builds the groups
 * and binds CleanService, and the presenter then calls the show* methods back. Four of those
 * callbacks each fill one group and set a flag; once all four flags are set, the clean button
 * appears with a recomputed selected size. Tapping the button swaps the groups for a flat list of
 * checked items, removes rows on a timer, slides the rest away, and after a count-based delay
 * calls finishScan. selectedSize is shared by the scan callbacks, the check listeners and the
 * countdown animation, and onDestroy stops every timer, animator and pending runnable and unbinds
 * the service.
 */
package com.vellalia.clean.security.boost.clean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.screen.view.LineProgress;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.clean.adapter.CleanExpandableAdapter;
import com.vellalia.clean.security.boost.clean.adapter.CleanSecondAdapter;
import com.vellalia.clean.security.boost.clean.engine.CleanEngine;
import com.vellalia.clean.security.boost.plugins.animator.CleanItemAnimator;
import com.vellalia.clean.security.boost.plugins.clean.CleanningView;
import com.vellalia.clean.security.boost.plugins.clean.FloatTitleExpandableListView;
import com.vellalia.clean.security.boost.plugins.decoration.ItemSpacingDecoration;
import com.vellalia.clean.security.boost.source.cleansource.model.ByteCount;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkItem;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkResult;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.LineProgressAnimator;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.ProgressAnimator;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;
import com.fast.android.boostlibrary.util.FormatUtils;
import com.superx.android.cleanlibrary.clean.CleanService;
import com.superx.android.cleanlibrary.model.BaseJunk;
import com.superx.android.cleanlibrary.model.JunkGroup;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CleanActivity extends BaseEndActivity implements CleanContract.CleanView, CleanningView.CleaningListener {
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.clean_scan_recycler)
    FloatTitleExpandableListView mRecyclerView;
    @BindView(R.id.common_collapsing_size_textview)
    TextView mScanSizeView;
    @BindView(R.id.common_collapsing_unit_textview)
    TextView mScanUnitView;
    @BindView(R.id.clean_scanning_collapsing_path_textview)
    TextView mScanPathView;
    @BindView(R.id.clean_scanning_collapsing_progressbar)
    LineProgress mProgressbar;
    @BindView(R.id.clean_scanning_collapsing_selected_size_textview)
    TextView mSelectedSizeView;
    @BindView(R.id.clean_cleanning_layout)
    View mCleanningLayout;
    @BindView(R.id.clean_cleanning_view)
    CleanningView mCleanningView;
    @BindView(R.id.clean_scan_clean_btn_wrapper)
    ViewGroup mCleanBtnWrapper;
    @BindView(R.id.clean_scan_clean_btn)
    Button mCleanButton;

    @BindView(R.id.clean_clean_recycler)
    RecyclerView mCleanRecyclerView;

    /**
     * Bytes currently selected. During the scan it is a running sum of the reported group sizes.
     * showCleanButton replaces it with presenter3.calculateSize, the check listeners move it up or
     * down, and onCleanClick counts it down to zero.
     */
    private long selectedSize = 0;
    /**
     * Six groups with indexes 0 to 5, created only in the scanning branch of initData; the
     * callbacks and the list code read it assuming that branch ran.
     */
    private List<JunkType> junkTypes;
    private CleanContract.CleanPresenter presenter3;
    private CleanExpandableAdapter junkAdapter;
    /**
     * Each flag is set the first time its group's callback runs, even when that call adds no size;
     * allTypesScanned needs all four.
     */
    private boolean isTypeOneReported;
    private boolean isTypeFourReported;
    private boolean isTypeFiveReported;
    private boolean isTypeThreeReported;
    /**
     * Full unfiltered process list from the latest showJunkCategories, handed on as the boost
     * items in cleanJunk.
     */
    private List<ProcessInfo> scanResults = new ArrayList<>();

    /**
     * Animates the large size number and its unit through setSizeText as selectedSize grows.
     */
    private ProgressAnimator sizeCounter = new ProgressAnimator(new ProgressAnimator.ProgressListener() {
        @Override
        public void onProgress(float size) {
            setSizeText(mScanSizeView, mScanUnitView, (long) size);
        }
    });

    /**
     * Moves the line progress bar; started in initData and stopped in onDestroy.
     */
    private LineProgressAnimator progressAnimator = new LineProgressAnimator(new LineProgressAnimator.ProgressListener() {
        @Override
        public void onProgress(float progress) {
            mProgressbar.setProgress(progress);
        }
    });
    /**
     * Checked items captured when the clean button is tapped; it is also the backing list of
     * cleanAdapter.
     */
    private List<JunkItem> cleanList;
    private long scannedSize;
    private CleanSecondAdapter cleanAdapter;
    private ValueAnimator sizeAnimator;
    /**
     * Rows removed by the tick timer so far; the timer stops at three.
     */
    private int tickCount;
    private int pathUpdateCount;
    /**
     * Slide animators; startSlideAnimation appends to this list and plays the whole list together.
     */
    private List<Animator> animators = new ArrayList<>();
    private AnimatorSet slideAnimatorSet;
    /**
     * Posted 500 ms after the third tick; onDestroy removes it so no slide starts on a destroyed
     * view.
     */
    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            startSlideAnimation();
        }
    };

    /**
     * Posted animDuration after the clean tap. It calls finishScan(false), so the selection is
     * posted through cleanJunk only then.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishScan(false);
        }
    };

    /**
     * Set by calculateAnimDuration before startSizeAnimation reads it, so the countdown and
     * finishRunnable share one duration.
     */
    private long animDuration;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because Android needs it when an activity is started from a
     * context that is not an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CleanActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_safe_linear_end_color;
    }

    @Override
    public void onFinished() {

    }

    @Override
    protected void initData() {
        initSources(false);
        presenter3 = new CleanPresenterImpl(ramSource, cleanSource, this);
        // The same id is passed to createFinishModel in finishScan.
        presenter.onFinishModelAdded(28673);
        if (presenter3.isScanning()) {
            applyStatusBarColor(R.color.common_safe_linear_end_color);
            mScanSizeView.setTextColor(ContextCompat.getColor(this,R.color.common_danger_linear_txt_color));
            // Each group starts checked with an empty list, so the size() > n checks in the
            // callbacks pass and getJunks() can be read without a null check.
            junkTypes = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                JunkType junkType = new JunkType();
                junkType.setIndex(i);
                junkType.setCheckState(true);
                junkType.setJunks(new ArrayList<BaseJunk>());
                junkTypes.add(junkType);
            }
            setupRecyclerView();
            // The flag is set right after binding so that onDestroy unbinds exactly once.
            bindService(new Intent(CleanActivity.this, CleanService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            isServiceBound = true;
            presenter3.loadJunkList();
            progressAnimator.start();
            sizeCounter.startAnimation();
        } else {
            // No scan is running: the cleaning view is shown at once with an empty list and
            // selectedSize still 0, and when it finishes, finishScan(true) shows the
            // optimal-status title.
            mCleanningLayout.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
            mCleanningView.show();
            mCleanningView.show(new CleanningView.CleaningListener() {
                @Override
                public void onFinished() {
                    finishScan(true);
                }
            }, new ArrayList(), selectedSize);
            applyStatusBarColor(R.color.common_scan_show_list_status_bar_color);
        }
    }

    /**
     * Does nothing while the presenter reports cleaning. With isCleaned false, the selection is
     * posted through cleanJunk first and the title shows the selected size; with true, the title
     * is the optimal-status text.
     */
    private void finishScan(boolean isCleaned) {
        if (!presenter3.isCleaning()) {
            if (!isCleaned) {
                cleanJunk();
            }
            String title;
            EventTracker.getPrimaryTracker().logEvent("deep_scan_end_show");
            EventTracker.getAppsFlyerTracker().logEvent("深度扫描结束页展示");

            if(isCleaned) {
                title = getString(R.string.clean_reached_optimal_status);
            } else {
                title = getString(R.string.memory_boost_result_size, FormatUtils.formatSize(selectedSize));
            }
            showFinishModel(presenter.createFinishModel(getString(R.string.clean_toolbar_title), R.mipmap.common_safe_icon, title, 28673));
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            cleanService = ((CleanService.ServiceBinder) service).getService();
            // The callback is set before scanJunk starts, so the end of the scan stops the path
            // timer.
            cleanService.setScanCallback(new CleanService.ScanCallback() {
                @Override
                public void onScanFinished() {
                    stopPathTimer();
                }
            });
            if (cleanService == null || presenter3 == null) {
                return;
            }
            // Starts the scan; the presenter then reports back through the show* methods below.
            presenter3.scanJunk(cleanService);
        }

        public void onServiceDisconnected(ComponentName className) {
            // Clearing cleanService here also makes onDestroy skip its service teardown.
            if(cleanService == null) {
                return;
            }
            cleanService.onDestroy();
            cleanService.setScanCallback(null);
            cleanService = null;
        }
    };
    private CleanService cleanService;
    private boolean isServiceBound;

    @Override
    public void showScannedItems(List<BaseJunk> junks, long size) {

    }

    @Override
    public void showCleanedItems(List<BaseJunk> junks, long size) {
        // Fills group 1 on the first call only. Later calls add 0 but still run onSizeAdded, which
        // can run showCleanButton again.
        if(!isTypeOneReported && junkTypes.size() > 1) {
            JunkType appCache = junkTypes.get(1);
            if(appCache != null) {
                appCache.setTotalSize(size);
                appCache.setJunks(junks);
                appCache.setChecked(true);
            }
            junkAdapter.notifyDataSetChanged();
            isTypeOneReported = true;
            onSizeAdded(size);
        } else {
            isTypeOneReported = true;
            onSizeAdded(0);
        }
    }

    /**
     * Converts running processes into entries for group 3; each process's memory size becomes that
     * entry's size.
     */
    @Override
    public void showJunkCategories(List<ProcessInfo> processInfoList) {
        scanResults.clear();
        scanResults.addAll(processInfoList);

        List<BaseJunk> baseJunks = new ArrayList<>();
        List<ProcessInfo> list = ProcessUtils.filterProcesses(processInfoList);
        scannedSize = 0;
        for (ProcessInfo processInfo : list) {
            // Processes of type 3 get no entry in the group but stay in scanResults.
            if (processInfo.getType() != 3) {
                BaseJunk baseJunk = new BaseJunk();
                baseJunk.setTitle(processInfo.getAppName());
                baseJunk.setPackageName(processInfo.getPackageName());
                baseJunk.setSize(processInfo.getMemorySize());
                baseJunk.setChecked(true);
                // scannedSize is reset before the loop, so the size passed on covers this call only.
                scannedSize += processInfo.getMemorySize();
                baseJunks.add(baseJunk);
            }
        }
        onTypeThreeScanned(baseJunks, scannedSize);
    }
    private String currentPath;
    private Subscription pathTimer;
    @Override
    public void showScanPath(String path) {
        currentPath = path;
        // A new timer is built only when none exists or isUnsubscribed() reports true. Otherwise only
        // currentPath changes, and the running callback shows it on its next tick.
        if(pathTimer == null || pathTimer.isUnsubscribed()) {
            // Ticks every 10 ms on the main thread, and onBackpressureDrop discards ticks that the
            // main thread has not handled yet.
            pathTimer = Observable.interval(0L, 10L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long aLong) {
                    LogUtil.debug("ScanActivity", " scanning path " + currentPath);
                    if (currentPath != null) {
                        // Paths longer than 20 characters drop their first 20; a 35-character path
                        // shows its last 15, and a path of 20 or fewer shows whole.
                        String displayPath = currentPath.length() > 20 ? currentPath.substring(20) : currentPath;
                        mScanPathView.setText(displayPath);
                    }
                    pathUpdateCount++;
                    // 1500 ticks at 10 ms is about 15 seconds of path updates before the timer
                    // stops itself.
                    if(pathUpdateCount > 1500 && pathTimer != null && !pathTimer.isUnsubscribed()) {
                        pathTimer.unsubscribe();
                    }
                }
            });
        }
    }

    @Override
    public void updateGroupSize(int type, long size) {

    }

    @Override
    public void showScanProgress(List<BaseJunk> junks, long size) {
        // Same pattern as showCleanedItems, for group 4.
        if(!isTypeFourReported && junkTypes.size() > 4) {
            JunkType log = junkTypes.get(4);
            if(log != null) {
                log.setTotalSize(size);
                log.setJunks(junks);
                log.setChecked(true);
            }
            junkAdapter.notifyDataSetChanged();
            isTypeFourReported = true;
            onSizeAdded(size);
        } else {
            isTypeFourReported = true;
            onSizeAdded(0);
        }
    }

    @Override
    public void showCleaningProgress(List<BaseJunk> junks, long size) {
        // Same pattern again, for group 5.
        if(!isTypeFiveReported && junkTypes.size() > 5) {
            JunkType temp = junkTypes.get(5);
            if(temp != null) {
                temp.setTotalSize(size);
                temp.setJunks(junks);
                temp.setChecked(true);
            }
            junkAdapter.notifyDataSetChanged();
            isTypeFiveReported = true;
            onSizeAdded(size);
        } else {
            isTypeFiveReported = true;
            onSizeAdded(0);
        }
    }

    /**
     * Unlike the other three callbacks, there is no first-call check: each call overwrites group 3
     * and adds its size to selectedSize again.
     */
    private void onTypeThreeScanned(List<BaseJunk> junks, long size) {
        if(junkTypes.size() > 3) {
            JunkType cache = junkTypes.get(3);
            if(cache != null) {
                cache.setTotalSize(size);
                cache.setJunks(junks);
                cache.setChecked(true);
            }
            junkAdapter.notifyDataSetChanged();
            isTypeThreeReported = true;
            onSizeAdded(size);
        } else {
            isTypeThreeReported = true;
            onSizeAdded(0);
        }
    }

    private boolean allTypesScanned() {
        return isTypeOneReported && isTypeFourReported && isTypeFiveReported && isTypeThreeReported;
    }

    /**
     * If every group is empty, the scan found nothing and the finish page with the optimal title
     * is shown; otherwise each non-empty group is expanded. getJunks() must not return null here.
     */
    private void expandNonEmptyGroups() {
        boolean isOptimized = true;
        for (JunkType junkType : junkTypes) {
            List<BaseJunk> junks = junkType.getJunks();
            if(junks.size() > 0) {
                isOptimized = false;
                break;
            }
        }

        if(isOptimized) {
            finishScan(true);
        } else {
            for (JunkType junkType : junkTypes) {
                List<BaseJunk> junks = junkType.getJunks();
                // The group position comes from getType(), not from the loop index.
                int index = junkType.getType();
                if(junks.size() > 0) {
                    mRecyclerView.expandGroup(index);
                }
            }
        }

        // Animates the bar to the value it already shows, over 200 ms.
        progressAnimator.animateTo(mProgressbar.getProgress(), 200);
    }

    /**
     * The fast count-up is used once all four groups have reported, so the final total appears
     * quickly.
     */
    private void onSizeAdded(long size) {
        selectedSize += size;
        if (allTypesScanned()) {
            sizeCounter.animateToFast(selectedSize);
        } else {
            sizeCounter.animateTo(selectedSize);
        }
            // Called after every report; it does nothing until allTypesScanned() is true.
            showCleanButton();
    }

    /**
     * Ends the scan phase: expands groups, stops the path timer, reveals the button, recomputes
     * the size, fills the bar and hands the groups on.
     */
    private void showCleanButton() {
        if (allTypesScanned()) {
            expandNonEmptyGroups();
            stopPathTimer();
            mCleanBtnWrapper.setVisibility(View.VISIBLE);
            // Slides the button wrapper up from 52 dp below its place over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mCleanBtnWrapper, "translationY", DisplayUtil.dpToPx(this, 52.0F), 0.0F);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();

            // This recompute replaces the running sum built by onSizeAdded.
            updateSelectedSize(true);
            showProgressComplete();

            // Other EventBus subscribers receive the final selected byte count.
            EventBus.getDefault().post(new ByteCount(selectedSize));
            CleanEngine.getInstance().setJunkTypes((ArrayList) junkTypes);
        }
    }

    /**
     * Staggers a left slide of every visible row, each row moving by its own width over 400 ms.
     */
    private void startSlideAnimation() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCleanRecyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int delayTime;
        // Example: with the last visible position 5, the delay is 400 / 5 = 80, lowered to 70, so
        // row i starts at i × 70 ms. With position 0 it is 40, lowered to 30.
        if(lastVisiblePosition != 0) {
            delayTime = 400 / lastVisiblePosition;
        } else {
            delayTime = 40;
        }
        if(delayTime > 30) {
            delayTime -= 10;
        }
        for (int i = 0; i <= lastVisiblePosition; i++) {
            View item = layoutManager.findViewByPosition(i);
            if(item != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", -item.getWidth());
                animator.setDuration(400);
                animator.setStartDelay(i*delayTime);
                animators.add(animator);
            }
        }
        slideAnimatorSet = new AnimatorSet();
        slideAnimatorSet.playTogether(animators);
        slideAnimatorSet.start();
    }

    private void showProgressComplete() {
        mProgressbar.setProgress(100);
        mScanPathView.setVisibility(View.GONE);
        mSelectedSizeView.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes selectedSize from the groups and refreshes the labels; withAnim also rewrites the
     * large number. The button is enabled only when the total is above zero.
     */
    private void updateSelectedSize(boolean withAnim) {
        selectedSize = presenter3.calculateSize(junkTypes);
        if (withAnim) {
            setSizeText(mScanSizeView, mScanUnitView, selectedSize);
        }
        mSelectedSizeView.setText(getString(R.string.clean_selected_size, FormatUtils.formatSize(selectedSize)));
        mCleanButton.setText(String.format(getString(R.string.clean_format_size), FormatUtils.formatSize(selectedSize)));
        mCleanButton.setEnabled(selectedSize > 0);
    }

    /**
     * Safe to call repeatedly: it does nothing when there is no timer or the timer is already
     * stopped.
     */
    private void stopPathTimer() {
        if (pathTimer != null && !pathTimer.isUnsubscribed()) {
            pathTimer.unsubscribe();
        }
    }

    /**
     * When the formatted size splits on a space into exactly two parts, such as "12.5 MB", the
     * number and the unit go into separate views; any other text goes whole into numberView.
     */
    private void setSizeText(TextView numberView, TextView unitView, long size) {
        String[] ss = FormatUtils.formatSize(size).split(" ");
        if (ss.length == 2) {
            String s1 = ss[0];
            String s2 = ss[1];
            numberView.setText(s1);
            unitView.setText(s2);
        } else {
            numberView.setText(FormatUtils.formatSize(size));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clean_acitivty;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Builds the expandable list. Group and child checkboxes adjust selectedSize by the toggled
     * size, then refresh the labels without animation.
     */
    private void setupRecyclerView() {

    final    WeakReference<Context> contextWeakReference = new WeakReference<Context>(CleanActivity.this);
        junkAdapter = new CleanExpandableAdapter(contextWeakReference.get(), junkTypes, mRecyclerView);
        junkAdapter.setGroupCheckedListener(new CleanExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onCheckedChanged(long size, boolean isChecked) {
                selectedSize += isChecked ? size : -size;
                updateSelectedSize(false);
            }
        });
        junkAdapter.setChildCheckedListener(new CleanExpandableAdapter.OnChildCheckedListener() {
            @Override
            public void onCheckedChanged(long size, boolean isChecked) {
                selectedSize += isChecked ? size : -size;
                updateSelectedSize(false);
            }
        });
        mRecyclerView.setAdapter(junkAdapter);
        mRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups without items never expand. The bounds check covers positions past the
                // six groups.
                if (junkTypes.size() > groupPosition) {
                    List<BaseJunk> junks = junkTypes.get(groupPosition).getJunks();
                    if(!junks.isEmpty()) {
                        if(parent.isGroupExpanded(groupPosition)) {
                            parent.collapseGroup(groupPosition);
                        } else {
                            parent.expandGroup(groupPosition);
                        }
                    }
                }
                // Returning true consumes the click, so only the toggle above changes the
                // expansion.
                return true;
            }
        });
        mRecyclerView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (groupPosition != 0 && groupPosition != 3) {
                    JunkType junkType = junkTypes.get(groupPosition);
                    BaseJunk junk = junkType.getJunks().get(childPosition);
                }
                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });
        View headerView = getLayoutInflater().inflate(R.layout.clean_first_item, mRecyclerView, false);
        // The floating header is bound by the adapter for whichever group is at the top.
        mRecyclerView.setHeaderView(headerView, new FloatTitleExpandableListView.HeaderBinder() {
            @Override
            public void bindHeader(View headerView, int groupPosition, boolean checked) {
                junkAdapter.bindGroupHeader(headerView, groupPosition);
            }
        });
    }

    /**
     * Hides the groups and the button and shows the checked items as a flat list that empties over
     * time.
     */
    @OnClick(R.id.clean_scan_clean_btn)
    public void onCleanClick() {
        mRecyclerView.setVisibility(View.GONE);
        mCleanBtnWrapper.setVisibility(View.GONE);

        cleanList = collectSelectedJunk();
        mCleanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCleanRecyclerView.setItemAnimator(new CleanItemAnimator());
        cleanAdapter = new CleanSecondAdapter(this, R.layout.clean_second_item, cleanList);
        mCleanRecyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, DisplayUtil.dpToPx(this, 10.0F)));
        mCleanRecyclerView.setAdapter(cleanAdapter);
        mCleanRecyclerView.setVisibility(View.VISIBLE);

        // Rows start disappearing 400 ms after the tap; finishRunnable and the countdown both use
        // animDuration, so it must be computed before either.
        startTickTimer();
        animDuration = calculateAnimDuration();
        mCleanRecyclerView.postDelayed(finishRunnable, animDuration);
        startSizeAnimation();
    }

    private void startSizeAnimation() {
        // Counts the large size display down from selectedSize to 0 over animDuration.
        sizeAnimator = ValueAnimator.ofFloat(selectedSize, 0);
        sizeAnimator.setDuration(animDuration);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float size = (float) animation.getAnimatedValue();
                String[] ss = FormatUtils.formatSize((long) size).split(" ");
                // Text that does not split into two parts is not shown during the countdown.
                if (ss.length == 2) {
                    mScanSizeView.setText(ss[0]);
                    mScanUnitView.setText(ss[1]);
                }
            }
        });
        sizeAnimator.start();
    }

    /**
     * Posts a JunkResult built from every group except types 0 and 3, together with the full
     * process list, then resets the selection. The scan is stopped only when every listed item is
     * still checked.
     */
    private void cleanJunk() {
        List<JunkGroup> junkTypes2 = new ArrayList<>();
        for (JunkType junkType : junkTypes) {
            if(junkType.getType() != 0 && junkType.getType() != 3) {
                junkTypes2.add(junkType);
            }
        }
        JunkResult junkResult = new JunkResult();
        junkResult.setJunkItems(junkTypes2);
        junkResult.setBoostItems(scanResults);
        EventCenter.getInstance().post(junkResult);
        presenter3.resetSelection();
        if (isAllJunkChecked()) {
            presenter3.stopScan();
        }
    }

    /**
     * An empty or null group counts as checked, so with no items at all the result is true. The
     * loops stop at the first unchecked item.
     */
    private boolean isAllJunkChecked() {
        boolean checked = true;
        for (JunkType junkType : junkTypes) {
            List<BaseJunk> junks = junkType.getJunks();
            if(junks != null && !junks.isEmpty()) {
                for (BaseJunk junk : junks) {
                    if(!junk.isChecked()) {
                        checked = false;
                        break;
                    }
                }
                if(!checked) {
                    break;
                }
            }
        }
        return checked;
    }

    /**
     * Example: 2 items gives 400 × 3 = 1200 ms, 0 items gives 400 ms, and any count above 3 is
     * fixed at 1900 ms.
     */
    private long calculateAnimDuration() {
        long duration;
        int count = cleanList.size();
        if (count > 3) {
            duration = 1900;
        } else {
            duration = 400 * (count + 1);
        }
        return duration;
    }

    /**
     * Subscription of the row-removal timer; onDestroy unsubscribes it.
     */
    private Subscription taskTimer;
    /**
     * Each tick removes the first row of the clean list. After three removals the timer is given
     * unsubscribe() and the slide starts 500 ms later. It stops earlier once cleanList is empty.
     */
    private void startTickTimer() {
        // The first tick comes 400 ms after subscribing, and later ticks every 400 ms.
        taskTimer = Observable.interval(400L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .onBackpressureDrop()
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        cleanAdapter.removeItem(0);
                        tickCount++;
                        if (tickCount == 3) {
                            taskTimer.unsubscribe();
                            mCleanRecyclerView.postDelayed(slideRunnable, 500);
                        } else {
                            if(cleanList.isEmpty()) {
                                taskTimer.unsubscribe();
                            }
                        }
                    }
                });
    }

    /**
     * Flattens the checked items group by group, keeping the group order and the item order within
     * each group.
     */
    private List<JunkItem> collectSelectedJunk() {
        List<JunkItem> junks = new ArrayList<>();
        for (int i = 0; i < junkTypes.size(); i++) {
            JunkType junkType = junkTypes.get(i);
            List<BaseJunk> junks2 = junkType.getJunks();
            if(!junks2.isEmpty()) {
                for (BaseJunk baseJunk : junks2) {
                    if (baseJunk.isChecked()) {
                        JunkItem junkItem = new JunkItem();
                        // The count field holds the index of the item's group.
                        junkItem.setCount(i);
                        junkItem.setTitle(baseJunk.getTitle());
                        junkItem.setSize(baseJunk.getSize());
                        junkItem.setPackageName(baseJunk.getPackageName());
                        junkItem.setPath(baseJunk.getPath());
                        junkItem.setIcon(baseJunk.getIcon());
                        junks.add(junkItem);
                    }
                }

            }
        }
        return junks;
    }

    /**
     * The presenter can replace the one created in initData through this callback.
     */
    @Override
    public void onResult(CleanContract.CleanPresenter presenter) {
        presenter3 = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The path timer stops first so that no tick writes to the views during teardown.
        stopPathTimer();
        presenter3.onStop();
        junkAdapter = null;
        // Non-null only while connected; onServiceDisconnected clears it.
        if(cleanService != null) {
            cleanService.onDestroy();
            cleanService.setScanCallback(null);
        }
        // Unbinds only if initData bound the service, since the non-scanning branch never binds.
        if(isServiceBound) {
            isServiceBound = false;
            unbindService(serviceConnection);
        }
        if(mCleanningView != null) {
            mCleanningView.release();
        }
        if(progressAnimator != null) {
            progressAnimator.stop();
        }
        if(sizeCounter != null) {
            sizeCounter.stop();
        }
        if(taskTimer != null) {
            taskTimer.unsubscribe();
        }
        // Removing the pending runnables keeps the slide and finishScan from running after the
        // activity is gone.
        if(mCleanRecyclerView != null) {
            mCleanRecyclerView.removeCallbacks(slideRunnable);
            mCleanRecyclerView.removeCallbacks(finishRunnable);
        }
        // Running animators are ended so that their listeners do not keep updating views
        // afterwards.
        if(sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.end();
        }
        if(slideAnimatorSet != null && slideAnimatorSet.isRunning()) {
            slideAnimatorSet.end();
        }
    }
}
