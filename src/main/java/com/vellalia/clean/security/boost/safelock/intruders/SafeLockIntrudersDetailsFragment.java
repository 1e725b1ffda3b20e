/*
 * Shows the intruder photos of one record list in a ViewPager, opening at the list's stored
 * position, and lets the user share or delete the photo on screen. The list arrives in the
 * fragment arguments and the presenter through onResult. The presenter is started and stopped with
 * the fragment's resume and pause, so onResult must have run before the first onResume. Paging to
 * a photo posts an IntruderViewedEvent on EventCenter so that other screens can mark it seen. The
 * callbacks showLoading, showProgress, showEmptyView, showPhotos and showContent are left empty
 * here.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecordList;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.EventCenter;

import java.io.File;
import java.util.List;

public class SafeLockIntrudersDetailsFragment extends BaseFragment implements IntruderContract.View2 {

    private IntruderContract.Presenter listener;
    private IntruderDetailPagerAdapter photoAdapter;
    @BindView(R.id.app_lock_intruders_details_viewpager)
    ViewPager mViewPager;

    /**
     * Stored under the same key that initView reads back.
     */
    public static SafeLockIntrudersDetailsFragment newInstance(IntruderRecordList list) {
        SafeLockIntrudersDetailsFragment fragment = new SafeLockIntrudersDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_DATA", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_lock_intruders_details_fragment;
    }

    @Override
    public void showLoading(boolean show) {
        // do nothing
    }

    @Override
    public void showProgress(boolean show) {
        // do nothing
    }

    @Override
    public void showEmptyView(boolean show) {
        // do nothing
    }

    @Override
    public void showPhotos(List<IntruderDate> dates) {
        // do nothing
    }

    @Override
    public void onResult(IntruderContract.Presenter listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        // photoAdapter is created only when the list argument is present; share and delete both
        // read from it.
        if (bundle != null) {
            IntruderRecordList list = (IntruderRecordList) bundle.getSerializable("EXTRA_DATA");
            if (list != null) {
                photoAdapter = new IntruderDetailPagerAdapter(getContext());
                photoAdapter.setPhotos(list.getRecords());
                mViewPager.setAdapter(photoAdapter);
                // The page listener is added after setCurrentItem, so opening on a page posts no
                // IntruderViewedEvent for it; only later page changes do.
                mViewPager.setCurrentItem(list.getPosition());
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        EventCenter.getInstance().post(new IntruderViewedEvent(photoAdapter.getPhotos().get(position)));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        listener.onStop();
    }

    @OnClick(R.id.app_lock_intruders_details_bottom_share_layout)
    public void clickShare() {
        // The photo on the current page is chosen by index into the adapter's list as it stands
        // now.
        String path = photoAdapter.getPhotos().get(mViewPager.getCurrentItem()).getPath();
        // The file is exposed through FileProvider with the package name as authority, and the
        // read grant below lets the receiving app open that content URI.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        startActivity(intent);
    }

    @OnClick(R.id.app_lock_intruders_details_bottom_delete_layout)
    public void clickDelete() {
        // Nothing is removed until the OK button of the confirm dialog is pressed.
        DialogFactory.create(0)
                .setTitle(getString(R.string.applock_intruders_photo_delete))
                .setMessage(getString(R.string.applock_intruders_photo_delete_notice))
                .setPositiveText(getString(R.string.common_dialog_ok))
                .setNegativeText(getString(R.string.common_dialog_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        // The presenter is told which record to delete before the adapter drops
                        // it, since both use the same current page index. Once the last photo is
                        // gone, the screen closes.
                        listener.deletePhoto(photoAdapter.getPhotos()
                                .get(mViewPager.getCurrentItem()));
                        photoAdapter.removePhotoAt(mViewPager.getCurrentItem());
                        if (photoAdapter.getPhotos().size() == 0) {
                            getActivity().finish();
                        }
                    }
                })
                .show(getContext());
    }

    @Override
    public void showContent() {
        // do nothing
    }
}
