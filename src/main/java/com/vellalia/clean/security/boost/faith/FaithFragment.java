/*
 * Displays the trusted package list and acts as both the FaithView and the adapter's listener. Its
 * presenter arrives through onResult; loading starts in onResume and stops in onPause. Taps on a
 * row's delete button reach the presenter through onItemRemoved. The description text appears when
 * deletion empties the list and is hidden when a non-empty list arrives.
 */
package com.vellalia.clean.security.boost.faith;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.List;

public class FaithFragment extends BaseFragment implements FaithAdapter.FaithAdapterListener, FaithContract.FaithView {
    @BindView(R.id.trust_list_recyvew)
    RecyclerView mTrustListRecyVew;

    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mTrustListProgress;

    @BindView(R.id.trust_list_description_tv)
    TextView mTrustListDecsritpionTv;

    private FaithAdapter adapter;

    private FaithContract.FaithPresenter presenter;

    public static FaithFragment newInstance() {
        return new FaithFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * showItems relies on the adapter created here, so items must not arrive before this has run.
     */
    @Override
    protected void initView(View rootView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTrustListRecyVew.setLayoutManager(mLayoutManager);
        adapter = new FaithAdapter(getContext());
        adapter.setListener(this);
        mTrustListRecyVew.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws if no presenter was set through onResult before the fragment resumed.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        // Stopping before super.onPause drops any pending load, so its result is not shown while
        // paused.
        presenter.onStop();
        super.onPause();
    }

    @Override
    public void onItemRemoved(String packageName) {
        presenter.removeApp(packageName);
    }

    @Override
    public void onListEmpty() {
        mTrustListDecsritpionTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(FaithContract.FaithPresenter result) {
        // A null presenter is rejected here with an exception instead of failing later in
        // onResume.
        presenter = com.google.common.base.Preconditions.checkNotNull(result);
    }

    @Override
    public void showLoading() {
        mTrustListProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<String> items) {
        // A null or empty result leaves the old rows and the description's visibility unchanged;
        // only the progress indicator is hidden.
        if (items != null && items.size() > 0) {
            mTrustListDecsritpionTv.setVisibility(View.GONE);
            adapter.replaceItems(items);
        }
        mTrustListProgress.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.faith_fragment;
    }
}
