/*
 * Pages through the hidden photos in a ViewPager, starting at the model's index, and lets the user
 * move the current photo back or delete it. The presenter from onResult is started in onResume and
 * stopped in onPause, and delete goes through its onMoved, while move-back calls
 * SecretPhotoService directly. Each page change posts the shown file on EventCenter. Both actions
 * confirm in a dialog, remove the page from the adapter and close the activity once no photos
 * remain; a tap fades the toolbar and bottom bar in or out.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.service.SecretPhotoService;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.source.secretphotosource.model.SecretPhotoDetailsModel;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.ArrayList;

public class SecretPhotoDetailsFragment extends BaseFragment implements PhotoPagerAdapter.OnTapListener, PhotoSingleMoveContract.View2 {
    @BindView(R.id.private_photo_details_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.app_lock_intruders_details_bottom_layout)
    View mBootomView;
    @BindView(R.id.private_photo_details_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.private_photo_details_toolbar_layout)
    View mToolbarLayout;
    private PhotoPagerAdapter pagerAdapter;
    private PhotoSingleMoveContract.Callback presenter;
    /**
     * Starts false while both bars are at full opacity and flips on each tap, becoming true once
     * they have been faded out.
     */
    private boolean toolbarVisible;

    public static SecretPhotoDetailsFragment newInstance(SecretPhotoDetailsModel model) {
        SecretPhotoDetailsFragment fragment = new SecretPhotoDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_DATA", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.secret_photo_details_fragment;
    }

    @Override
    public void onResult(PhotoSingleMoveContract.Callback presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView(View view) {
        Bundle b = getArguments();
        // Without arguments or a model the pager is never set up, so the screen stays empty.
        if (b == null) {
            return;
        }
        SecretPhotoDetailsModel model = b.getParcelable("EXTRA_DATA");
        if (model == null) {
            return;
        }
        // toolbar
        initToolbar();
        this.pagerAdapter = new PhotoPagerAdapter(getContext());
        pagerAdapter.setFiles(model.getFiles());
        pagerAdapter.setOnTapListener(this);
        mViewPager.setAdapter(pagerAdapter);
        // getCount holds the start page index that the gallery set from the tapped position.
        mViewPager.setCurrentItem(model.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Posts the CategoryFile now on screen; the start page is not posted, because
                // setCurrentItem ran before this listener was added.
                EventCenter.getInstance().post(pagerAdapter.getFiles().get(position));
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        // presenter must have been attached through onResult before the first resume.
        presenter.onStart();
    }

    @Override public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @OnClick(R.id.private_photo_details_move_back_tv)
    public void clickMoveBack() {
        DialogFactory.create(0).setTitle(getString(R.string.private_photo_move_back)).setMessage(getString(R.string.private_photo_move_back_album))
                .setPositiveText(getString(R.string.common_dialog_ok)).setNegativeText(getString(R.string.common_dialog_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        // The current file is captured before removeFile, which works by index and
                        // shifts which file sits at that position.
                        ArrayList<CategoryFile> files = new ArrayList<>();
                        files.add(pagerAdapter.getFiles().get(mViewPager.getCurrentItem()));
                        SecretPhotoService.movePhotosBack(getContext(), files);
                        pagerAdapter.removeFile(mViewPager.getCurrentItem());
                        EventTracker.getPrimaryTracker().logEvent("secret_photo_export_photo");
                        EventTracker.getAppsFlyerTracker().logEvent("隐私相册导回照片");
                        // Once the last photo is gone the activity closes, so an empty pager is
                        // never shown.
                        if (pagerAdapter.getFiles().size() == 0) {
                            getActivity().finish();
                        }
                    }
                }).show(getContext());
    }

    @OnClick(R.id.private_photo_details_delete_img)
    public void clickDelete() {
        DialogFactory.create(0).setTitle(getString(R.string.private_photo_delete)).setMessage(getString(R.string.private_photo_delete_will))
                .setPositiveText(getString(R.string.common_dialog_ok)).setNegativeText(getString(R.string.common_dialog_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // The presenter gets the file before removeFile drops it from the adapter,
                        // for the same index reason as move-back.
                        presenter.onMoved(pagerAdapter.getFiles().get(mViewPager.getCurrentItem()));
                        dialog.dismiss();
                        pagerAdapter.removeFile(mViewPager.getCurrentItem());
                        if (pagerAdapter.getFiles().size() == 0) {
                            getActivity().finish();
                        }
                    }
                }).show(getContext());
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.applock_toolbar_close);
        }
        // Set after setSupportActionBar so this listener handles the close button, which acts like
        // back.
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    final void onNavigationClick(View v) {
        getActivity().onBackPressed();
    }

    // Toggles the toolbar and bottom bar; the first tap hides them.
    @Override
    public void onTap() {
        // Only alpha animates, over 300 ms; faded bars keep their layout space and still receive
        // clicks.
        if (toolbarVisible) {
            mToolbarLayout.animate().alpha(1.0f).setDuration(300).start();
            mBootomView.animate().alpha(1.0f).setDuration(300).start();
        } else {
            mToolbarLayout.animate().alpha(0.0f).setDuration(300).start();
            mBootomView.animate().alpha(0.0f).setDuration(300).start();
        }
        this.toolbarVisible = !this.toolbarVisible;
    }
}
