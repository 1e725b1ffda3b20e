/*
 * Screen that lists either search-history items (type 0) or browser-history items (type 1), passed
 * in through launch as a parcelable list. onResume reads the type and list from the intent and
 * sets up the adapter. Ignoring posts a ScanProgress event whose progress equals the type and then
 * finishes, while cleaning asks the presenter to act on the matching list. The presenter is
 * created in initData and started and stopped with onResume and onPause.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.bean.ScanProgress;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.ArrayList;

/**
 * 浏览详情界面
 */

public class ScanResultBrowseActivity extends BaseActivity implements ScanResultContract.ScanResultView {

    private static final String TAG = ScanResultBrowseActivity.class.getSimpleName();

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_network)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_ignor)
    RelativeLayout mRelativeLayoutIgnor;
    @BindView(R.id.rl_clean)
    RelativeLayout mRelativeLayoutClean;

    private ArrayList<Security> mResults = new ArrayList<>();
    private ScanResultBrowseAdapter mAdapter;
    /**
     * Must match the key that launch uses for the type extra, or onResume reads the default -1.
     */
    private String mTypeKey = "mType";
    private int mType;
    private ScanResultPresenter mPresenter;

    /**
     * The list goes under a different key for each type; any other type stores only the type
     * extra, and the screen then shows no list.
     */
    public static void launch(Context context, ArrayList<Security> items, int type) {
        Intent intent = new Intent(context, ScanResultBrowseActivity.class);
        if (type == 0) {
            intent.putParcelableArrayListExtra("scan_result_serch", items);
        } else if (type == 1) {
            intent.putParcelableArrayListExtra("scan_result_internet", items);
        }
        intent.putExtra("mType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("");
        // The home item closes the screen; every item is reported as handled.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        finish();
                        break;
                }
                return true;
            }
        });
        setSupportActionBar(mToolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires mPresenter to have been set by initData already, otherwise this throws
        // NullPointerException.
        mPresenter.onStart();
        applyStatusBarColor(R.color.common_risk_color);

        Intent intent = getIntent();
        if (intent != null) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(ScanResultBrowseActivity.this);
            // A missing extra yields -1, which matches neither branch, so no adapter or title is
            // set.
            mType = intent.getIntExtra(mTypeKey, -1);

            if (mType == 0) {
                mToolbar.setTitle(R.string.scan_result_type_search);

                // The key must match the one launch used for type 0; if the list is absent, the
                // adapter receives null.
                mResults = intent.getParcelableArrayListExtra("scan_result_serch");
                mAdapter = new ScanResultBrowseAdapter(ScanResultBrowseActivity.this, mResults, mType);
                mRecyclerView.setLayoutManager(linearLayout);
                mRecyclerView.setAdapter(mAdapter);
            } else if (mType == 1) {
                mToolbar.setTitle(R.string.scan_result_type_browser);

                mResults = intent.getParcelableArrayListExtra("scan_result_internet");
                mAdapter = new ScanResultBrowseAdapter(ScanResultBrowseActivity.this, mResults, mType);
                mRecyclerView.setLayoutManager(linearLayout);
                mRecyclerView.setAdapter(mAdapter);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onStop();
    }

    @Override
    public void onResult(ScanResultContract.ScanResultPresenter presenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.scanresult_browse_activity;
    }

    @Override
    protected int getStatusBarColor() {
        // Returns 0, while onResume applies the risk color explicitly.
        return 0;
    }

    @Override
    protected void initData() {
        MemorySource2 securitySource = new MemorySource2(ScanResultBrowseActivity.this);
        // The presenter gets this activity as its view and the shared scheduler provider.
        mPresenter = new ScanResultPresenter(securitySource, ScanResultBrowseActivity.this, SchedulerProviderImpl.getInstance());
    }

    @OnClick(R.id.rl_ignor)
    public void clickIgnore() {
        // Each type logs its own event to both trackers before posting the matching ignore event.
        if (mType == 0) {
            EventTracker.getPrimaryTracker().logEvent("search_history_ignore");
            EventTracker.getAppsFlyerTracker().logEvent("点击忽略搜索历史");
            initSettings();
        } else if (mType == 1) {
            EventTracker.getPrimaryTracker().logEvent("browser_privacy_ignore");
            EventTracker.getAppsFlyerTracker().logEvent("点击忽略浏览历史");
            ignoreBrowserHistory();
        }
        finish();
    }

    @OnClick(R.id.rl_clean)
    public void clickClean() {
        if (mType == 0) {
            // Type 0 maps to loadVideos and type 1 to loadPhotos; any other type does nothing.
            mPresenter.loadVideos();
        } else if (mType == 1) {
            mPresenter.loadPhotos();
        }

    }

    @Override
    public void ignoreBrowserHistory() {
        // Stops the presenter before posting, then sends progress 1, the browser-history type
        // code, on the event bus.
        mPresenter.onStop();
        ScanProgress scanProgress = new ScanProgress();
        scanProgress.setProgress(1);
        EventCenter.getDefault().post(scanProgress);
        finish();
    }

    @Override
    public void initSettings() {
        mPresenter.onStop();
        ScanProgress scanProgress = new ScanProgress();
        // Posts progress 0, the search-history type code, after stopping the presenter.
        scanProgress.setProgress(0);
        EventCenter.getDefault().post(scanProgress);
        finish();
    }
}
