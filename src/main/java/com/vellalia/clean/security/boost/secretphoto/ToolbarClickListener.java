/*
 * Click listener that forwards each click, with the clicked view, to the fragment's
 * onNavigationClick. The constructor is private, so create is the only way to build one.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    private final SecretPhotoDetailsFragment fragment;

    private ToolbarClickListener(SecretPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SecretPhotoDetailsFragment fragment) {
        return new ToolbarClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onNavigationClick(view);
    }
}
