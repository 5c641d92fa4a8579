/*
 * Runs once per process, before any activity: it fetches the single shared remote config instance,
 * which VersionChecker also reads, and hands the completed task to a ConfigActivateListener built
 * with this application and that same instance.
 */
package com.garmetro.serverff;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Starts the remote config fetch; ConfigActivateListener activates the values when it succeeds.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetch().addOnCompleteListener(new ConfigActivateListener(this, config));
    }
}
