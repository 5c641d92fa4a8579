/*
 * Robolectric tests that drive the four menu options on both MainActivity and MainActivity2. click
 * builds a fresh, fully set-up screen, clicks one view by its id and returns the next intent that
 * the shadow application recorded as started. open also asserts that intent's target class and
 * builds that activity with the intent, so its content can be inspected. Every test loops over
 * both screens, so an option that behaves differently on either one fails.
 */
package com.garmetro.serverff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four options, on both server screens. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * The web form of the store link; the rate fallback must open it and the share text must
     * contain it.
     */
    private static final String WEB_STORE =
            "https://play.google.com/store/apps/details?id=com.garmetro.serverff";

    private static final List<Class<? extends Activity>> SCREENS =
            List.of(MainActivity.class, MainActivity2.class);

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent click(Class<? extends Activity> screen, int option) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and handle clicks.
        Robolectric.buildActivity(screen).setup().get().findViewById(option).performClick();
        // This pops the oldest recorded start, so each click's intent is consumed before the next
        // click. It returns null when the click started nothing, and callers that dereference it
        // then fail.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks the option and starts the screen that it opened, which must be the target. */
    private <T extends Activity> T open(Class<? extends Activity> screen, int option, Class<T> target) {
        Intent intent = click(screen, option);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    @Test
    public void rateOpensStoreAppOrElseWebStore() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        // Registers a fake browser for the https store URL only, so the web link resolves to an
        // activity and market: resolves to none.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);
        for (Class<? extends Activity> screen : SCREENS) {
            // With checking off, startActivity never throws ActivityNotFoundException, so the
            // screen's first choice, the market: URI, is what gets recorded.
            shadowOf(app).checkActivities(false);
            assertEquals("market://details?id=com.garmetro.serverff",
                    click(screen, R.id.item_rate_app).getDataString());
            // No app takes market: now.
            shadowOf(app).checkActivities(true);
            // With checking on, the market: start cannot resolve, and the recorded intent must be
            // the web URL that the browser entry above accepts.
            assertEquals(WEB_STORE, click(screen, R.id.item_rate_app).getDataString());
        }
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        for (Class<? extends Activity> screen : SCREENS) {
            Intent chooser = click(screen, R.id.share_app);
            // Share must wrap its send intent in a chooser; the inner intent is read back from
            // EXTRA_INTENT and must carry the web store link in its text.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_STORE));
        }
    }

    @Test
    public void statusOpensStatusPage() {
        for (Class<? extends Activity> screen : SCREENS) {
            android.webkit.WebView page =
                    open(screen, R.id.item_status, Status.class).findViewById(R.id.webview);
            // The Status screen's WebView must have JavaScript on and must have loaded the status
            // page last.
            assertTrue(page.getSettings().getJavaScriptEnabled());
            assertEquals("https://server-status.example/status-server/",
                    shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void aboutOpensAbout() {
        for (Class<? extends Activity> screen : SCREENS) {
            // The option with id item_contact must open About. The expected text follows from the
            // test build's versionName 1.0.
            TextView version = open(screen, R.id.item_contact, About.class).findViewById(R.id.about_version);
            assertEquals("Version 1.0", version.getText().toString());
        }
    }
}
