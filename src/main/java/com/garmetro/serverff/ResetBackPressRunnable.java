/*
 * Clears MainActivity2's backPressed flag when run, ending the window in which a second back press
 * exits.
 */
package com.garmetro.serverff;

class ResetBackPressRunnable implements Runnable {
    final MainActivity2 activity;

    ResetBackPressRunnable(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
