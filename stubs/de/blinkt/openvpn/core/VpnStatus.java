// Stand-in for the VPN library's core (not served): it keeps the folder of the library's log.
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {
    private static File folder;

    /** Keeps the folder for the library's log. */
    public static void initLogCache(File cacheDir) {
        folder = cacheDir;
    }

    public static File log() {
        return new File(folder, "openvpn.log");
    }
}
