/*
 * Copies each frame's int animated value into the button's animatedValue field, then calls
 * invalidate so the button redraws using that value.
 */
package com.garmetro.serverff;

import android.animation.ValueAnimator;

class ButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CuboidButton button;

    ButtonAnimationListener(CuboidButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.animatedValue = (int) animation.getAnimatedValue();
        button.invalidate();
    }
}
