/*
 * Clears MainActivity's exitPressed flag when run, so a later back press counts as a first one
 * again.
 */
package com.garmetro.serverff;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
