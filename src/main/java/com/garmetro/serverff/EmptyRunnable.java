/*
 * Runnable whose run does nothing; it only holds a screen reference.
 */
package com.garmetro.serverff;

class EmptyRunnable implements Runnable {
    final SplashScreen screen;

    EmptyRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
    }
}
