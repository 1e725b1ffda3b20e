/*
 * Connects SearchLayout's annotated fields and handlers to the views inside a given source view.
 * The constructor finds each view by id, casts it to the field's type and assigns it, then sets a
 * listener that calls the matching SearchLayout method; unbind later clears those fields and
 * detaches the listeners. Views that carry a listener are also kept here, because unbind needs
 * them after the target's fields are cleared, and one of them, the enable text, has no field at
 * all.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.bgabanner.BGABanner;

public class SearchLayout_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchLayout target;

    private View viewBarLayout;

    private View viewEnableLayout;

    private View viewEnableTv;

    private View viewSearchIconLayout;

    private View viewClearLayout;

    private View viewTouchLayout;

    /**
     * The touch area gets a bare OnTouchListener with no performClick call, which this lint check
     * would otherwise report.
     */
    @SuppressLint("ClickableViewAccessibility")
    public SearchLayout_ViewBinding(final SearchLayout target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an IllegalStateException naming the field or method from the
        // given description when the id is missing from source, so a layout lacking one of these
        // ids fails here rather than later.
        target.mSearchEtv = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_etv, "field 'mSearchEtv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.browser_safe_search_touch_layout, "field 'mTouchLayout' and method 'touchClose'");
        target.mTouchLayout = Utils.castView(view, R.id.browser_safe_search_touch_layout, "field 'mTouchLayout'", FrameLayout.class);
        viewTouchLayout = view;
        // Touches are not debounced and go straight through; the result is touchClose's, which is
        // always true.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.touchClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_safe_notification_enable_layout, "field 'mEnableLayout' and method 'clickEnableLayout'");
        target.mEnableLayout = Utils.castView(view, R.id.browser_safe_notification_enable_layout, "field 'mEnableLayout'", LinearLayout.class);
        viewEnableLayout = view;
        // DebouncingOnClickListener drops further clicks that arrive immediately after one, so a
        // fast double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEnableLayout();
            }
        });
        target.mHotWordLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_hot_word_layout, "field 'mHotWordLayout'", LinearLayout.class);
        target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.browser_safe_hot_word_banner, "field 'mContentBanner'", BGABanner.class);
        target.mSearchIconImg = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_icon_img, "field 'mSearchIconImg'", ImageView.class);
        target.mClearImg = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_clear_img, "field 'mClearImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.browser_safe_search_bar_layout, "field 'mBarLayout' and method 'clickSearchBar'");
        target.mBarLayout = Utils.castView(view, R.id.browser_safe_search_bar_layout, "field 'mBarLayout'", LinearLayout.class);
        viewBarLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchBar();
            }
        });
        target.mSearchContentLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_content_layout, "field 'mSearchContentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.browser_safe_notification_enable_tv, "method 'clickEnable'");
        viewEnableTv = view;
        // Its listener runs clickEnable, which hides the whole enable prompt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEnable();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_safe_search_icon_layout, "method 'clickSearchIcon'");
        viewSearchIconLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_safe_search_clear_layout, "method 'clickClear'");
        viewClearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClear();
            }
        });
    }

    @Override
    public void unbind() {
        SearchLayout target = this.target;
        // Only one unbind is allowed; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listeners, so after unbind the layout's view fields are
        // null and any of its methods that touch those views would fail.
        target.mSearchEtv = null;
        target.mTouchLayout = null;
        target.mEnableLayout = null;
        target.mHotWordLayout = null;
        target.mContentBanner = null;
        target.mSearchIconImg = null;
        target.mClearImg = null;
        target.mBarLayout = null;
        target.mSearchContentLayout = null;

        // Listeners are removed from the kept views, so those views no longer call into the
        // layout.
        viewTouchLayout.setOnTouchListener(null);
        viewTouchLayout = null;
        viewEnableLayout.setOnClickListener(null);
        viewEnableLayout = null;
        viewBarLayout.setOnClickListener(null);
        viewBarLayout = null;
        viewEnableTv.setOnClickListener(null);
        viewEnableTv = null;
        viewSearchIconLayout.setOnClickListener(null);
        viewSearchIconLayout = null;
        viewClearLayout.setOnClickListener(null);
        viewClearLayout = null;
    }
}
