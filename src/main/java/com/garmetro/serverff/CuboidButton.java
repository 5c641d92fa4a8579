/*
 * Draws a button as a blue disc on a darker edge, and animates it when pressed. performClick runs
 * a ValueAnimator from 0 up to depth() and back to 0, with a ButtonAnimationListener on each step.
 * onDraw reads animatedValue as the face's downward offset, so the face sinks toward the base and
 * rises again while the base stays fixed.
 */
package com.garmetro.serverff;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A round button standing on a visible edge. A press sinks its face to the base and lifts it
 * again; ButtonAnimationListener hands each step to animatedValue.
 */
public class CuboidButton extends Button {
    private static final int FACE = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int EDGE = Color.rgb(0x0D, 0x47, 0xA1);

    /** How far the face has sunk, in pixels. */
    int animatedValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CuboidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removing the platform background leaves only the shapes that onDraw paints, plus the
        // label.
        setBackground(null);
    }

    private int depth() {
        // The edge is an eighth of the view height: a 160 px tall button has a 20 px edge, so a
        // press sinks the face by at most 20 px.
        return getHeight() / 8;
    }

    @Override
    public boolean performClick() {
        ValueAnimator press = ValueAnimator.ofInt(0, depth(), 0);
        press.addUpdateListener(new ButtonAnimationListener(this));
        press.start();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int depth = depth();
        // The disc must fit the width and the height left above the edge: a 200 x 160 view with
        // depth 20 gets radius min(200, 140) / 2 = 70.
        float radius = Math.min(getWidth(), getHeight() - depth) / 2f;
        float x = getWidth() / 2f;
        float face = radius + animatedValue;
        float base = radius + depth;
        paint.setColor(EDGE);
        canvas.drawCircle(x, base, radius, paint);
        // The rectangle joins the two circles' centres and forms the edge's sides. Its height is
        // depth minus animatedValue, so at full press face equals base and only the face disc
        // shows.
        canvas.drawRect(x - radius, face, x + radius, base, paint);
        paint.setColor(FACE);
        canvas.drawCircle(x, face, radius, paint);
        // The label moves with the face.
        canvas.save();
        // For a label centred in the view, this puts it on the face: with h 160 and depth 20 the
        // label centre moves from 80 to 80 - 10 = 70, which is the face centre at rest, and it
        // follows the face down as animatedValue grows.
        canvas.translate(0, animatedValue - depth / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
