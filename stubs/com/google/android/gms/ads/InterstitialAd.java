// Stand-in for the ad service's interstitial (the ad SDK is not served): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here; the SDK keeps the ad unit ID for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Shows the ad; the stand-in has none to show. */
    public void show() {
    }
}
