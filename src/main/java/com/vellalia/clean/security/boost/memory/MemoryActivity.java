/*
 * Hosts the memory-boost screen. On start it sets up the toolbar and adds a MemoryFragment to the
 * content layout if none is there yet. It then connects a ProcessListPresenterImpl between that
 * fragment and the inherited ramSource, and asks the source to pick packages. When a result
 * arrives through showMessage, the activity builds a finish model from the inherited presenter and
 * shows it. Back and up presses go to fragments first through BackHandlerHelper. Closing is held
 * back while an inherited finishFragment exists whose guide is not ready.
 */
package com.vellalia.clean.security.boost.memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class MemoryActivity extends BaseEndActivity {
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    public MemoryActivity() {
    }

    /**
     * Launch helper that accepts any Context. When the context is not an Activity, an extra launch
     * flag is added to the intent before startActivity is called.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MemoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.memory_activity;
    }

    @Override
    protected void initViews() {
        this.mToolbar.setTitle(this.getString(R.string.setting_memory_boost));
        // setSupportActionBar must run before getSupportActionBar, or the action bar read on the
        // next line would not be this toolbar.
        this.setSupportActionBar(this.mToolbar);
        android.support.v7.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void initData() {
        // Runs before the inherited presenter and ramSource are used later in this method.
        this.initSources(false);
        this.presenter.onFinishModelAdded(16385);
        // The existing fragment is looked up first so that one restored by the fragment manager is
        // reused and a second copy is not stacked in the same container.
        MemoryFragment fragment = (MemoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        if (fragment == null) {
            fragment = MemoryFragment.newInstance();
            FragmentUtils.addFragment(this.getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }

        // The new presenter is not stored in any field here. The fragment's onResult is the hook
        // through which it receives a ProcessListPresenter.
        new ProcessListPresenterImpl(fragment, this.ramSource);
        // Called only after the presenter has been connected to ramSource.
        this.ramSource.pickRandomPackages();
    }

    @Override
    public void showMessage(String message) {
        // The finish model is tagged with the same code that initData passed to
        // onFinishModelAdded.
        this.showFinishModel(this.presenter.createFinishModel(this.getString(R.string.memory_boost_result_title), R.mipmap.common_safe_icon, message, 16385));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item id goes to BackHandlerHelper, and the method returns true there only if a
        // fragment consumed the press. Any other id, or an unconsumed press, falls through to the
        // superclass.
        return item.getItemId() == 16908332 && com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Fragments get the press first. If none consumes it, default back handling runs only when
        // there is no finish fragment or its guide is ready. Otherwise the press is dropped.
        if (!com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this) && (this.finishFragment == null || this.finishFragment.isGuideReady())) {
            super.onBackPressed();
        }

    }

    @Override
    public void finish() {
        // Uses the same guard as back. While a finish fragment exists and its guide is not ready,
        // finish calls do nothing, including the one from MemoryFragment.memoryClose.
        if (this.finishFragment == null || this.finishFragment.isGuideReady()) {
            super.finish();
        }

    }
}
