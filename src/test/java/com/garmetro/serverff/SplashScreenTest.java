/*
 * Checks the splash timing with frames tied to the paused clock. After 14 s the main screen must
 * not have started. After 16 s the bar must be full, MainActivity must have started and the splash
 * must be finishing.
 */
package com.garmetro.serverff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ProgressBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void fullBarOpensMainScreen() {
        // Frames follow the clock, so the bar's animation takes its 15000 ms.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ProgressBar bar = splash.findViewById(R.id.progressBar2);

        // 14000 ms is short of the animation's 15000 ms, so no activity may have started yet.
        idle(14000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 14000 + 2000 = 16000 ms passes the 15000 ms end, with room left for the last frames.
        idle(2000);
        assertEquals(100, bar.getProgress());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Lets the clock run in steps of a tenth of a second, as frames need. */
    private static void idle(int millis) {
        // A millis value that is not a multiple of 100 rounds up: 150 runs steps at 0 and 100,
        // which is 200 ms in all, and 14000 runs 140 steps.
        for (int step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
