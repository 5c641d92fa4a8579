package com.garmetro.serverff;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Splash screen that fills a progress bar from 0 to 100 over 15000 ms while banner and
 * interstitial ads load.
 */
public class SplashScreen extends Activity {

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private ObjectAnimator progressAnimator;
    /**
     * How long the progress bar takes to fill, in ms.
     */
    private static int splashDelay = 15000;

    /**
     * Cleared by ResetExitFlagRunnable 2000 ms after a first back press.
     */
    boolean backPressed = false;
    //To find out whether the back button has been pressed a short time ago:
    // if so the app exits, else a Toast message is shown and a timeout
    // of 2 seconds resets the value
    @Override
    public void onBackPressed() {
        //To check wheter the back is pressed twice
        if (backPressed) {
            super.onBackPressed();
            return;
        }
        backPressed = true;

        //Showing the toast to back again
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        //The delay to reset the flag
        int FLAG_DELAY = 2000;//1000ms=1s

        //Setting a timeout
        new Handler().postDelayed(new ResetExitFlagRunnable(this), FLAG_DELAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Animators
        progressAnimator = ObjectAnimator.ofInt(findViewById(R.id.progressBar2), "progress", 0, 100);
        progressAnimator.setDuration(splashDelay);
        // The bar fills quickly at first and slows down as it nears 100.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        // What happens when the animation finishes is handled in ProgressAnimatorListener, which
        // receives this activity.
        progressAnimator.addListener(new ProgressAnimatorListener(this));
        //Finding and loading the banner ad to the view
        bannerAd = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        //Creating an interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Started in the same step as the delayed post below, so both run for the same 15000 ms.
        progressAnimator.start();
        // Posts an empty task after the splashDelay
        new Handler().postDelayed(new EmptyRunnable(this), splashDelay);
    }
}
