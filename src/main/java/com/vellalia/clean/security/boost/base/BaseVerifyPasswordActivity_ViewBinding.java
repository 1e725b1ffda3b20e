/*
 * ButterKnife binding for BaseVerifyPasswordActivity. The constructor looks up three views in
 * source and assigns them to the target's fields, and unbind clears those fields again.
 */
package com.vellalia.clean.security.boost.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class BaseVerifyPasswordActivity_ViewBinding implements Unbinder
{
	private BaseVerifyPasswordActivity target;
	
	public BaseVerifyPasswordActivity_ViewBinding(BaseVerifyPasswordActivity target, View source)
	{
		this.target = target;
		// Required lookups throw when an id is absent from source, and the AsType forms also check
		// the view's class.
		target.mLayout = Utils.findRequiredViewAsType(source, R.id.common_activity_layout, "field 'mLayout'", RelativeLayout.class);
		target.mShadowView = Utils.findRequiredView(source, R.id.common_title_shadow_view, "field 'mShadowView'");
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
	}
	
	@Override
	public void unbind()
	{
		BaseVerifyPasswordActivity target = this.target;
		// A second unbind throws, since the first one cleared target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mLayout = null;
		target.mShadowView = null;
		target.mToolbar = null;
	}
}
