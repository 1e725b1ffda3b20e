/*
 * Connects a BrowseSearchFragment to the views of its inflated layout using Butter Knife. The
 * constructor looks up nineteen required views by id, casts each to its field's type and stores it
 * on the fragment. It also wires ten of those views to click handlers on the fragment. Those ten
 * views are kept here so that unbind can detach their listeners. Binding must happen after the
 * layout exists, and unbind may run only once; after it, the fragment's view fields are null and
 * these views no longer call its click methods.
 */
package com.vellalia.clean.security.boost.browser.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.browser.X5utils.X5WebView;
import com.vellalia.clean.security.boost.browser.main.SearchLayout;
import com.vellalia.clean.security.boost.plugins.views.HorizontalProgress;

public class BrowseSearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private BrowseSearchFragment target;

  /**
   * Each of these ten View fields holds a view that received a click listener, kept only so that
   * unbind can remove that listener and drop the reference.
   */
  private View browserIconView;

  private View browserUrlView;

  private View browseBackView;

  private View browseForwardView;

  private View browseCleanView;

  private View addBookmarksView;

  private View browseHomeView;

  private View searchCloseView;

  private View searchRefreshView;

  private View searchSettingView;

  /**
   * source must be a view containing every id used below. findRequiredView and
   * findRequiredViewAsType throw an IllegalStateException naming the field from the description
   * string when an id is missing, and castView fails when the view's type does not match. So a
   * layout change that drops or retypes one of these views fails here at bind time rather than as
   * a later null pointer.
   */
  public BrowseSearchFragment_ViewBinding(final BrowseSearchFragment target, View source) {
    this.target = target;

    // Reused local for each clickable view, looked up untyped first so the same instance can be
    // both cast into the fragment field and given a listener.
    View view;
    target.mTransitionsContainer = Utils.findRequiredViewAsType(source, R.id.browser_search_layout, "field 'mTransitionsContainer'", ViewGroup.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    // Every clickable view follows one pattern: find it, cast it into the fragment field, remember
    // it in a field here for unbind, then attach a listener that forwards to the named fragment
    // method.
    view = Utils.findRequiredView(source, R.id.browser_icon_img, "field 'mSearchIconImg' and method 'clickBrowserIcon'");
    target.mSearchIconImg = Utils.castView(view, R.id.browser_icon_img, "field 'mSearchIconImg'", ImageView.class);
    browserIconView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap normally invokes clickBrowserIcon once. The listener captures the final target, which is
    // why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowserIcon();
      }
    });
    target.mScanLineImg = Utils.findRequiredViewAsType(source, R.id.browser_scan_line_img, "field 'mScanLineImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.browser_url_editView, "field 'mSearchUrlTv' and method 'clickBrowserUrl'");
    target.mSearchUrlTv = Utils.castView(view, R.id.browser_url_editView, "field 'mSearchUrlTv'", TextView.class);
    browserUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowserUrl();
      }
    });
    // The web view only gets a field and no listener, so it has no entry in unbind's listener
    // cleanup.
    target.mBrowseWebView = Utils.findRequiredViewAsType(source, R.id.browse_webview, "field 'mBrowseWebView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.browse_back_llyt, "field 'mSearchBackLlyt' and method 'clickBrowseBack'");
    target.mSearchBackLlyt = Utils.castView(view, R.id.browse_back_llyt, "field 'mSearchBackLlyt'", LinearLayout.class);
    browseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowseBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_forward_llyt, "field 'mForwardLlyt' and method 'clickBrowseForward'");
    target.mForwardLlyt = Utils.castView(view, R.id.browse_forward_llyt, "field 'mForwardLlyt'", LinearLayout.class);
    browseForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowseForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_clean_llyt, "field 'mCleanLlyt' and method 'clickBrowseClean'");
    target.mCleanLlyt = Utils.castView(view, R.id.browse_clean_llyt, "field 'mCleanLlyt'", LinearLayout.class);
    browseCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowseClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_add_bookmarks_llyt, "field 'mAddBookMarksLlyt' and method 'clickAddBookMarks'");
    target.mAddBookMarksLlyt = Utils.castView(view, R.id.browse_add_bookmarks_llyt, "field 'mAddBookMarksLlyt'", LinearLayout.class);
    addBookmarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBookMarks();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_home_llyt, "field 'mHomeLlyt' and method 'clickBackHome'");
    target.mHomeLlyt = Utils.castView(view, R.id.browse_home_llyt, "field 'mHomeLlyt'", LinearLayout.class);
    browseHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_search_close_img, "field 'mSearchCloseImg' and method 'clickSearchClose'");
    target.mSearchCloseImg = Utils.castView(view, R.id.browser_search_close_img, "field 'mSearchCloseImg'", ImageView.class);
    searchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_search_refresh_img, "field 'mSearchRefreshImg' and method 'clickRefreshWebView'");
    target.mSearchRefreshImg = Utils.castView(view, R.id.browser_search_refresh_img, "field 'mSearchRefreshImg'", ImageView.class);
    searchRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefreshWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_search_setting_llyt, "field 'mSearchSettingLlyt' and method 'clickSearchSetting'");
    target.mSearchSettingLlyt = Utils.castView(view, R.id.browser_search_setting_llyt, "field 'mSearchSettingLlyt'", LinearLayout.class);
    searchSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchSetting();
      }
    });
    // The remaining image, progress and layout views are display-only and are bound by type in one
    // step.
    target.mAddBookMarksImg = Utils.findRequiredViewAsType(source, R.id.browse_add_bookmarks_img, "field 'mAddBookMarksImg'", ImageView.class);
    target.mSearchBackImg = Utils.findRequiredViewAsType(source, R.id.browse_back_img, "field 'mSearchBackImg'", ImageView.class);
    target.mSearchForwardImg = Utils.findRequiredViewAsType(source, R.id.browse_forward_img, "field 'mSearchForwardImg'", ImageView.class);
    target.mBrowserProgressBar = Utils.findRequiredViewAsType(source, R.id.browser_progress_bar, "field 'mBrowserProgressBar'", HorizontalProgress.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_layout, "field 'mSearchLayout'", SearchLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before anything else makes a repeated unbind fail
    // fast with the exception instead of touching already-cleared fields.
    BrowseSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the views be collected even if the fragment outlives its
    // view hierarchy; the fragment must not use these fields after unbind.
    target.mTransitionsContainer = null;
    target.mCommonToolbar = null;
    target.mSearchIconImg = null;
    target.mScanLineImg = null;
    target.mSearchUrlTv = null;
    target.mBrowseWebView = null;
    target.mSearchBackLlyt = null;
    target.mForwardLlyt = null;
    target.mCleanLlyt = null;
    target.mAddBookMarksLlyt = null;
    target.mHomeLlyt = null;
    target.mSearchCloseImg = null;
    target.mSearchRefreshImg = null;
    target.mSearchSettingLlyt = null;
    target.mAddBookMarksImg = null;
    target.mSearchBackImg = null;
    target.mSearchForwardImg = null;
    target.mBrowserProgressBar = null;
    target.mSearchLayout = null;

    // Removing each listener stops a late click on a still-attached view from reaching the
    // fragment, then the reference held here is dropped.
    browserIconView.setOnClickListener(null);
    browserIconView = null;
    browserUrlView.setOnClickListener(null);
    browserUrlView = null;
    browseBackView.setOnClickListener(null);
    browseBackView = null;
    browseForwardView.setOnClickListener(null);
    browseForwardView = null;
    browseCleanView.setOnClickListener(null);
    browseCleanView = null;
    addBookmarksView.setOnClickListener(null);
    addBookmarksView = null;
    browseHomeView.setOnClickListener(null);
    browseHomeView = null;
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;
    searchRefreshView.setOnClickListener(null);
    searchRefreshView = null;
    searchSettingView.setOnClickListener(null);
    searchSettingView = null;
  }
}
