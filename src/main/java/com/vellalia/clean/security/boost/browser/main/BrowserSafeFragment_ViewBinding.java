/*
 * Binds the fragment's annotated view fields from an inflated root and hooks up its two click
 * handlers. It keeps the clicked views so `unbind` can detach their listeners. Each id is resolved
 * with required-view lookups, which throw if a view is missing or of the wrong type. `unbind`
 * nulls every field and listener, and may run only once.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.bgabanner.BGABanner;

public class BrowserSafeFragment_ViewBinding  implements Unbinder{
	/**
	 * Set to null by `unbind`; that null is the marker that bindings are already cleared.
	 */
	private BrowserSafeFragment target;

	/**
	 * Only these two views get listeners, so only they are kept for `unbind` to detach.
	 */
	private View searchTvView;
	private View moreLayoutView;

	public BrowserSafeFragment_ViewBinding(BrowserSafeFragment target, View source) {
		this.target = target;

		target.mTransitionsContainer = Utils.findRequiredViewAsType(source, R.id.browser_safe_layout, "field 'mTransitionsContainer'", ViewGroup.class);
		target.mHeaderBanner = Utils.findRequiredViewAsType(source, R.id.browser_safe_header_banner, "field 'mHeaderBanner'", BGABanner.class);
		target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.common_content, "field 'mContentLayout'", LinearLayout.class);
		target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.browser_safe_content_banner, "field 'mContentBanner'", BGABanner.class);
		target.mStickyLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_sticky_layout, "field 'mStickyLayout'", StickyLayout.class);
		// Looked up once as a plain view because it serves both as the `mSearchTv` field and as
		// the `clickSearch` trigger; the description names both for the error message.
		View view = Utils.findRequiredView(source, R.id.browser_safe_search_tv, "field 'mSearchTv' and method 'clickSearch'");
		target.mSearchTv = Utils.castView(view, R.id.browser_safe_search_tv, "field 'mSearchTv'", TextView.class);
		searchTvView = view;
		// The debouncing listener drops a click that arrives before the previous one has settled,
		// so a double tap runs `clickSearch` once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickSearch();
			}
		});
		target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_layout, "field 'mSearchLayout'", SearchLayout.class);
		target.mMoreView = Utils.findRequiredView(source, R.id.browser_safe_more_hot_view, "field 'mMoreView'");
		// This id has a click method but no field, so it is only found, never cast.
		view = Utils.findRequiredView(source, R.id.browser_safe_more_layout, "method 'clickMore'");
		moreLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickMore();
			}
		});
	}


	@Override
	public void unbind() {
		BrowserSafeFragment target = this.target;
		if (target == null) {
			// A second `unbind` call fails loudly instead of silently nulling the fields again.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTransitionsContainer = null;
		target.mHeaderBanner = null;
		target.mContentLayout = null;
		target.mContentBanner = null;
		target.mStickyLayout = null;
		target.mSearchTv = null;
		target.mSearchLayout = null;
		target.mMoreView = null;

		// Removing the listeners drops the anonymous classes that hold `target`, so the views stop
		// referencing the fragment.
		searchTvView.setOnClickListener(null);
		searchTvView = null;
		moreLayoutView.setOnClickListener(null);
		moreLayoutView = null;
	}
}
