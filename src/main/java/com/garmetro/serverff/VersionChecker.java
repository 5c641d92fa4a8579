/*
 * Decides whether to offer an update. check() compares the installed versionCode with the active
 * config's latest_version_code and passes update_url to the listener only when the remote number
 * is strictly greater. The builder just holds the context and the listener, and nothing is read
 * until check() runs. Values come from what was last activated, so a fetched but not yet activated
 * config changes nothing.
 */
package com.garmetro.serverff;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Compares the newest version that the active remote config names with the installed one.
 */
class VersionChecker {
    static final String KEY_LATEST_VERSION = "latest_version_code";
    static final String KEY_UPDATE_URL = "update_url";

    interface UpdateListener {
        void showUpdateDialog(String url);
    }

    static VersionCheckBuilder newBuilder(Context context) {
        return new VersionCheckBuilder(context);
    }

    static class VersionCheckBuilder {
        final Context context;
        /**
         * check() calls this without a null test, so it must be set before check() whenever the
         * config may name a newer version.
         */
        UpdateListener listener;

        VersionCheckBuilder(Context context) {
            this.context = context;
        }

        VersionCheckBuilder setUpdateListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        /** Calls the listener with the update URL when the config names a newer version. */
        void check() {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            try {
                int installed = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
                // With installed 1, a config value of 2 shows the dialog. A value of 1, or a
                // missing key that reads as 0, shows nothing.
                if (config.getLong(KEY_LATEST_VERSION) > installed) {
                    listener.showUpdateDialog(config.getString(KEY_UPDATE_URL));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The running app is always installed.
            }
        }
    }
}
