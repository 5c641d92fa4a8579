/*
 * Status screen: onCreate loads a banner ad and shows a fixed server-status web page in a WebView
 * with JavaScript enabled.
 */
package com.garmetro.serverff;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Status extends AppCompatActivity{
    private AdView bannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the two findViewById lookups below, which read from this layout.
        setContentView(R.layout.activity_status);

        //Finding and loading the banner ad to the view
        bannerAd = findViewById(R.id.adView6);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);


        WebView webview = this.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);



        // Only the URL is set; no WebViewClient or other settings are configured here.
        webview.loadUrl("https://server-status.example/status-server/");

    }

}
