/*
 * Clears SplashScreen's backPressed flag when run; SplashScreen posts it two seconds after a first
 * back press.
 */
package com.garmetro.serverff;

class ResetExitFlagRunnable implements Runnable  {
    final SplashScreen screen;

    ResetExitFlagRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.backPressed = false;
    }
}
