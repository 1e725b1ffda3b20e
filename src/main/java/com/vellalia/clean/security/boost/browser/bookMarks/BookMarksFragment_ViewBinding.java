/*
 * Binds the fragment's six views and attaches debounced click listeners for cancel and delete.
 * Those two views are kept so that unbind can detach them, while the other four are only looked up
 * and cast. unbind nulls every bound field on the fragment and can run once; a second call throws
 * IllegalStateException.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class BookMarksFragment_ViewBinding implements Unbinder {
    private BookMarksFragment target;

    private View cancelView;
    private View deleteView;

    public BookMarksFragment_ViewBinding(BookMarksFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step, and it throws with the
        // description if the view is missing or of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.browser_bookmarks_recyview, "field 'mRecyclerView'", RecyclerView.class);
        // For clickable views, lookup and cast are separate steps because the plain View is also
        // needed to set the listener and to keep for unbind.
        View view = Utils.findRequiredView(source, R.id.bookmarks_cancle_llyt, "field 'mCancleLlytView' and method 'clickCancle'");
        target.mCancleLlytView = Utils.castView(view, R.id.bookmarks_cancle_llyt, "field 'mCancleLlytView'", LinearLayout.class);
        cancelView = view;
        // Clicks reach clickCancle only after debouncing, so a quick double tap runs it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancle();
            }
        });
        view = Utils.findRequiredView(source, R.id.bookmarks_delete_llyt, "field 'mDeleteLlytView' and method 'clickDelete'");
        target.mDeleteLlytView = Utils.castView(view, R.id.bookmarks_delete_llyt, "field 'mDeleteLlytView'", LinearLayout.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        target.mContainerLlytView = Utils.findRequiredViewAsType(source, R.id.bookmarks_container_llyt, "field 'mContainerLlytView'", LinearLayout.class);
        target.mBookMarksNoItemTextView = Utils.findRequiredViewAsType(source, R.id.browser_bookmarks_no_item_textview, "field 'mBookMarksNoItemTextView'", TextView.class);
        target.mBookMarksRlyt = Utils.findRequiredViewAsType(source, R.id.browser_bookmarks_rlyt, "field 'mBookMarksRlyt'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BookMarksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the state check above catches a repeated call.
        this.target = null;

        target.mRecyclerView = null;
        target.mCancleLlytView = null;
        target.mDeleteLlytView = null;
        target.mContainerLlytView = null;
        target.mBookMarksNoItemTextView = null;
        target.mBookMarksRlyt = null;

        // Only these two views were given listeners, so only they need detaching.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
