/*
 * Drives the boost screen's animations along one of two paths, chosen in initView by
 * presenter.isAllSelected(). If true, titles and processes are loaded and the loading view runs
 * with the captured percent. The boost view then animates toward the target, and five seconds
 * later the selection is cleaned and the freed percent is reported. If false, only a loading
 * animation starts after 300 ms, and it ends with a nothing-freed result. Results go to the host
 * activity as a FinishNavigator. The resultShown and destroyed flags stop a late result after
 * destruction and decide whether onDestroy must still post the end event.
 */
package com.vellalia.clean.security.boost.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.plugins.boost.BoostAnimOreoView;
import com.vellalia.clean.security.boost.plugins.memory.MemoryLoadingOreoView;
import com.vellalia.clean.security.boost.source.bean.EmptyBean;
import com.vellalia.clean.security.boost.source.bean.IntSetting;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class MemoryFragment extends BaseFragment implements ProcessListContract.ProcessListView, FragmentBackHandler {
    @BindView(R.id.memory_boosting_view)
    BoostAnimOreoView mBoostingView;
    @BindView(R.id.boost_boosting_size_txt)
    TextView mBoostingSizeTxt;
    @BindView(R.id.boost_boosting_unit_txt)
    TextView mBoostingUnitTxt;
    @BindView(R.id.boost_boosting_size_layout)
    View mBoostingSizeLayout;
    @BindView(R.id.boost_boosting_size_info_layout)
    View mBoostingSizeInfoLayout;
    @BindView(R.id.boost_boosting_desc)
    TextView mBoostDesc;
    @BindView(R.id.memory_loading_view)
    MemoryLoadingOreoView mLoadingView;
    private ProcessListContract.ProcessListPresenter presenter;
    /**
     * Filled by showProcesses and passed to updateSelection when boosting starts. It is cleared
     * and refilled rather than replaced, so the list object stays the same.
     */
    private List<ProcessInfo> appList = new ArrayList<>();
    /**
     * Posted four seconds into the loading-only path to mark loading finished. It is removed in
     * onDestroy along with the other two runnables.
     */
    private Runnable finishLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            MemoryFragment.this.mLoadingView.setFinish(true);
        }
    };
    private Runnable showAnimRunnable = new Runnable() {
        @Override
        public void run() {
            MemoryFragment.this.startLoadingAnimation();
        }
    };
    /**
     * Fires five seconds after the boost animation starts. It does nothing if the activity is gone
     * or finishing.
     */
    private Runnable finishBoostRunnable = new Runnable() {
        @Override
        public void run() {
            if (MemoryFragment.this.getActivity() != null && !MemoryFragment.this.getActivity().isFinishing()) {
                MemoryFragment.this.presenter.cleanSelected();
                // Once the selection is cleaned, the target value captured in setupLoadingViews is
                // written back as the filter.
                MemoryFragment.this.presenter.setFilter(MemoryFragment.this.targetPercent);
                MemoryFragment.this.showResult(false);
            }

        }
    };
    private boolean memoryReady;
    /**
     * Set once in setupLoadingViews. Reused for the boost view and the freed-percent text.
     */
    private int memoryPercent;
    private int targetPercent;
    /**
     * Becomes true only after showResult has handed a message to the activity. It controls back
     * handling and the end event in onDestroy.
     */
    private boolean resultShown;
    /**
     * Set at the end of onDestroy. It makes any later showResult from an animation callback a
     * no-op.
     */
    private boolean destroyed;

    public MemoryFragment() {
    }

    public static MemoryFragment newInstance() {
        return new MemoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.memory_fragment;
    }

    @Override
    protected void initView(View contentView) {
        // The presenter is read here, so onResult must already have delivered it before the view
        // is built.
        this.memoryReady = this.presenter.isAllSelected();
        if (this.memoryReady) {
            this.presenter.loadTitles();
            // post runs the setup on a later pass of the main loop, after the view has joined the
            // current layout.
            this.mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    MemoryFragment.this.setupLoadingViews();
                }
            });
        } else {
            // Delays the loading-only animation by 300 ms. onDestroy removes it if the fragment
            // goes away first.
            this.mLoadingView.postDelayed(this.showAnimRunnable, 300L);
        }

        // Boost state broadcast: 1 when the boost page starts, 2 when it ends.
        EventCenter.getInstance().post((new IntSetting()).setValue(1));
    }

    private void startLoadingAnimation() {
        // The animation's end leads to showResult(true), while finishLoadingRunnable marks the
        // view finished after four seconds.
        this.mLoadingView.startAnim(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (MemoryFragment.this.getActivity() != null && !MemoryFragment.this.getActivity().isFinishing()) {
                    MemoryFragment.this.showResult(true);
                }
            }
        });
        this.mLoadingView.postDelayed(this.finishLoadingRunnable, 4000L);
    }

    private void showResult(boolean noFreed) {
        if (!this.destroyed) {
            this.notifyActivityReturn();
            EventCenter.getInstance().post((new IntSetting()).setValue(2));
            EventTracker.getPrimaryTracker().logEvent("memory_boost_end_show");
            // Example: memoryPercent 72 and targetPercent 55 give the argument "17%". The figure
            // is the plain difference of the two values.
            String resultText = noFreed ? this.getString(R.string.memory_boost_result_no_size) : this.getString(R.string.float_ball_memory_freed, new Object[]{this.memoryPercent - this.targetPercent + "%"});
            ((FinishNavigator) this.getActivity()).showMessage(resultText);
            this.resultShown = true;
        }
    }

    private void setupLoadingViews() {
        // memoryPercent comes from getProcessCount and targetPercent from getFilter. Both feed the
        // loading view, the boost view and the result text.
        this.memoryPercent = this.presenter.getProcessCount();
        this.targetPercent = this.presenter.getFilter();
        this.mLoadingView.setSizeTxt(this.mBoostingSizeTxt);
        this.mLoadingView.setUnitTxt(this.mBoostingUnitTxt);
        this.mLoadingView.setSizeLayout(this.mBoostingSizeLayout);
        this.mLoadingView.setSizeInfoLayout(this.mBoostingSizeInfoLayout);
        this.mLoadingView.setMemoryPercent(this.memoryPercent);
        this.mBoostingView.setSizeTxt(this.mBoostingSizeTxt);
        // Loading starts before the animation. Its answer arrives in showProcesses, which fills
        // appList and marks loading finished.
        this.presenter.loadProcesses();
        this.mLoadingView.startAnim(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (MemoryFragment.this.getActivity() != null && !MemoryFragment.this.getActivity().isFinishing()) {
                    MemoryFragment.this.startBoostAnimation();
                }
            }
        });
    }

    private void startBoostAnimation() {
        // Uses appList as showProcesses filled it. If processes have not arrived yet, the list is
        // empty.
        this.presenter.updateSelection(this.appList);
        this.mBoostingView.setVisibility(View.VISIBLE);
        this.mBoostingView.setMemoryPercent(this.memoryPercent);
        this.mBoostingView.setTargetPercent(this.targetPercent);
        this.mBoostingView.startAnim();
        this.mBoostingView.postDelayed(this.finishBoostRunnable, 5000L);
    }

    @Subscribe
    public void memoryClose(EmptyBean event) {
        FragmentActivity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

    }

    @Override
    public void showProcesses(List<ProcessInfo> processInfoList) {
        this.appList.clear();
        this.appList.addAll(processInfoList);
        // A delivered process list also counts as loading finished, so the loading animation can
        // end.
        this.mLoadingView.setFinish(true);
    }

    @Override
    public void showTitles(List<String> titles) {
        this.mLoadingView.setPkgsList(titles);
    }

    @Override
    public void onResult(ProcessListContract.ProcessListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Tears down in order: dismiss the exit dialog, stop both animations, stop the presenter,
        // and remove all three delayed runnables so none fires afterwards. Only then is the
        // fragment marked destroyed.
        super.onDestroy();
        this.notifyActivityReturn();
        if (this.mBoostingView != null) {
            this.mBoostingView.stopAnim();
        }

        if (this.mLoadingView != null) {
            this.mLoadingView.stopAnim();
        }

        if (this.presenter != null) {
            this.presenter.onStop();
        }

        if (this.mLoadingView != null) {
            this.mLoadingView.removeCallbacks(this.finishLoadingRunnable);
            this.mLoadingView.removeCallbacks(this.showAnimRunnable);
        }

        if (this.mBoostingView != null) {
            this.mBoostingView.removeCallbacks(this.finishBoostRunnable);
        }

        this.destroyed = true;
        // The end event is posted here only if showResult never ran, so it is not posted a second
        // time.
        if (!this.resultShown) {
            EventCenter.getInstance().post((new IntSetting()).setValue(2));
        }

    }

    // Back-press hook: while no result is shown yet, ask the activity to confirm leaving.
    @Override
    public boolean onBackPressed() {
        // Returning true tells BackHandlerHelper the press was consumed, which stops
        // MemoryActivity's back and up handling. Once a result has been shown, false lets the
        // default handling run.
        if (!this.resultShown) {
            FragmentActivity activity = this.getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showExitScanDialog();
                return true;
            }
        }

        return false;
    }

    private void notifyActivityReturn() {
        // Called both when a result appears and on destroy, so a pending exit confirmation does
        // not stay on screen.
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissExitDialog();
        }

    }
}
