/*
 * Robolectric tests of the two server screens. Each of the nine round buttons must start a VPN
 * connection to its own server. The textView2 view must swap one screen for the other. Back must
 * be pressed twice within the time window to leave. The VPN check reads the last line that
 * OpenVpnApi.startVpn appends to openvpn.log in the cache folder, and compares the AssetManager's
 * reference count before and after, to catch profile streams that were left open.
 */
package com.garmetro.serverff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * Index i pairs BUTTONS[i] with servers[i] in assertButtonsConnect, so the server lists below
     * must follow this order.
     */
    private static final int[] BUTTONS = {R.id.btn_circle, R.id.btn_circle2, R.id.btn_circle3,
            R.id.btn_circle4, R.id.btn_circle5, R.id.btn_circle6, R.id.btn_circle7,
            R.id.btn_circle8, R.id.btn_circle9};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenButtonsConnectToVpn1To9() throws Exception {
        assertButtonsConnect(MainActivity.class, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    }

    @Test
    public void secondScreenButtonsConnectToVpn7To12And16To18() throws Exception {
        assertButtonsConnect(MainActivity2.class, 7, 8, 9, 10, 11, 12, 16, 17, 18);
    }

    private void assertButtonsConnect(Class<? extends Activity> screen, int... servers)
            throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Each open asset stream holds a reference on the AssetManager until it is closed.
        int openRefs = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
        // For button i the log's last line must name servers[i]. On MainActivity2 the fourth
        // button, index 3, must write "connect server10.example.net 1194 udp".
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // getTextOfLatestToast sees only the newest toast, so the status_vpn toast is checked
            // after every click.
            assertEquals(app.getString(R.string.status_vpn), ShadowToast.getTextOfLatestToast());
            // The log only grows, so only its last line belongs to this click; the whole file is
            // reread each time.
            List<String> log = Files.readAllLines(new File(app.getCacheDir(), "openvpn.log").toPath());
            assertEquals("connect server" + servers[i] + ".example.net 1194 udp",
                    log.get(log.size() - 1));
        }
        // A garbage collection may release others' references meanwhile, but never adds one.
        assertTrue((int) ReflectionHelpers.getField(activity.getAssets(), "mNumRefs") <= openRefs);
        // Connecting must also store is_first as false in the "Server Free-Fire" preferences; with
        // a default of true, a missing key fails.
        assertFalse(app.getSharedPreferences("Server Free-Fire", Context.MODE_PRIVATE)
                .getBoolean("is_first", true));
    }

    @Test
    public void textView2SwitchesScreens() {
        assertSwitches(MainActivity.class, MainActivity2.class);
        assertSwitches(MainActivity2.class, MainActivity.class);
    }

    private void assertSwitches(Class<? extends Activity> from, Class<? extends Activity> to) {
        Activity activity = Robolectric.buildActivity(from).setup().get();
        activity.findViewById(R.id.textView2).performClick();
        // The click must start the other screen and also finish the current one, so the two
        // screens never stack.
        assertEquals(to.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // Frames follow the clock, so the splash stays until its bar is full.
        ShadowChoreographer.setPaused(true);
        // SplashScreen is held to the same back rule. Paused frames stop its bar from finishing it
        // while the presses run.
        for (Class<? extends Activity> screen :
                List.of(SplashScreen.class, MainActivity.class, MainActivity2.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // A first press must only warn with a toast.
            activity.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // Exactly 2000 ms after the first press the window has lapsed, so the next press
            // counts as a first press again and must not leave.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
            activity.onBackPressed();
            assertFalse(screen.getName(), activity.isFinishing());
            // An immediate second press falls inside the window and must finish the activity.
            activity.onBackPressed();
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
