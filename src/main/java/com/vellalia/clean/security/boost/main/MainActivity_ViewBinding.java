/*
 * Connects MainActivity's view fields and its gift box click to the views under a given root. The
 * constructor looks up each required view by id, checks it against the field's type and installs a
 * debouncing click listener that calls clickGitbox. unbind reverses this by nulling the fields,
 * removing the listener and dropping the target; a second call throws IllegalStateException.
 */
package com.vellalia.clean.security.boost.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.main.MainViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View gitboxView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or of another type; the text names the
    // field for that error.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.zonex_main_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.zonex_main_toolBar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigation'", NavigationView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.zonex_main_tabLayout, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.zonex_main_viewpager, "field 'mViewPager'", MainViewPager.class);
    target.mToolbarNoticeImg = Utils.findRequiredViewAsType(source, R.id.zonex_main_toolbar_notice_img, "field 'mToolbarNoticeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_scan_gitbox_img, "method 'clickGitbox'");
    gitboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGitbox();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigation = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mToolbarNoticeImg = null;

    // gitboxView is kept only so its listener can be removed here.
    gitboxView.setOnClickListener(null);
    gitboxView = null;
  }
}
