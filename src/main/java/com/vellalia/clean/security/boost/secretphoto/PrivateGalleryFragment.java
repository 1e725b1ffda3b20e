/*
 * Shows the hidden photos in a three-column grid and runs the selection, delete and
 * moving-progress UI around them. Files arrive through showFiles from the presenter handed in by
 * onResult. The @Subscribe methods receive move, move-back and delete progress on the main thread,
 * and the back and delete events prune the files list, which the GalleryAdapter shares. A
 * selection-mode flag switches taps from opening the details screen to toggling a file, and swaps
 * the floating button for a bottom bar. onResult must run before initView and onDestroy, since
 * both call the presenter.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.plugins.secretphoto.SecretPhotoMoveLoading;
import com.vellalia.clean.security.boost.secretphoto.adapter.GalleryAdapter;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoBackEvent;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoDeleteEvent;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoMovingEvent;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.source.secretphotosource.model.SecretPhotoDetailsModel;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class PrivateGalleryFragment extends BaseFragment implements GalleryAdapter.GalleryClickListener, PhotoMoveContract.View2, FragmentBackHandler {
    @BindView(R.id.private_gallery_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.private_gallery_moving_loading_view)
    SecretPhotoMoveLoading mMovingLoading;
    @BindView(R.id.private_gallery_float_action_btn)
    FloatingActionButton mFloatBtn;
    @BindView(R.id.private_gallery_bottom_btn_layout)
    View mBottomBtnLayout;
    @BindView(R.id.private_gallery_empty_layout)
    View mEmptyLayout;
    @BindView(R.id.private_gallery_delete_llyt)
    View mDeleteView;

    /**
     * Shared with the adapter, which receives this same list object in initView, so every change
     * here must be followed by a notify call for the grid to show it.
     */
    private List<CategoryFile> files = new ArrayList<>();
    private SelectionListener selectionListener;
    private EmptyStateListener emptyListener;
    private GalleryAdapter adapter;
    private PhotoMoveContract.Callback presenter;

    /**
     * moving and animationDone together gate finishMove: the move must be reported as selected and
     * the current loading animation must have ended.
     */
    private boolean moving;
    private boolean animationDone;
    /**
     * When true, grid taps toggle selection instead of opening details; clickCancel, which back
     * press also uses, clears it.
     */
    private boolean selectionMode;

    public static PrivateGalleryFragment newInstance() {
        return new PrivateGalleryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.secret_gallery_fragment;
    }

    @Override
    protected void initView(View view) {
        Context c = SpeedApplication.getInstance();
        adapter = new GalleryAdapter(c, R.layout.secret_gallery_item, files);
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(c, 3));
        // The span count given here must match the GridLayoutManager's 3 columns so the gaps line
        // up; 12 dp is converted to pixels first.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DisplayUtil.dpToPx(c, 12.0F), true);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);

        // Asks the presenter for the files; presenter stays null until onResult has run, so it
        // must be attached before the view is initialised.
        presenter.onLoadFailed();
    }

    @Override
    public void showFiles(List<CategoryFile> files) {
        this.files.clear();
        this.files.addAll(files);
        adapter.notifyDataSetChanged();
        updateEmptyState();
        if (emptyListener != null) {
            emptyListener.onEmptyChanged(isFilesEmpty());
        }
    }

    private void updateEmptyState() {
        boolean show = isFilesEmpty();
        mEmptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(PhotoMoveContract.Callback presenter) {
        this.presenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovingProgress(PhotoMovingEvent loading) {
        // Hides the empty view during a move even when the list is currently empty.
        mEmptyLayout.setVisibility(View.GONE);
        moving = false;
        if (loading.isSelected()) {
            moving = true;
            finishMove();
        }
        // A new animation starts only when none is running, so repeated progress events during one
        // run don't restart it.
        if (!mMovingLoading.isRunning()) {
            playMoveAnimation(loading.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackProgress(PhotoBackEvent back) {
        removeFile(back.getFile(), back.isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProgress(PhotoDeleteEvent delete) {
        removeFile(delete.getFile(), delete.isSelected());
    }

    /**
     * Matching uses the list's contains and remove, which compare by equals; a file that is not in
     * the list leaves the grid untouched, but the selection bar can still be closed.
     */
    private void removeFile(CategoryFile f, boolean needExitSelection) {
        if (files.contains(f)) {
            files.remove(f);
            adapter.notifyDataSetChanged();
            updateEmptyState();
            if (emptyListener != null) {
                emptyListener.onEmptyChanged(isFilesEmpty());
            }
        }
        // needExitSelection comes from the event's isSelected flag; it notifies the selection
        // listener, restores the floating button and hides the bottom bar.
        if (needExitSelection) {
            if (selectionListener != null) {
                selectionListener.onSelectionCleared();
            }
            mBottomBtnLayout.setVisibility(View.GONE);
            mFloatBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enters selection mode without changing any flags, so delete is enabled only if some file is
     * already marked selected.
     */
    public void showSelectionBar() {
        selectionMode = true;
        mFloatBtn.setVisibility(View.GONE);
        mBottomBtnLayout.setVisibility(View.VISIBLE);
        updateDeleteButton();
    }

    /**
     * Marks every file selected; with an empty list the delete button stays disabled. Unlike
     * showSelectionBar, it does not swap the floating button for the bottom bar.
     */
    public void startSelectAll() {
        selectionMode = true;
        setAllSelected(true);
        updateDeleteButton();
    }

    /**
     * animationDone is reset before starting, so finishMove waits for this run; the end callback
     * gives finishMove a chance to complete a move already reported.
     */
    private void playMoveAnimation(int index) {
        animationDone = false;
        mMovingLoading.setVisibility(View.VISIBLE);
        mMovingLoading.start(index, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                finishMove();
            }
        });
    }

    // Reloads the files once both the move and the loading animation have finished.
    private void finishMove() {
        // The caller that arrives last, onMovingProgress or the animation end, is the one that
        // passes this check.
        if (!moving || !animationDone) {
            return;
        }
        mMovingLoading.finish(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.onLoadFailed();
            }
        });
    }

    @Override
    public void onGalleryClick(CategoryFile file, int pos) {
        // Toggles the tapped file's flag and recomputes whether delete is allowed.
        if (selectionMode) {
            file.setSelected(!file.isSelected());
            adapter.notifyDataSetChanged();
            updateDeleteButton();
        } else {
            // The details screen gets the whole list with pos as the start page, so tapping the
            // fourth tile opens page index 3.
            SecretPhotoDetailsModel model = new SecretPhotoDetailsModel.Builder().withFiles(files).withCount(pos).build();
            SecretPhotoDetailsActivity.start(getContext(), model);// show photo details
        }
    }

    @OnClick(R.id.private_gallery_float_action_btn)
    public void clickActionBtn() {
        SecretPhotoAddActivity.start(getContext());
    }

    @OnClick(R.id.private_gallery_cancle_llyt)
    public void clickCancel() {
        // Clears both the flag and every file's selected state, so selection starts from none the
        // next time.
        selectionMode = false;
        if (selectionListener != null)
            selectionListener.onSelectionCleared();
        setAllSelected(false);
        mFloatBtn.setVisibility(View.VISIBLE);
        mBottomBtnLayout.setVisibility(View.GONE);
    }

    private void setAllSelected(boolean selected) {
        for (CategoryFile file : files) {
            file.setSelected(selected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Delete is enabled as soon as one selected file is found; the loop stops at the first one.
     */
    private void updateDeleteButton() {
        boolean enabled = false;
        for (CategoryFile file : files) {
            if (file.isSelected()) {
                enabled = true;
                break;
            }
        }
        mDeleteView.setEnabled(enabled);
    }

    @OnClick(R.id.private_gallery_delete_llyt)
    public void clickDelete() {
        DialogFactory.create(0).setTitle(getString(R.string.private_photo_delete)).setMessage(getString(R.string.private_photo_delete_will))
                .setPositiveText(getString(R.string.common_dialog_ok)).setNegativeText(getString(R.string.common_dialog_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // Leaves selection mode before handing the selected files to the
                        // presenter; the bottom bar is put away later by removeFile, when a delete
                        // event flagged as selected arrives.
                        selectionMode = false;
                        presenter.onMoved(getSelectedFiles());
                        dialog.dismiss();
                    }
                }).show(getContext());
    }

    /**
     * Collects the selected files in grid order into a new list, so later changes to files do not
     * alter what the presenter received.
     */
    private ArrayList<CategoryFile> getSelectedFiles() {
        ArrayList<CategoryFile> selectedFiles = new ArrayList<>();
        for (CategoryFile file : files) {
            if (file.isSelected()) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setEmptyListener(EmptyStateListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public boolean isFilesEmpty() {
        return files.isEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter.onStop runs on every destroy, so a presenter must have been attached; the null
        // check covers a loading view field that has already been cleared.
        presenter.onStop();
        if (mMovingLoading != null && mMovingLoading.isRunning()) {
            mMovingLoading.stop();
        }
    }

    // Back press leaves selection mode first.
    @Override
    public boolean onBackPressed() {
        // Returns true only in selection mode, consuming the back press; otherwise false leaves it
        // to the host.
        boolean handled = false;
        if (selectionMode) {
            clickCancel();
            handled = true;
        }
        return handled;
    }

    /**
     * Notified whenever selection mode is closed, by cancel or by a back or delete event flagged
     * as selected.
     */
    public interface SelectionListener {
        void onSelectionCleared();
    }

    /**
     * Receives the new empty state after each showFiles call and after each actual removal.
     */
    public interface EmptyStateListener {
        void onEmptyChanged(boolean empty);
    }
}
