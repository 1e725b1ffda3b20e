/*
 * Lists intruder photos grouped by date, with a progress spinner and an empty-state message shown
 * when the presenter asks. The presenter comes through onResult, must be set before initView, and
 * is then asked for the current time as date and position 0; it is started and stopped with resume
 * and pause. Picking a group opens the details screen and remembers its index, and showContent
 * later scrolls back to it. A photo still marked new is marked seen and reported to the presenter
 * once, whether it is tapped here or paged to on the details screen.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecordList;
import com.vellalia.clean.security.boost.util.ViewHelper;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SafeLockIntrudersFragment extends BaseFragment implements
        IntruderDateItemDelegate.OnIntruderSelectListener,
        IntruderDateItemDelegate.OnPhotoSelectListener,
        IntruderContract.View2 {

    @BindView(R.id.app_lock_intruders_rv)
    RecyclerView mIntrudersRv;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mLoadAppPb;
    @BindView(R.id.common_no_info_layout)
    View mNoInfoView;

    private int scrollPosition;
    private IntruderContract.Presenter presenter;
    private IntruderDateAdapter adapter;

    public static SafeLockIntrudersFragment newInstance() {
        return new SafeLockIntrudersFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_lock_intruders_fragment;
    }

    @Override
    public void onResult(IntruderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView(View rootView) {
        // The application context is passed so the adapter cannot keep the activity alive through
        // it.
        adapter = new IntruderDateAdapter(getContext().getApplicationContext(),
                new ArrayList<>(), this, this);
        mIntrudersRv.setAdapter(adapter);
        mIntrudersRv.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView emptyTv = ButterKnife.findById(mNoInfoView, R.id.common_no_info_tv);
        emptyTv.setText(R.string.applock_intruders_shot_intruders_rule);
        ViewHelper.setTextDrawable(getContext(), emptyTv, R.mipmap.app_lock_no_photo_icon, 1);
        // Runs inside initView, so onResult must already have supplied the presenter.
        presenter.selectDate(System.currentTimeMillis());
        presenter.selectPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void showLoading(boolean show) {
        // true makes the list visible and false hides it.
        mIntrudersRv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        mLoadAppPb.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyView(boolean show) {
        mNoInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPhotos(List<IntruderDate> dates) {
        adapter.setDates(dates);
    }

    @Override
    public void onSelect(IntruderRecordList list, int pos) {
        SafeLockIntrudersDetailsActivity.start(getContext(), list);
        // scrollPosition starts at 0 and is what showContent scrolls to.
        scrollPosition = pos;
    }

    @Override
    public void onPhotoSelect(IntruderRecord photo) {
        // The flag is cleared first, so a photo is reported only once however often it is tapped.
        if (photo.isNew()) {
            photo.setNew(false);
            presenter.photoClicked(photo);
        }
    }

    @Override
    public void showContent() {
        mIntrudersRv.smoothScrollToPosition(scrollPosition);
    }

    /**
     * Handles photos paged to on the details screen in the same way; the isNew check keeps repeat
     * events from reporting a photo again.
     */
    @Subscribe
    public void onEvent(IntruderViewedEvent event) {
        IntruderRecord photo = event.getRecord();
        if (photo.isNew()) {
            photo.setNew(false);
            presenter.photoClicked(photo);
        }
    }
}
