package com.vellalia.clean.security.boost.plugins.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Card list animator: a removed card fades out slowly enough to be seen going, then the cards
 * below move up into its place.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {

    public RecyclerItemAnimator() {
        setRemoveDuration(400);
        setMoveDuration(300);
        setAddDuration(300);
    }
}
