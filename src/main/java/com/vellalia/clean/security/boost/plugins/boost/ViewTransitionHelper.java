/*
 * Runs background cross-fades on a view whose background is a TransitionDrawable, and can follow
 * one fade with a second on a swapped background.
 */
package com.vellalia.clean.security.boost.plugins.boost;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.vellalia.clean.security.boost.R;

public class ViewTransitionHelper {

    public void startTransition2(int duration, View view) {
        // The cast requires a TransitionDrawable background and throws ClassCastException
        // otherwise.
        TransitionDrawable drawable = (TransitionDrawable) view
                .getBackground();
        drawable.startTransition(duration);
    }

    public void startDelayedTransition(final int duration, final View view) {
        startTransition2(duration, view);
        // With duration 500 the second fade starts at 1500 ms, a second after the first ends.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundResource(R.drawable.common_yellow_to_blue_oval_transition);
                startTransition2(duration, view);
            }
        }, duration + 1000);
    }
}
