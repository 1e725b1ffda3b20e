/*
 * Binds ResultGuideView's annotated fields to views found under a source view, and wires the
 * rl_endview_more click to onClickEndViewButton through a debouncing listener. The constructor
 * does every lookup at once, and ButterKnife's required-view helpers throw if an id is missing or
 * has the wrong type. unbind clears every field and the click listener, and it can succeed only
 * once.
 */
package com.vellalia.clean.security.boost.finish.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class ResultGuideView_ViewBinding implements Unbinder {
    /**
     * Holds the target until unbind; null afterwards marks the bindings as cleared.
     */
    private ResultGuideView boundView;
    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View moreButton;

    public ResultGuideView_ViewBinding(ResultGuideView target, View source) {
        boundView = target;
        target.mGuideLayout = Utils.findRequiredViewAsType(source,
                R.id.end_page_guide_layout, "field 'mGuideLayout'", RelativeLayout.class);
        target.mGuideFunctionLayout = Utils.findRequiredViewAsType(source,
                R.id.end_page_guide_function_layout, "field 'mGuideFunctionLayout'", RelativeLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source,
                R.id.end_page_title_tv, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source,
                R.id.end_page_content_tv, "field 'mContentTv'", TextView.class);
        target.mActionTv = Utils.findRequiredViewAsType(source,
                R.id.end_page_action_tv, "field 'mActionTv'", TextView.class);
        target.mActionImg =
                Utils.findRequiredViewAsType(source, R.id.end_page_action_img, "field 'mActionImg'",
                        ImageView.class);
        target.mHotWordLayout = Utils.findRequiredViewAsType(source,
                R.id.end_page_hot_word_layout, "field 'mHotWordLayout'", RelativeLayout.class);
        target.mHotWordRecycle = Utils.findRequiredViewAsType(source,
                R.id.end_page_hot_word_recycle, "field 'mHotWordRecycle'", RecyclerView.class);
        target.mMulitpleAdLayout = Utils.findRequiredViewAsType(source,
                R.id.end_page_multiple_ad_layout, "field 'mMulitpleAdLayout'", LinearLayout.class);
        target.mNativeAdRecycler = Utils.findRequiredViewAsType(source,
                R.id.endpage_native_ad_recycler, "field 'mNativeAdRecycler'", RecyclerView.class);
        target.mBannerAdRecycler = Utils.findRequiredViewAsType(source,
                R.id.endpage_banner_ad_recycler, "field 'mBannerAdRecycler'", RecyclerView.class);
        target.mAdPsRlytView = Utils.findRequiredViewAsType(source,
                R.id.endview_ad_ps_rlyt, "field 'mAdPsRlytView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_endview_more,
                "method 'onClickEndViewButton'");
        moreButton = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls onClickEndViewButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndViewButton();
            }
        });
    }

    @Override
    public void unbind() {
        ResultGuideView target = boundView;
        // A second unbind throws, because the first one set boundView to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        boundView = null;

        target.mGuideLayout = null;
        target.mGuideFunctionLayout = null;
        target.mTitleTv = null;
        target.mContentTv = null;
        target.mActionTv = null;
        target.mActionImg = null;
        target.mHotWordLayout = null;
        target.mHotWordRecycle = null;
        target.mMulitpleAdLayout = null;
        target.mNativeAdRecycler = null;
        target.mBannerAdRecycler = null;
        target.mAdPsRlytView = null;

        // Removing the listener means the button no longer holds a reference back to the target.
        moreButton.setOnClickListener(null);
        moreButton = null;
    }
}
