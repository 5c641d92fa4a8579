/*
 * Completion callback for a Remote Config fetch task: when the task succeeds it calls
 * activateFetched on the held config, and on failure it does nothing.
 */
package com.garmetro.serverff;

class ConfigActivateListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final App app;
    final com.google.firebase.remoteconfig.FirebaseRemoteConfig config;

    ConfigActivateListener(App app, com.google.firebase.remoteconfig.FirebaseRemoteConfig config) {
        this.app = app;
        this.config = config;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            config.activateFetched();
        }
    }
}
