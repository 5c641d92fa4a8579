/*
 * Fills the about screen from activity_about, then writes the installed versionName into the
 * about_version view as "Version " followed by that name.
 */
package com.garmetro.serverff;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app's label, its version and its one-line description.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            // Flag 0 asks for no extra package data, because only versionName is needed; a
            // versionName of 1.0 shows as "Version 1.0".
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app is always installed.
        }
    }
}
