package com.vellalia.clean.security.boost.settings;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.language.LanguageProviderImpl;
import com.vellalia.clean.security.boost.source.language2.LanguageItem;

import java.util.ArrayList;

/**
 * Language list: the chosen entry is checked at once and handed to the presenter, which stores
 * it; every open screen then recreates itself in the new language.
 */
public class LanguageActivity extends BaseActivity implements ScanSettingsContract.ScanSettingsView {

    private Toolbar mToolbar;
    private LanguageAdapter adapter;
    private ScanSettingsContract.ItemClickPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.language_activity;
    }

    @Override
    protected void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        mToolbar.setTitle(getString(R.string.activity_language_title));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.language_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LanguageAdapter();
        adapter.setOnItemClickListener(new LanguageAdapter.OnLanguageClickListener() {
            @Override
            public void onLanguageClick(View v, LanguageItem item, int position) {
                adapter.selectItem(item.getName(), position);
                presenter.onItemClick(item, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new ScanSettingsPresenter(new LanguageProviderImpl(this), this);
    }

    @Override
    public void onResult(ScanSettingsContract.ItemClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void showTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void showItems(ArrayList<LanguageItem> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
