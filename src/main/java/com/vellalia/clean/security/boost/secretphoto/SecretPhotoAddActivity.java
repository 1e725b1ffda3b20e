/*
 * Hosts the flow for adding photos to the hidden gallery: a folder list comes first, and picking a
 * folder replaces it with a photo list of that folder's files. Each page gets its presenter here,
 * built around the fragment and a data source, and initData rebuilds them after recreation. The
 * remaining overrides plug into BaseActivity2's password check, deciding from statSource whether
 * verification is needed and which state value goes to the verify screen.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity2;
import com.vellalia.clean.security.boost.source.secretphotosource.MediaAlbumSource;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileStoreImpl;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class SecretPhotoAddActivity extends BaseActivity2 implements FolderListFragment.FolderPickListener {
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    private FolderListFragment folderFragment;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity, since
     * there is no task for the new screen to join.
     */
    public static void start(Context c) {
        Intent i = new Intent(c, SecretPhotoAddActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initViews() {
        setupToolbar();
    }

    private void setupToolbar() {
        // The toolbar becomes the action bar only when it was bound; the up arrow is then enabled
        // on whichever action bar results.
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.private_photo_select_albums));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment is added only when the container is empty. On recreation the restored
        // pages are kept and get their listener and presenters again.
        if (getSupportFragmentManager().findFragmentById(R.id.common_content_layout) == null) {
            folderFragment = FolderListFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), folderFragment, R.id.common_content_layout);
        } else {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof FolderListFragment) {
                    folderFragment = (FolderListFragment) restored;
                } else if (restored instanceof PhotoListFragment) {
                    new PhotoRestorePresenter((PhotoListFragment) restored, new SecretFileStoreImpl(this));
                }
            }
        }
        // Both branches reach this line, so folderFragment must by now have been created or found
        // among the restored fragments.
        folderFragment.setListener(this);
        MediaAlbumSource source = new MediaAlbumSource(this);
        // A new presenter is built on every initData, including after recreation, and this
        // activity keeps no reference to it.
        new SecretPhotoPresenter(folderFragment, source);
    }

    @Override
    public void onFolderPicked(List<CategoryFile> files) {
        // files must actually be an ArrayList, because it is cast for newInstance; any other List
        // type throws ClassCastException.
        PhotoListFragment photoFragment = PhotoListFragment.newInstance((ArrayList) files);
        // The folder page is swapped for the photo page in the same container, under the tag
        // PhotoAddFragment.
        FragmentUtils.switchFragment(getSupportFragmentManager(), folderFragment, photoFragment, R.id.common_content_layout, "PhotoAddFragment");
        SecretFileStoreImpl secretSource = new SecretFileStoreImpl(this);
        new PhotoRestorePresenter(photoFragment, secretSource);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            // Up is treated as back by calling the superclass handler directly, and the item is
            // reported as handled.
            super.onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void verifyPassword() {
        // stateValue, which refreshState sets to 2, and false are passed straight to the verify
        // screen.
        SecretPhotoVerifyPasswordActivity.start(this, stateValue, false);
    }

    @Override
    public void onDataChanged() {
        // Verification needs both a non-empty memo answer and an active lock; for example, with
        // the lock on, locking on screen off, and the photos already unlocked, needUpdate becomes
        // false and no password is asked.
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
