/*
 * Binds the activity's view fields and click handlers. The constructor finds each required view in
 * the source hierarchy and casts it to the field's type. For the four clickable views it also
 * installs a debouncing listener that calls the matching activity method and keeps the view.
 * unbind clears every field and listener and works only once; a second call throws
 * IllegalStateException.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeLockManagerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private SafeLockManagerActivity target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View settingsView;
    private View searchView;
    private View closeView;
    private View backView;

    public SafeLockManagerActivity_ViewBinding(final SafeLockManagerActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the field, stored and
        // given its listener.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.applock_toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.applock_toolbar_back_flyt, "field 'mBackFlyt' and method 'backToolBar'");
        target.mBackFlyt = Utils.castView(view, R.id.applock_toolbar_back_flyt, "field 'mBackFlyt'", FrameLayout.class);
        backView = view;
        // The anonymous listener captures target and so holds the activity until unbind removes
        // it. Its debouncing base class limits rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToolBar();
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.mApplockLayout = Utils.findRequiredViewAsType(source, R.id.applock_layout, "field 'mApplockLayout'", RelativeLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.applock_toolbar_search_txt, "field 'mToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.applock_toolbar_search_flyt, "field 'mSearchFlyt' and method 'clickSearchLayout'");
        target.mSearchFlyt = Utils.castView(view, R.id.applock_toolbar_search_flyt, "field 'mSearchFlyt'", FrameLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.applock_toolbar_close_img, "field 'mCloseImg' and method 'clickClose'");
        target.mCloseImg = Utils.castView(view, R.id.applock_toolbar_close_img, "field 'mCloseImg'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
        target.mSettingsEdt = Utils.findRequiredViewAsType(source, R.id.applock_toolbar_settings_edt, "field 'mSettingsEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.applock_toolbar_settings_flyt, "field 'mSettingsFlyt' and method 'clickSettingLayout'");
        target.mSettingsFlyt = Utils.castView(view, R.id.applock_toolbar_settings_flyt, "field 'mSettingsFlyt'", FrameLayout.class);
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettingLayout();
            }
        });
    }

    @Override
    public void unbind() {
        SafeLockManagerActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer refers to its views.
        target.mToolbar = null;
        target.mBackFlyt = null;
        target.mApplockLayout = null;
        target.mToolbarTitle = null;
        target.mSearchFlyt = null;
        target.mCloseImg = null;
        target.mSettingsEdt = null;
        target.mSettingsFlyt = null;

        // Removing each listener drops the activity reference it captured; the stored view is then
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
