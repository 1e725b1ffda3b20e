/*
 * Shows the search setting choices as a single-column list and forwards taps to its presenter. The
 * presenter arrives through onResult, reloads the list through showResults on each resume, and
 * stores the tapped item's click URL as the keyword; the adapter then marks that row. onResult
 * must run before the fragment resumes, since onResume and onPause call the presenter with no null
 * check.
 */
package com.vellalia.clean.security.boost.browser.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeAdapter;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;

import java.util.List;

public class BrowserSafeSettingFragment extends BaseFragment implements
        BrowserSafeAdapter.OnItemClickListener, BrowserSafeSettingContract.SearchView{

    @BindView(R.id.browser_safe_setting_search_recycle)
    RecyclerView mSearchRecyclerView;

    private LinearLayoutManager layoutManager;
    private BrowserSafeAdapter adapter;

    private BrowserSafeSettingContract.SearchPresenter presenter;

    public static BrowserSafeSettingFragment newInstance() {
        return new BrowserSafeSettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_safe_setting_fragment;
    }

    @Override
    protected void initView(View rootView) {
        adapter = new BrowserSafeAdapter(getContext());
        // List mode rather than grid, to match the linear layout manager set below.
        adapter.setGridMode(false);
        layoutManager = new LinearLayoutManager(rootView.getContext());
        mSearchRecyclerView.setLayoutManager(layoutManager);
        mSearchRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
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
    public void onResult(BrowserSafeSettingContract.SearchPresenter searchPresenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter instead of storing
        // it.
        presenter = com.google.common.base.Preconditions.checkNotNull(searchPresenter);
    }

    @Override
    public void showResults(List<SpeedDialItem> backupItems) {
        adapter.setItems(backupItems);
    }

    @Override
    public void onItemClick(SpeedDialItem item, int position) {
        // The item's click URL, not its title, becomes the saved keyword; the row at position is
        // then marked selected.
        presenter.saveKeyword(item.getClickUrl());
        adapter.selectPosition(mSearchRecyclerView, position);
    }
}
