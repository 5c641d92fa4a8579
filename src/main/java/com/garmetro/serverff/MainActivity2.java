/*
 * Main screen offering nine server buttons and several other views, all routed through one onClick
 * that switches on the view id. A server button shows a centred toast, clears the stored
 * first-launch flag on its first use, and calls a connectVpnN method. That method reads a bundled
 * .conf asset into a string and hands it to OpenVpnApi.startVpn. The other views open the About,
 * Status or MainActivity screens, the store page, or a share chooser, and most of them also show
 * the interstitial loaded in onCreate. Back must be pressed twice within two seconds to leave, and
 * ResetBackPressRunnable clears the flag in between.
 */
package com.garmetro.serverff;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opened in onCreate under the name "Server Free-Fire"; only the is_first key is read or
     * written here.
     */
    private SharedPreferences prefs;
    /**
     * Copy of is_first loaded in onCreate; it is true on a fresh install and is set false by the
     * first server-button click, so later clicks skip the write.
     */
    private boolean isFirstLaunch;
    private AdView bannerAd;
    /**
     * Created and loaded once in onCreate; every show call in this class uses that single load.
     */
    private InterstitialAd interstitialAd;

    //VPN connection code for vpn7.conf
    private void connectVpn7() {

        // Accumulates the config text; it starts empty, so a failed open leaves nothing to pass
        // on.
        String ovpn = "";
        InputStream conf = null;

        try {
            // Opens vpn7.conf from the APK assets; a missing asset throws IOException, which skips
            // the ad and the read and lands in the catch below.
            conf = getAssets().open("vpn7.conf");
            // No charset is passed, so the platform default is used, which is UTF-8 on Android.
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            // Reached only once the asset has opened, so a missing file shows no ad.
            interstitialAd.show();

            // Each line gets its newline back, so a non-empty file yields text ending in one:
            // lines "client" and "dev tun" give "client\ndev tun\n".
            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            // Closing the BufferedReader also closes the reader and asset stream it wraps; this
            // line runs only when every read succeeded.
            br.close();
        } catch (IOException io) {
            // Shown for any open or read failure; execution then falls through to startVpn with
            // the empty or partly built string.
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            // Receives the text exactly as read, with no checks on it here.
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            // Only RemoteException is caught; the toast is the sole report and nothing is retried.
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }


    //VPN connection code for vpn8.conf
    private void connectVpn8() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Same read-then-start sequence as connectVpn7, with only the asset name changed; this
            // method serves the Server 2 button.
            conf = getAssets().open("vpn8.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }


    //VPN connection code for vpn9.conf
    private void connectVpn9() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 3; the flow is shared with connectVpn7, so a change to one copy has
            // to be repeated in all nine.
            conf = getAssets().open("vpn9.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    //VPN connection code for vpn10.conf
    private void connectVpn10() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 4, reached through btn_circle4.
            conf = getAssets().open("vpn10.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    //VPN connection code for vpn11.conf
    private void connectVpn11() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 5, reached through btn_circle5.
            conf = getAssets().open("vpn11.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    //VPN connection code for vpn12.conf
    private void connectVpn12() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 6, the last of the consecutive files 7 to 12.
            conf = getAssets().open("vpn12.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    //VPN connection code for vpn16.conf
    private void connectVpn16() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 7; file numbers jump from 12 to 16 here, so the button-to-file
            // offset changes.
            conf = getAssets().open("vpn16.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    //VPN connection code for vpn17.conf
    private void connectVpn17() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 8, reached through btn_circle8.
            conf = getAssets().open("vpn17.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    //VPN connection code for vpn18.conf
    private void connectVpn18() {

        String ovpn = "";
        InputStream conf = null;

        try {
            // Asset for Server 9, the last server button wired in onCreate.
            conf = getAssets().open("vpn18.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);

            String line;

            interstitialAd.show();

            while ((line = br.readLine()) != null)
                ovpn += line + "\n";
            br.close();
        } catch (IOException io) {
            Toast.makeText(this, "There was an error, please contact the developer", Toast.LENGTH_LONG).show();
        }

        try {
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, ovpn, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Package-private so ResetBackPressRunnable can clear it from the posted task.
     */
    boolean backPressed = false;
    //To find out whether the back button has been pressed a short time ago:
    // if so the app exits, else a Toast message is shown and a timeout
    // of 2 seconds resets the value
    @Override
    public void onBackPressed() {
        //To check wheter the back is pressed twice
        if (backPressed) {
            // Second press inside the window: default back handling finishes this activity.
            super.onBackPressed();
            return;
        }
        // Set before the reset is posted, so a press at 0 s arms it, one at 1.5 s exits, and one
        // at 2.5 s counts as a first press again.
        backPressed = true;

        //Showing the toast to back again
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        //The delay to reset the flag
        int FLAG_DELAY = 2000;//1000ms=1s

        //Setting a timeout
        new Handler().postDelayed(new ResetBackPressRunnable(this), FLAG_DELAY);
    }

    /**
     * Dispatches on the clicked view's id; fab_options is also registered in onCreate but matches
     * no case, so its clicks do nothing.
     */
    @Override
    public void onClick(View source) {
        // onCreate gives this listener to every id below.
        int id = source.getId();

        switch (id) {
            case R.id.item_contact:
                startActivity(new Intent(getApplicationContext(), About.class));
                // About is started first and the interstitial shown after it; this activity stays
                // in the back stack.
                interstitialAd.show();
                break;
            case R.id.item_rate_app:
                try {
                    // Tries the Play Store app's market scheme first; if no app handles it,
                    // ActivityNotFoundException sends the user to the web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // The fallback call is not guarded; if nothing handles https either, its
                    // exception leaves onClick.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.textView2:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                interstitialAd.show();
                // finish removes this screen from the back stack, so going back from MainActivity
                // does not return here.
                finish();
                break;
            case R.id.share_app:
                try {
                    String sAux;
                    // Plain-text send intent with a subject and a body; the store link in the body
                    // names the package id directly rather than using getPackageName.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, ">Server Free-Fire");
                    sAux = "\nServer Free-Fire\n-Fastest and secure VPN connection-\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.garmetro.serverff \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // The user picks the target app in the chooser; any exception while building
                    // or starting the intent is swallowed, so sharing fails silently.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception ignored) {
                }
                break;
           // Server buttons map to assets in order: btn_circle to vpn7.conf through btn_circle6 to
           // vpn12.conf, then btn_circle7 to btn_circle9 to vpn16, vpn17 and vpn18.
           case R.id.btn_circle:
                //On Clicking the Server 1 button, a toast is displayed
                Toast toast = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                // Centres the toast, which appears before the connect call starts.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                if (isFirstLaunch) {
                    // Writes is_first=false once; apply saves in the background, and the in-memory
                    // flag is cleared too, so later clicks in this session skip the edit.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn7();

                break;
            // Server 2 repeats the btn_circle steps with vpn8.conf.
            case R.id.btn_circle2:
                //On Clicking the Server 2 button, a toast is displayed
                Toast toast2 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn8();

                break;
            case R.id.btn_circle3:
                //On Clicking the Server 3 button, a toast is displayed
                Toast toast3 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER, 0, 0);
                toast3.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn9();

                break;
            // Each remaining server case differs only in its toast variable name and the connect
            // method it calls.
            case R.id.btn_circle4:
                //On Clicking the Server 4 button, a toast is displayed
                Toast toast4 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast4.setGravity(Gravity.CENTER, 0, 0);
                toast4.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn10();

                break;
            case R.id.btn_circle5:
                //On Clicking the Server 5 button, a toast is displayed
                Toast toast5 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast5.setGravity(Gravity.CENTER, 0, 0);
                toast5.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn11();

                break;
            case R.id.btn_circle6:
                //On Clicking the Server 6 button, a toast is displayed
                Toast toast6 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast6.setGravity(Gravity.CENTER, 0, 0);
                toast6.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn12();

                break;
            case R.id.btn_circle7:
                //On Clicking the Server 7 button, a toast is displayed
                Toast toast7 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast7.setGravity(Gravity.CENTER, 0, 0);
                toast7.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn16();

                break;
            case R.id.btn_circle8:
                //On Clicking the Server 8 button, a toast is displayed
                Toast toast8 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast8.setGravity(Gravity.CENTER, 0, 0);
                toast8.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn17();

                break;
            // Any failure inside connectVpn18 is reported by that method's own toasts, after this
            // one.
            case R.id.btn_circle9:
                //On Clicking the Server 9 button, a toast is displayed
                Toast toast9 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                toast9.setGravity(Gravity.CENTER, 0, 0);
                toast9.show();

                if (isFirstLaunch) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstLaunch = false;
                    editor.apply();
                }

                //Connecting to VPN now
                connectVpn18();

                break;
            // Opens Status and then shows the interstitial, leaving this activity in the back
            // stack.
            case R.id.item_status:
                //On Clicking the Server Status button, the status screen is opened
                startActivity(new Intent(getApplicationContext(), Status.class));
                interstitialAd.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; every findViewById below depends on it.
        setContentView(R.layout.content_main2);

        // Logs each launch extra under the tag "TAG"; Bundle.getString gives null for values that
        // are not Strings, so those log as null.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                Log.d("TAG", "KEY : " + key + "Value : " + value);
            }
        }

        //Finding and loading the banner ad to the view
        bannerAd = findViewById(R.id.adView);
        // A default request with no targeting; loading starts here and finishes asynchronously.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        //Creating an interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from string resources.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // This activity is the single listener for all these views; onClick tells them apart by
        // id.
        findViewById(R.id.fab_options).setOnClickListener(this);
        findViewById(R.id.item_rate_app).setOnClickListener(this);
        findViewById(R.id.share_app).setOnClickListener(this);
        findViewById(R.id.item_status).setOnClickListener(this);
        findViewById(R.id.item_contact).setOnClickListener(this);

        // The nine server buttons; the id-to-asset mapping lives in onClick.
        findViewById(R.id.btn_circle).setOnClickListener(this);
        findViewById(R.id.btn_circle2).setOnClickListener(this);
        findViewById(R.id.btn_circle3).setOnClickListener(this);
        findViewById(R.id.btn_circle4).setOnClickListener(this);
        findViewById(R.id.btn_circle5).setOnClickListener(this);
        findViewById(R.id.btn_circle6).setOnClickListener(this);
        findViewById(R.id.btn_circle7).setOnClickListener(this);
        findViewById(R.id.btn_circle8).setOnClickListener(this);
        findViewById(R.id.btn_circle9).setOnClickListener(this);

        // textView2 leads to MainActivity and finishes this screen.
        findViewById(R.id.textView2).setOnClickListener(this);

        prefs = getSharedPreferences("Server Free-Fire", MODE_PRIVATE);
        // Defaults to true when the key is absent, that is, before any server button has ever been
        // clicked.
        isFirstLaunch = prefs.getBoolean("is_first", true);

        // Passes the app's cache directory to the VPN library's status log cache; this runs every
        // time the activity is created.
        VpnStatus.initLogCache(getApplicationContext().getCacheDir());
    }
}
