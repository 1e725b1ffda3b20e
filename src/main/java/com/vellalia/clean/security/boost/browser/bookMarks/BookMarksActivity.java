/*
 * Hosts the bookmarks screen. It logs an entry event when started, attaches or reuses the list
 * fragment in R.id.fm_bookmarks, and wires a new BookMarksPresenterImpl to that fragment over a
 * SearchRepositoryImpl. Toolbar clicks are forwarded to the fragment: the edit icon enters edit
 * mode and the edit text toggles select-all. The fragment calls back into setEditButtonsVisible to
 * swap those two controls. Back presses go to fragments first, so edit mode can be left without
 * closing the screen.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class BookMarksActivity extends BaseActivity {

    private BookMarksFragment fragment;

    @BindView(R.id.bookmarks_edit_img)
    ImageView mBookMarksEdtImg;

    @BindView(R.id.bookmarks_edit_text)
    TextView mBookMarksEdtText;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.browse_toolbar_back_flyt)
    FrameLayout mBackFlyt;

    /**
     * Logs the entry event on two trackers before launching. The new-task flag is added only when
     * context is not an Activity, because starting an activity from a non-activity context needs
     * it.
     */
    public static void start(Context context) {
        EventTracker.getPrimaryTracker().logEvent("safe_brower_bookmarks_click");
        EventTracker.getAppsFlyerTracker().logEvent("点击进入书签");
        Intent starter = new Intent(context, BookMarksActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.browse_bookmarks_activity;
    }

    @Override
    protected void initViews() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            mToolbar.setTitle(R.string.common_bookmarks);
            setSupportActionBar(mToolbar);
        }
    }
    @Override
    public void onBackPressed() {
        // Fragments get the back press first
        if (com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this)){
            return ;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        SearchRepositoryImpl searchRepository = new SearchRepositoryImpl(this);
        // Reuses a fragment the manager already holds, for example after recreation, so no second
        // copy is added. The presenter is still created fresh each time and replaces the
        // fragment's presenter through onResult.
        fragment = (BookMarksFragment) getSupportFragmentManager().findFragmentById(R.id.fm_bookmarks);
        if (null == fragment) {
            fragment = BookMarksFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fm_bookmarks);
        }
        // The presenter is not stored here; its constructor hands itself to the fragment, which
        // keeps the reference.
        new BookMarksPresenterImpl(searchRepository,fragment);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.browser_safe_status_bar_color;
    }

    @OnClick(R.id.bookmarks_edit_text)
    public void clickEditText() {
        fragment.toggleSelectAll();
    }

    @OnClick(R.id.bookmarks_edit_img)
    public void clickEditImg() {
        fragment.enterEditMode();
    }

    @OnClick(R.id.browse_toolbar_back_flyt)
    public void clickBackLayout() {
        this.finish();
    }

    /**
     * The two controls are exclusive: true shows the edit icon and hides the select-all text, and
     * false does the reverse, so exactly one of them is visible.
     */
    public void setEditButtonsVisible(boolean isVisible) {

        mBookMarksEdtImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mBookMarksEdtText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
