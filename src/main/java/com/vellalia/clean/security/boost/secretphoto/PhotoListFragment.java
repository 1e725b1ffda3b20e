/*
 * Lets the user pick photos from a three-column grid and hand them to a callback. The files arrive
 * as a parcelable list in the arguments and are copied into a list that the adapter shares. Each
 * tap flips a file's selected flag and refreshes the hide button's count. Pressing hide shrinks
 * the selected cells that are on screen; when that animation ends, the selected files go to the
 * callback and the host activity finishes. Tearing down the view cancels the animation without
 * firing its end action and clears every selection flag.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.secretphoto.adapter.PhotoAdapter;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class PhotoListFragment extends BaseFragment implements PhotoAdapter.PhotoClickListener,
        PhotoRestoreContract.View2 {
    @BindView(R.id.photo_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.photo_list_hide_btn)
    Button mHideBtn;

    private PhotoAdapter adapter;
    /**
     * Set through onResult; hideSelected calls it without a null check, so it must be set before
     * the hide animation ends.
     */
    private PhotoRestoreContract.Callback listener;

    private List<CategoryFile> files = new ArrayList<>();
    private List<Animator> animators = new ArrayList<>();
    /**
     * Kept so that repeat clicks can see whether a hide is already running, and so that
     * onDestroyView can cancel it.
     */
    private AnimatorSet animatorSet;

    public static PhotoListFragment newInstance(ArrayList<CategoryFile> files) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in initView.
        bundle.putParcelableArrayList("KEY_PHOTO_LIST", files);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_list_fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<CategoryFile> list = bundle.getParcelableArrayList("KEY_PHOTO_LIST");
            // The list is refilled in place because the adapter created below keeps this same
            // list.
            files.clear();
            files.addAll(list);
        }

        Context context = SpeedApplication.getInstance();
        adapter = new PhotoAdapter(context,
                R.layout.photo_list_item, files, this);

        // Three columns with 12 dp gaps; the decoration's span count matches the grid's span count
        // of 3.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dpToPx(context, 12.0F), true));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setAdapter(adapter);

        // Sets the initial button state, so files that arrive already selected are counted at
        // once.
        updateHideButton();
    }

    @Override
    public void onResult(PhotoRestoreContract.Callback callback) {
        this.listener = callback;
    }

    @Override
    public void onPhotoClick(CategoryFile file) {
        // The flag lives on the CategoryFile itself, and the whole adapter is refreshed to redraw
        // that cell.
        file.setSelected(!file.isSelected());
        adapter.notifyDataSetChanged();
        updateHideButton();
    }

    /**
     * Counts the selected files each time it is called. For example, 2 selected files enable the
     * button with the hide text followed by "(2)", and 0 disables it with the bare text.
     */
    private void updateHideButton() {
        int count = 0;
        for (CategoryFile file : files) {
            count = file.isSelected() ? count + 1 : count;
        }

        if (count > 0) {
            mHideBtn.setEnabled(true);
            mHideBtn.setText(getString(R.string.private_photo_hide) + "(" + count + ")");
        } else {
            mHideBtn.setEnabled(false);
            mHideBtn.setText(R.string.private_photo_hide);
        }
    }

    @OnClick(R.id.photo_list_hide_btn)
    public void onClickHide() {
        animateHide();
        EventTracker.getPrimaryTracker().logEvent("secret_photo_import_photo");
    }

    /**
     * Gathers the selected files in grid order and passes them on, then closes the host activity.
     */
    private void hideSelected() {
        ArrayList<CategoryFile> list = new ArrayList<>();
        for (CategoryFile file : files) {
            if (file.isSelected()) {
                list.add(file);
            }
        }

        listener.onRestored(list);

        getActivity().finish();
    }

    private void animateHide() {
        // A hide that is still animating makes further clicks return here without rebuilding the
        // animators.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        animators.clear();
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // Only cells between the first and last visible positions are animated; selected files
        // that are scrolled off screen get no animation but are still handed over by hideSelected.
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            if (!files.get(i).isSelected()) {
                continue;
            }
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
                continue;
            }
            AnimatorSet set = new AnimatorSet();
            // Each selected cell shrinks on both axes from full size to 0 over 300 ms, so the
            // combined set lasts about 300 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f,
                    0f);
            animatorX.setDuration(300);
            animatorX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f,
                    0f);
            animatorY.setDuration(300);
            animatorY.setInterpolator(new AccelerateDecelerateInterpolator());
            set.playTogether(animatorX, animatorY);
            animators.add(set);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideSelected();
            }
        });
        // Started after the listener is added: a set with no cell on screen ends at once.
        animatorSet.start();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel, because cancel also ends the set; with the listener
        // still attached, onAnimationEnd would run hideSelected and finish the activity during
        // teardown.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroyView();
        // Every file's selected flag is reset, so the CategoryFile objects carry no selection out
        // of this view.
        clearSelection();
    }

    private void clearSelection() {
        for (CategoryFile file : files) {
            file.setSelected(false);
        }
    }
}
