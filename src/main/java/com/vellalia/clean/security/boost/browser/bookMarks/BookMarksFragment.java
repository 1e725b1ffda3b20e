/*
 * Shows the bookmark list and manages an edit mode for deleting entries. The presenter arrives
 * through onResult, is started in onResume and stopped in onPause, and pushes lists back through
 * showBookMarks. enterEditMode, clickCancle and onBackPressed switch edit mode on or off, together
 * with the bottom action bar mContainerLlytView, a bottom margin on mBookMarksRlyt and the
 * activity's edit buttons. Tapping a bookmark opens it in the search screen and finishes the
 * activity.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.browser.bookMarks.adapter.BookmarkAdapter;
import com.vellalia.clean.security.boost.browser.search.BrowseSearchActivity;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;
import com.vellalia.clean.security.boost.util.CustomToast;

import java.util.ArrayList;
import java.util.List;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class BookMarksFragment extends BaseFragment implements BookMarksContract.BookMarksView, BookmarkAdapter.OnBookmarkClickListener, FragmentBackHandler {

    private BookMarksContract.BookMarksPresenter presenter;

    private BookmarkAdapter adapter;

    /**
     * True from enterEditMode until cancel or back; onBackPressed consumes the back press only
     * while it is set.
     */
    private boolean editMode;

    @BindView(R.id.browser_bookmarks_recyview)
    RecyclerView mRecyclerView;

    @BindView(R.id.bookmarks_cancle_llyt)
    LinearLayout mCancleLlytView;

    @BindView(R.id.bookmarks_delete_llyt)
    LinearLayout mDeleteLlytView;

    @BindView(R.id.bookmarks_container_llyt)
    LinearLayout mContainerLlytView;

    @BindView(R.id.browser_bookmarks_no_item_textview)
    TextView mBookMarksNoItemTextView;

    @BindView(R.id.browser_bookmarks_rlyt)
    RelativeLayout mBookMarksRlyt;

    /**
     * Fragment-owned copy of the last list shown; enterEditMode checks its size to decide whether
     * there is anything to edit.
     */
    private List<SuggestionItem> bookMarkItems = new ArrayList<>();


    public static BookMarksFragment newInstance() {
        return new BookMarksFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_bookmarket_layout;
    }

    @Override
    protected void initView(View contentView) {
        // The action bar starts hidden and is shown only in edit mode with at least one item.
        mContainerLlytView.setVisibility(View.GONE);
        adapter = new BookmarkAdapter(getContext());
        adapter.setOnBookmarkClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is not attached here; showBookMarks attaches it once data arrives.
        mRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onResume() {
        super.onResume();
        // presenter must already be set by onResult, or this dereference throws. The activity
        // arranges this by constructing the presenter in initData.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void showBookMarks(List<SuggestionItem> data) {
        // A null list is ignored and the current display is kept. An empty list, for example after
        // every bookmark is deleted, shows the no-items text, restores the edit icon, zeroes the
        // margin and hides the action bar.
        if (null != data) {
            if (data.size() == 0) {
                mBookMarksNoItemTextView.setVisibility(View.VISIBLE);
                ((BookMarksActivity)getActivity()).setEditButtonsVisible(true);
                setBottomMargin(0);
                mContainerLlytView.setVisibility(View.GONE);
            } else {
                mBookMarksNoItemTextView.setVisibility(View.GONE);
            }
            // The data is copied into the fragment's own list rather than kept by reference, and
            // the adapter is re-attached on every update.
            bookMarkItems.clear();
            bookMarkItems.addAll(data);
            adapter.setItems(bookMarkItems);
            mRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onResult(BookMarksContract.BookMarksPresenter presenter) {
        // checkNotNull throws on null, so a presenter is set whenever this returns.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.bookmarks_cancle_llyt)
    public void clickCancle() {
        editMode = false;
        adapter.setEditMode(false);
        adapter.setAllChecked(false);
        ((BookMarksActivity)getActivity()).setEditButtonsVisible(true);
        setBottomMargin(0);
        mContainerLlytView.setVisibility(View.GONE);
    }

    @OnClick(R.id.bookmarks_delete_llyt)
    public void clickDelete() {
        // Only checked items are sent to the presenter; an empty or null selection shows a toast
        // instead.
        List<SuggestionItem> deleteItems = adapter.getSelectedItems();
        if (null != deleteItems && deleteItems.size() > 0) {
            presenter.deleteBookMarks(deleteItems);
        } else {
            CustomToast.create().showMessage(getString(R.string.applock_default_protect_at_least_one));
        }
    }

    @Override
    public void onBookmarkClick(SuggestionItem bookmark) {
        // Opens the bookmark in the search screen and then finishes the host activity, so this
        // list is no longer in the back stack.
        BrowseSearchActivity.start(getContext(), bookmark,false);
        if (null != getActivity()) {
            getActivity().finish();
        }
        
    }
    // Leaves edit mode on back press instead of closing the screen
    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity fall through to its default back handling.
        boolean isHandled = false;
        if (editMode) {

            editMode = false;
            ((BookMarksActivity)getActivity()).setEditButtonsVisible(true);
            adapter.setAllChecked(false);
            adapter.setEditMode(false);
            setBottomMargin(0);
            mContainerLlytView.setVisibility(View.GONE);
            isHandled = true;
        }
        return isHandled;
    }


    public void toggleSelectAll() {
        // If every item is checked, this unchecks all; otherwise it checks all, so a partial
        // selection becomes a full one.
        adapter.setAllChecked(!adapter.isAllChecked());
    }

    public void enterEditMode() {
        editMode = true;
        adapter.setEditMode(true);
        ((BookMarksActivity)getActivity()).setEditButtonsVisible(false);
        // With no items, the flag and the adapter still enter edit mode and the edit text is
        // shown, but the action bar stays hidden and a toast reports that there is nothing to
        // edit.
        if (null == bookMarkItems || bookMarkItems.size() <= 0) {
            setBottomMargin(0);
            mContainerLlytView.setVisibility(View.GONE);
            CustomToast.create().showMessage(getString(R.string.browse_bookmarks_no_item));
        } else {
            // getDimension yields the dimen's size in pixels as a float, which the cast truncates.
            // This bottom margin applies only while the action bar is visible, and every exit from
            // edit mode resets it to 0.
            int marginPixels = (int) (getContext().getResources().getDimension(R.dimen.layout_dimens_72));
            setBottomMargin(marginPixels);
            mContainerLlytView.setVisibility(View.VISIBLE);
            adapter.setEditMode(true);
        }


    }

    public void setBottomMargin(int bottomMargin) {
        // The cast requires mBookMarksRlyt's parent to be a RelativeLayout. setLayoutParams is
        // called again so that the changed margin takes effect in the next layout.
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) mBookMarksRlyt.getLayoutParams();
        marginParams.bottomMargin = bottomMargin;
        mBookMarksRlyt.setLayoutParams(marginParams);
    }
}
