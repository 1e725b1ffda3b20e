package com.vellalia.clean.security.boost.cpuTemperature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.cpuTemperature.adapter.CpuTempAdapter;
import com.vellalia.clean.security.boost.cpuTemperature.file.TemperatureReader;
import com.vellalia.clean.security.boost.plugins.boost.BoostShortCutAnimView;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The CPU cooler. It shows the device temperature and, when the last cooling is more than 10
 * minutes old, the running apps that heat the CPU. "Cool down" stops them, plays the cooling
 * animation and lowers the shown temperature for the next 10 minutes by a random 3 to 7 degrees
 * (BoostController's offset), then opens the result page. Within the 10 minutes the screen only
 * shows the temperature and goes on to the optimal-status result page.
 */
public class CpuTempActivity extends BaseEndActivity implements IconCache.Callback {
    /** The result page type, which also picks the cooler's ad keys. */
    private static final int PAGE_TYPE = 20480;
    private static final long COOLING_MS = 3000;
    private static final long OPTIMAL_DELAY_MS = 2000;

    private Toolbar mToolbar;
    private TextView mTempTxt;
    private TextView mDescTxt;
    private CircularProgressView mLoading;
    private RecyclerView mRecycler;
    private Button mCoolBtn;
    private View mCoolingLayout;
    private BoostShortCutAnimView mCoolingView;

    private CpuTempAdapter adapter;
    private List<ProcessInfo> runningApps = new ArrayList<>();
    private Subscription scanSubscription;
    private boolean cooling;
    private boolean resultShown;

    private final Runnable optimalTask = new Runnable() {
        @Override
        public void run() {
            showResult(getString(R.string.clean_reached_optimal_status));
        }
    };

    private final Runnable coolDoneTask = new Runnable() {
        @Override
        public void run() {
            boostSource.fetchTemperature(new TemperatureReader.TemperatureCallback() {
                @Override
                public void onTemperature(double celsius) {
                    showResult(getString(R.string.cpu_cool_result, boostSource.formatWithUnit(processSource.getTempUnit(), celsius)));
                }
            });
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, CpuTempActivity.class);
        // A context that is not an Activity (the notification bar receiver) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cpu_temp_activity;
    }

    @Override
    protected void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        mTempTxt = (TextView) findViewById(R.id.cpu_temp_value_txt);
        mDescTxt = (TextView) findViewById(R.id.cpu_temp_desc_txt);
        mLoading = (CircularProgressView) findViewById(R.id.cpu_temp_loading_pgb);
        mRecycler = (RecyclerView) findViewById(R.id.cpu_temp_recycler);
        mCoolBtn = (Button) findViewById(R.id.cpu_temp_cool_btn);
        mCoolingLayout = findViewById(R.id.cpu_temp_cooling_layout);
        mCoolingView = (BoostShortCutAnimView) findViewById(R.id.cpu_temp_cooling_view);
        mToolbar.setTitle(getString(R.string.cpu_cooler_title));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCoolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCooling();
            }
        });
    }

    @Override
    protected void initData() {
        initSources(false);
        presenter.onFinishModelAdded(PAGE_TYPE);
        boostSource.fetchTemperature(new TemperatureReader.TemperatureCallback() {
            @Override
            public void onTemperature(double celsius) {
                mTempTxt.setText(boostSource.formatWithUnit(processSource.getTempUnit(), celsius));
            }
        });
        if (boostSource.isCheckDue()) {
            mDescTxt.setText(R.string.cpu_temp_checking);
            scanSubscription = ramSource.scanRunningProcessesShared(false)
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                    .subscribe(new Subscriber<List<ProcessInfo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showApps(new ArrayList<ProcessInfo>());
                        }

                        @Override
                        public void onNext(List<ProcessInfo> processes) {
                            showApps(processes);
                        }
                    });
        } else {
            // cooled less than 10 minutes ago: nothing more to stop
            mDescTxt.setText(R.string.cpu_temp_normal);
            mLoading.setVisibility(View.GONE);
            mDescTxt.postDelayed(optimalTask, OPTIMAL_DELAY_MS);
        }
    }

    /**
     * Lists the apps that can be stopped; with none the temperature is already as good as it gets.
     */
    private void showApps(List<ProcessInfo> processes) {
        mLoading.setVisibility(View.GONE);
        runningApps = ProcessUtils.filterProcesses(processes);
        if (runningApps.isEmpty()) {
            mDescTxt.setText(R.string.cpu_temp_normal);
            mDescTxt.postDelayed(optimalTask, OPTIMAL_DELAY_MS);
            return;
        }
        mDescTxt.setText(R.string.cpu_temp_description);
        // The adapter shows its first entry as the title row, so a placeholder goes first.
        List<ProcessInfo> rows = new ArrayList<>();
        rows.add(new ProcessInfo());
        rows.addAll(runningApps);
        adapter = new CpuTempAdapter(this, rows);
        mRecycler.setAdapter(adapter);
        mRecycler.setVisibility(View.VISIBLE);
        mCoolBtn.setVisibility(View.VISIBLE);
        boostSource.scanCachedItems(runningApps, this);
    }

    private void startCooling() {
        if (cooling) {
            return;
        }
        cooling = true;
        mCoolBtn.setVisibility(View.GONE);
        mRecycler.setVisibility(View.GONE);
        mCoolingLayout.setVisibility(View.VISIBLE);
        mCoolingView.startAnim();
        ramSource.killProcesses(runningApps);
        boostSource.setTemperatureOffset(3 + new Random().nextInt(5));
        boostSource.recordCheckTime();
        mCoolingLayout.postDelayed(coolDoneTask, COOLING_MS);
    }

    private void showResult(String content) {
        if (resultShown || isFinishing()) {
            return;
        }
        resultShown = true;
        cooling = false;
        dismissExitDialog();
        mCoolingView.stopAnim();
        showFinishModel(presenter.createFinishModel(getString(R.string.cpu_cooler_title), R.mipmap.common_safe_icon, content, PAGE_TYPE));
    }

    @Override
    public void onBackPressed() {
        // While the apps are being stopped, leaving asks first, as the other scans do.
        if (cooling && !resultShown) {
            showExitScanDialog();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The icons were read; the rows are drawn again with them.
     */
    @Override
    public void onApplied() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess() {
        onApplied();
    }

    @Override
    public void onFailure() {
        onApplied();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
        }
        mDescTxt.removeCallbacks(optimalTask);
        mCoolingLayout.removeCallbacks(coolDoneTask);
        mCoolingView.stopAnim();
        if (boostSource != null) {
            boostSource.clearCache();
        }
    }
}
