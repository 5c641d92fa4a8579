/*
 * Lets the user pick one of nine VPN servers and start OpenVPN with that server's configuration,
 * read from the app's bundled assets. onCreate builds the screen, sets Remote Config settings,
 * starts a version check with this activity as its listener, loads a banner and an interstitial
 * ad, registers this activity as click listener on every control, and reads the first-run flag
 * from shared preferences. onClick sends each click by view id to a store, share or screen intent,
 * or to one of the connectVpn methods. The nine connectVpn methods run the same steps and differ
 * only in asset name. The interstitial created in onCreate is shared by all of them, so onCreate
 * has to run before any click is handled.
 */
package com.garmetro.serverff;

import android.app.AlertDialog;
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Handles clicks for its own controls and receives update prompts from VersionChecker through the
 * UpdateListener interface.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        VersionChecker.UpdateListener {
    /**
     * Becomes true on the first back press and makes the next press exit; nothing in this class
     * sets it back to false.
     */
    boolean exitPressed = false;
    /**
     * Created and given a load request in onCreate; shown by every connectVpn method and by the
     * status, contact and textView2 clicks.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Only configured in onCreate; no fetch or value lookup is made on it in this class.
     */
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Reads assets/vpn1.conf line by line and rebuilds it with a "\n" after each line, so lines
     * "a", "b" give "a\nb\n", then passes the text to OpenVpnApi.startVpn.
     */
    private void connectVpn1() {
        String line;
        String config = "";
        try {
            // The asset name is the only thing that picks the server; the other eight methods
            // repeat these steps with their own file names.
            InputStream conf = getAssets().open("vpn1.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            // The ad is shown only after the asset opens, so a missing file throws before this
            // line and no ad appears.
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            // Closing the reader also closes the wrapped reader and stream; it is skipped if
            // readLine throws.
            br.close();
        } catch (IOException e) {
            // After a read failure, config keeps whatever was read so far, or stays empty if the
            // open failed, and the startVpn call below still runs with it.
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        // This step runs whether or not the read above succeeded.
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            // Only a RemoteException from startVpn is caught here; the toast text is the same for
            // every such failure.
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn2.conf as the configuration source.
     */
    private void connectVpn2() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn2.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn3.conf as the configuration source.
     */
    private void connectVpn3() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn3.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn4.conf as the configuration source.
     */
    private void connectVpn4() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn4.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn5.conf as the configuration source.
     */
    private void connectVpn5() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn5.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn6.conf as the configuration source.
     */
    private void connectVpn6() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn6.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn7.conf as the configuration source.
     */
    private void connectVpn7() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn7.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn8.conf as the configuration source.
     */
    private void connectVpn8() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn8.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as connectVpn1, with assets/vpn9.conf as the configuration source.
     */
    private void connectVpn9() {
        String line;
        String config = "";
        try {
            InputStream conf = getAssets().open("vpn9.conf");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            interstitialAd.show();
            while ((line = br.readLine()) != null) {
                config += line + "\n";
            }
            br.close();
        } catch (IOException e) {
            Toast.makeText(this, "There was an error, please contact the developer",
                    Toast.LENGTH_LONG).show();
        }
        try {
            // start vpn
            de.blinkt.openvpn.OpenVpnApi.startVpn(this, config, null, null);
        } catch (RemoteException e) {
            Toast.makeText(this, "The default certificate file parsing error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first press only sets exitPressed and shows a toast; the default back handling runs only
     * when the flag is already true.
     */
    @Override
    public void onBackPressed() {
        if (exitPressed) {
            super.onBackPressed(); // Exit app
        } else {
            this.exitPressed = true;
            Toast.makeText(this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            // The no-argument Handler binds to the looper of the calling thread, here the main
            // thread, and the runnable gets this activity 2000 ms later.
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000); // Wait 2 seconds
        }

    }

    /**
     * Dispatches on the clicked view's id; fab_options is registered in onCreate but has no case
     * here, so its clicks do nothing in this method.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.item_rate_app:

                // The market: URI needs an installed store app; without one startActivity throws
                // ActivityNotFoundException and the web URL for the same package is opened
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case (R.id.share_app):
                try {
                    // The subject and text are plain strings; the store link uses a fixed package
                    // name, not getPackageName().
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, ">" + "Server Free-Fire");
                    String shareMessage = "\nServer Free-Fire\n-Fastest and secure VPN connection-" + "\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.garmetro.serverff" + " \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {

                }
                break;

            case (R.id.item_status):
                // The new screen is started first and the interstitial is shown after it.
                startActivity(new Intent(getApplicationContext(), Status.class));
                interstitialAd.show();
                break;
            case (R.id.item_contact):
                startActivity(new Intent(getApplicationContext(), About.class));
                interstitialAd.show();
                break;
            // finish() takes this activity off the back stack, so leaving MainActivity2 does not
            // come back here.
            case (R.id.textView2):
                startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                interstitialAd.show();
                finish();
                break;
            // Each server button shows a centred status toast, clears the first-run flag if it is
            // still set, then starts its own connectVpn method; btn_circle maps to server 1.
            case (R.id.btn_circle):
                Toast warning = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning.setGravity(Gravity.CENTER, 0, 0);
                warning.show();
                // The check means the preference is written only on the first server click after
                // install, not on every click.
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    // apply() writes to disk in the background; isFirstRun is updated in memory
                    // before that so later clicks skip the write.
                    editor.apply();
                }
                connectVpn1();
                break;
            // btn_circle2 repeats the btn_circle steps and starts connectVpn2.
            case (R.id.btn_circle2):
                Toast warning2 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning2.setGravity(Gravity.CENTER, 0, 0);
                warning2.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn2();
                break;
            // btn_circle3 repeats the btn_circle steps and starts connectVpn3.
            case (R.id.btn_circle3):
                Toast warning3 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning3.setGravity(Gravity.CENTER, 0, 0);
                warning3.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn3();
                break;
            // btn_circle4 repeats the btn_circle steps and starts connectVpn4.
            case (R.id.btn_circle4):
                Toast warning4 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning4.setGravity(Gravity.CENTER, 0, 0);
                warning4.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn4();
                break;
            // btn_circle5 repeats the btn_circle steps and starts connectVpn5.
            case (R.id.btn_circle5):
                Toast warning5 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning5.setGravity(Gravity.CENTER, 0, 0);
                warning5.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn5();
                break;
            // btn_circle6 repeats the btn_circle steps and starts connectVpn6.
            case (R.id.btn_circle6):
                Toast warning6 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning6.setGravity(Gravity.CENTER, 0, 0);
                warning6.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn6();
                break;
            // btn_circle7 repeats the btn_circle steps and starts connectVpn7.
            case (R.id.btn_circle7):
                Toast warning7 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning7.setGravity(Gravity.CENTER, 0, 0);
                warning7.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn7();
                break;
            // btn_circle8 repeats the btn_circle steps and starts connectVpn8.
            case (R.id.btn_circle8):
                Toast warning8 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning8.setGravity(Gravity.CENTER, 0, 0);
                warning8.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn8();
                break;
            // btn_circle9 repeats the btn_circle steps and starts connectVpn9.
            case (R.id.btn_circle9):
                Toast warning9 = Toast.makeText(this, R.string.status_vpn, Toast.LENGTH_SHORT);
                warning9.setGravity(Gravity.CENTER, 0, 0);
                warning9.show();
                if (isFirstRun) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("is_first", false);
                    isFirstRun = false;
                    editor.apply();
                }
                connectVpn9();
                break;
        }
    }

    /**
     * Mirrors the "is_first" preference; in this class it only decides whether a server click must
     * write that preference.
     */
    private boolean isFirstRun;
    /**
     * The "Server Free-Fire" private preferences file, opened in onCreate and used by the
     * server-button cases.
     */
    private SharedPreferences prefs;

    /**
     * prefs is assigned after the listeners are set, but click events reach onClick only after
     * onCreate returns, so the server cases always see it set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        /*Fetch remote config*/
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder configBuild =
                new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        // Keeps Remote Config out of developer mode for the settings applied below.
        configBuild.setDeveloperModeEnabled(false);
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSet = configBuild.build();
        remoteConfig.setConfigSettings(configSet);

        /*Check version*/
        VersionChecker.VersionCheckBuilder builder = VersionChecker.newBuilder(this);
        // This activity is the update listener, so an update found by the check arrives in
        // showUpdateDialog.
        builder.setUpdateListener(this);
        builder.check();
        /*Log intent extras*/
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                // Bundle.getString gives null when an extra is not a String, so such keys are
                // logged with the value "null".
                String value = getIntent().getExtras().getString(key);
                // There is no separator before "Value", so key "a" with value "b" logs "KEY :
                // aValue : b".
                Log.d("TAG", "KEY : " + key + "Value : " + value);
            }
        }

        /*Ads*/
        adView = findViewById(R.id.adView);
        // The banner gets its own request, separate from the interstitial's request below.
        com.google.android.gms.ads.AdRequest adRequest2 = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest2);

        interstitialAd = new InterstitialAd(this);
        // The ad unit id must be set before loadAd; it comes from the interstitial_ad_unit_id
        // string resource.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        findViewById(R.id.fab_options).setOnClickListener(this);
        findViewById(R.id.item_rate_app).setOnClickListener(this);
        findViewById(R.id.share_app).setOnClickListener(this);
        findViewById(R.id.item_status).setOnClickListener(this);
        findViewById(R.id.item_contact).setOnClickListener(this);
        findViewById(R.id.btn_circle).setOnClickListener(this);
        findViewById(R.id.btn_circle2).setOnClickListener(this);
        findViewById(R.id.btn_circle3).setOnClickListener(this);
        findViewById(R.id.btn_circle4).setOnClickListener(this);
        findViewById(R.id.btn_circle5).setOnClickListener(this);
        findViewById(R.id.btn_circle6).setOnClickListener(this);
        findViewById(R.id.btn_circle7).setOnClickListener(this);
        findViewById(R.id.btn_circle8).setOnClickListener(this);
        findViewById(R.id.btn_circle9).setOnClickListener(this);
        findViewById(R.id.textView2).setOnClickListener(this);

        // Restore preferences
        prefs = getSharedPreferences("Server Free-Fire", MODE_PRIVATE);
        // When the key has never been written, the default true marks this as a first run.
        isFirstRun = prefs.getBoolean("is_first", true);


        // Passes the app's cache directory to the VPN library's log cache.
        VpnStatus.initLogCache(getApplicationContext().getCacheDir());
    }

    /**
     * Builds a two-button dialog; UPDATE gets a listener that holds this activity and the new
     * version URL, and NO THANKS gets one that holds only this activity.
     */
    @Override
    public void showUpdateDialog(String newVersionURL) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version because old app will not work")
                .setPositiveButton("UPDATE",
                        new UpdateDialogListener(this, newVersionURL))
                .setNegativeButton("NO THANKS",
                        new DismissDialogListener(this))
                .create()
                .show();
    }
}
