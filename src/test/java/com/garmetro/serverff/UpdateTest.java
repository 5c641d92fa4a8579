/*
 * Tests the update offer end to end through the remote config. Each test writes a properties file
 * and points FirebaseRemoteConfig at it, reruns App.onCreate so that its fetch and
 * ConfigActivateListener run, and drains the main looper before building MainActivity. A newer
 * latest_version_code must bring a dialog whose positive button shows a toast and opens update_url
 * and whose negative button only closes it. An equal code must bring no dialog, and a failed fetch
 * must leave the earlier active values in place.
 */
package com.garmetro.serverff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The installed versionCode is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String URL = "https://example.net/serverff.apk";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Points the remote config at a file with these lines. */
    private static void useConfig(String lines) throws Exception {
        // Each call makes a new temp file, so an earlier file is never overwritten; its contents
        // are read only when a fetch runs.
        File file = File.createTempFile("remoteconfig", ".properties");
        Files.writeString(file.toPath(), lines);
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    /** Starts the app again with that file, and lets its fetch complete. */
    private void startWithConfig(String lines) throws Exception {
        useConfig(lines);
        // Calling onCreate again starts another fetch on the one shared config, as a new process
        // start would.
        app.onCreate();
        // Task completion listeners run on the main looper, so idling here lets activation finish
        // before any screen is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearSetting() {
        // The system property is JVM-wide, so it is cleared to keep one test's file from feeding
        // the next.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        startWithConfig("latest_version_code=2\nupdate_url=" + URL + "\n");

        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text must be "Update Success" followed directly by the URL, with no space
        // between.
        assertEquals("Update Success" + URL, ShadowToast.getTextOfLatestToast());
        assertEquals(URL, shadowOf(app).getNextStartedActivity().getDataString());

        // A second MainActivity runs the same check against the same active config and gets a new
        // dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The positive button's intent was already taken above, so null here means the negative
        // button started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installedVersionOffersNothing() throws Exception {
        startWithConfig("latest_version_code=1\nupdate_url=" + URL + "\n");
        Robolectric.buildActivity(MainActivity.class).setup();
        // 1 is not greater than the installed 1, so no dialog may be created at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void failedFetchActivatesNothing() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A successful start activates latest_version_code 1.
        startWithConfig("latest_version_code=1\n");
        useConfig("latest_version_code=2\n");
        // This fetch succeeds and holds 2 as fetched, but nothing activates it.
        config.fetch();
        // An unreadable path makes the next fetch fail. If its listener activated anyway, the
        // pending 2 would become active, so reading 1 afterwards shows that the failure activated
        // nothing.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "/nonexistent/remoteconfig.properties");
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, config.getLong(VersionChecker.KEY_LATEST_VERSION));
    }
}
