/*
 * Opens the full-screen viewer for hidden photos. start packs a SecretPhotoDetailsModel under
 * EXTRA_DATA, and initData hands it to a SecretPhotoDetailsFragment and connects that fragment to
 * a SinglePhotoMovePresenter backed by a SecretFileSource. Password checks follow the same rules
 * as the add-photos screen, using BaseActivity2's statSource and state value.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity2;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileSource;
import com.vellalia.clean.security.boost.source.secretphotosource.model.SecretPhotoDetailsModel;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class SecretPhotoDetailsActivity extends BaseActivity2 {
    public static void start(Context c, SecretPhotoDetailsModel model) {
        Intent i = new Intent(c, SecretPhotoDetailsActivity.class);
        // The key matches the one SecretPhotoDetailsFragment reads from its arguments.
        i.putExtra("EXTRA_DATA", model);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_no_toolbar_fragment_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent i = getIntent();
        SecretPhotoDetailsModel model = i.getParcelableExtra("EXTRA_DATA");
        // A fragment restored after recreation is reused with its saved arguments; the intent's
        // model is used only when a new fragment is created.
        SecretPhotoDetailsFragment fragment = (SecretPhotoDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        if (fragment == null) {
            fragment = SecretPhotoDetailsFragment.newInstance(model);
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
        SecretFileSource source = new SecretFileSource(this);
        // A fresh presenter is attached on each initData, so a restored fragment gets one as well.
        new SinglePhotoMovePresenter(statSource, source, fragment);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void verifyPassword() {
        SecretPhotoVerifyPasswordActivity.start(this, stateValue, false);
    }

    @Override
    public void onDataChanged() {
        // A password is needed only when a memo answer exists and the lock applies; when locking
        // on screen off, an already unlocked state waives it.
        boolean needUpdate = statSource.isSecretPhotoLocked();
        if (needUpdate && statSource.isSecretPhotoLockedOnScreenOff()) {
            needUpdate = !statSource.isUnlockSecretPhoto();
        }
        needVerifyPassword = !TextUtils.isEmpty(statSource.getMemoAnswer()) && needUpdate;
    }

    @Override
    public void refreshState() {
        stateValue = 2;
    }
}
