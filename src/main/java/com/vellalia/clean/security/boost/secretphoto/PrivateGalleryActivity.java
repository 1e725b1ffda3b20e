/*
 * Hosts the private gallery fragment under a toolbar whose edit, select-all and more buttons drive
 * it. initData reuses or adds the fragment, registers this activity as its selection and
 * empty-state listener, and builds a PhotoMovePresenter over the fragment and a SecretFileSource.
 * Edit puts the fragment into selection mode and swaps the toolbar to the select-all button, and
 * onSelectionCleared swaps it back. The more button picks one of four actions from statSource and
 * the lockEnabled2 value saved in onResume. statSource, stateValue and needVerifyPassword are
 * inherited from BaseActivity2 and are set by the password callbacks at the end.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity2;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileSource;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class PrivateGalleryActivity extends BaseActivity2 implements PrivateGalleryFragment.SelectionListener,
        PrivateGalleryFragment.EmptyStateListener {

    @BindView(R.id.private_gallery_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.private_gallery_toolbar_edit)
    ImageView mEdit;
    @BindView(R.id.private_gallery_toolbar_more)
    ImageView mMore;
    @BindView(R.id.private_gallery_toolbar_all)
    TextView mAll;

    private PrivateGalleryFragment fragment;
    /**
     * Records the lock state at the last onResume, so onClickMore compares the current state
     * against the state when the screen was last resumed.
     */
    private boolean lockEnabled2;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivateGalleryActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.secret_gallery_activity;
    }

    @Override
    protected void initViews() {
        // The toolbar is checked for null before use because the base class decides when views are
        // bound.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.private_photo_title);
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        fragment = (PrivateGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        // A fragment already in the container is reused. Only a newly created one is added; both
        // get the listeners.
        if (fragment == null) {
            fragment = PrivateGalleryFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
        fragment.setSelectionListener(this);
        fragment.setEmptyListener(this);
        //presenter
        SecretFileSource repository = new SecretFileSource(this);
        new PhotoMovePresenter(fragment, repository);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockEnabled2 = statSource.isSecretPhotoLocked();
    }

    @OnClick(R.id.private_gallery_toolbar_back_layout)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.private_gallery_toolbar_edit)
    public void onClickEdit() {
        fragment.showSelectionBar();
        mEdit.setVisibility(View.GONE);
        mMore.setVisibility(View.GONE);
        mAll.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.private_gallery_toolbar_all)
    public void onClickAll() {
        fragment.startSelectAll();
    }

    @OnClick(R.id.private_gallery_toolbar_more)
    public void onClickMore() {
        EventTracker.getPrimaryTracker().logEvent("secret_photo_click_more");
        // With no memo answer stored, the dialog's action opens SafeLockManagerActivity with code
        // 3 to set one up.
        if (TextUtils.isEmpty(statSource.getMemoAnswer())) {
            DialogUtils.showDialog(PrivateGalleryActivity.this,R.layout.secret_gallery_activity,R.string.private_photo_albums_lock,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SafeLockManagerActivity.launch(PrivateGalleryActivity.this, 3);
                                        }
                                    });
        } else {
            // An answer exists but the album is unlocked, so the dialog's action turns the lock on
            // and confirms with a toast.
            if (!statSource.isSecretPhotoLocked()) {
                DialogUtils.showDialog(PrivateGalleryActivity.this,
                        R.layout.secret_gallery_activity,R.string.private_photo_albums_lock,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            statSource.setSecretPhotoLocked(true);
                                            ToastUtils.showToast(getString(R.string.browse_create_shortcut_successed));
                                        }
                                    });
            } else {
                // The lock is on now. If it was off at the last resume, for example because it was
                // just turned on through the dialog above, the verify screen opens; otherwise the
                // lock settings screen opens.
                if (!lockEnabled2) {
                    SecretPhotoSettingVerifyPasswordActivity.start(this, 3);
                } else {
                    SafeLockSettingActivity.start(this, 2);
                }
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        // Select-all is hidden and more comes back in every case, but edit returns only when the
        // fragment still has files, since selection mode is pointless in an empty gallery.
        if (!fragment.isFilesEmpty()) {
            mEdit.setVisibility(View.VISIBLE);
        }
        mMore.setVisibility(View.VISIBLE);
        mAll.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fragments get the back press first, and the activity handles it only when none of
        // them consumes it.
        if (!com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {
        mEdit.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void verifyPassword() {
        // stateValue is passed through unchanged, so a refreshState call just before this sends 2.
        SecretPhotoVerifyPasswordActivity.start(this,stateValue,false);
    }

    @Override
    public void onDataChanged() {
        // Verification is needed only when the lock is on and a memo answer exists. With
        // screen-off locking enabled, an unlock already recorded waives it: lock on, screen-off on
        // and unlocked true give password false, so needVerifyPassword becomes false.
        boolean password = statSource.isSecretPhotoLocked();
        if (password && statSource.isSecretPhotoLockedOnScreenOff()) {
            boolean shown = statSource.isUnlockSecretPhoto();
            password = !shown;
        }

        boolean empty = TextUtils.isEmpty(statSource.getMemoAnswer());
        if (empty || !password) {
            needVerifyPassword = false;
        } else {
            needVerifyPassword = true;
        }
    }

    @Override
    public void refreshState() {
        stateValue = 2;
    }
}
