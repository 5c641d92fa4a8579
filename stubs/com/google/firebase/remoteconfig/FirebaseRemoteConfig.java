// Stand-in for the remote config service (Firebase is not served). Its values come from a setting:
// the system property "remoteconfig.file" names a Java properties file, read at fetch(). No setting
// means no values; a file that can't be read makes the fetch fail.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties fetched = new Properties();
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The stand-in neither caches nor throttles, so the settings change nothing. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public Task<Void> fetch() {
        Properties values = new Properties();
        String file = System.getProperty(FILE_PROPERTY);
        if (file != null) {
            try (Reader reader = new FileReader(file)) {
                values.load(reader);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        fetched = values;
        // The task is already complete here; Firebase's fetch finishes later, over the network.
        return Tasks.forResult(null);
    }

    /** Activates the values of the last successful fetch. */
    public void activateFetched() {
        // Nothing is returned here; Firebase's activateFetched returns a boolean that tells
        // whether any values were activated.
        active = fetched;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    /** The active value as a number, 0 when it is absent or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
