/*
 * Listens on the splash screen's progress animator and overrides only onAnimationEnd; the
 * adapter's other callbacks stay empty.
 */
package com.garmetro.serverff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final SplashScreen screen;

    ProgressAnimatorListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The progress bar is full: the main screen replaces the splash.
        screen.startActivity(new Intent(screen, MainActivity.class));
        // Finishing after the start takes the splash off the back stack. Android also calls
        // onAnimationEnd after cancel(), so a cancelled animation opens MainActivity too.
        screen.finish();
    }
}
