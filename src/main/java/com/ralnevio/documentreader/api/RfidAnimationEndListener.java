/*
 * Runs the given runnable when the animation set ends, but only if the activity is not reading at
 * that moment, so the idle loop never starts during a read.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RfidAnimationEndListener extends AnimatorListenerAdapter {
    final Runnable runnable;
    final RfidActivity activity;

    RfidAnimationEndListener(RfidActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!activity.isInProgress) {
            runnable.run();
        }
    }
}
