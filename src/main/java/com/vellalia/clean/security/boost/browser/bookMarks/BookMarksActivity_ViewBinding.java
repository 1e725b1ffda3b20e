/*
 * Binds the activity's four annotated views from the inflated layout and attaches debounced click
 * listeners that call clickEditImg, clickEditText and clickBackLayout. Each clickable view is also
 * kept in a field so that unbind can detach its listener. unbind clears the target's view fields
 * and the listeners, and it can run only once, because target is set to null on the first call.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class BookMarksActivity_ViewBinding implements Unbinder {
    private BookMarksActivity target;

    private View editImgView;
    private View editTextView;
    private View backView;

    public BookMarksActivity_ViewBinding(BookMarksActivity target, View source) {
        this.target = target;

        // The required-view lookups fail with the given description string if the id is absent
        // from the layout, so every annotated id must exist in it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.bookmarks_edit_img, "field 'mBookMarksEdtImg' and method 'clickEditImg'");
        target.mBookMarksEdtImg = Utils.castView(view, R.id.bookmarks_edit_img, "field 'mBookMarksEdtImg'", ImageView.class);
        editImgView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditImg();
            }
        });
        view = Utils.findRequiredView(source, R.id.bookmarks_edit_text, "field 'mBookMarksEdtText' and method 'clickEditText'");
        target.mBookMarksEdtText = Utils.castView(view, R.id.bookmarks_edit_text, "field 'mBookMarksEdtText'", TextView.class);
        editTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditText();
            }
        });

        view =Utils.findRequiredView(source, R.id.browse_toolbar_back_flyt, "field 'mBackFlyt' and method 'clickBackLayout'");
        target.mBackFlyt = Utils.castView(view, R.id.browse_toolbar_back_flyt, "field 'mBackFlyt'", FrameLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackLayout();
            }
        });
    }

    @Override
    public void unbind() {
        BookMarksActivity target = this.target;
        // target doubles as the bound flag; it is nulled before anything else, so a second unbind
        // throws here instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mBookMarksEdtImg = null;
        target.mBookMarksEdtText = null;
        target.mBackFlyt = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        editImgView.setOnClickListener(null);
        editImgView = null;
        editTextView.setOnClickListener(null);
        editTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
