/*
 * Runs the app without a device, the way a launcher would. It takes the launch intent from the
 * package manager, builds that activity, advances the main looper by 15 seconds and then builds
 * whichever activity was started next. It prints that screen's class name and the text of every
 * visible TextView in its view tree, depth first. If the latest dialog is still showing, its texts
 * follow.
 */
package com.garmetro.serverff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, not a test: starts the launcher activity that the manifest names, lets the
 * splash run out and prints the screen then open. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity, before
        // anything is built.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(15000));
        // This is null if nothing was started within the 15 seconds, and the next line then
        // throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // isShowing skips a dialog that has already been dismissed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A visible TextView, which includes a Button, prints its text and ends the descent there.
        // An invisible or gone TextView prints nothing, but a ViewGroup's children are walked
        // whatever its own visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
