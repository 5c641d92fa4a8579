// Stand-in for the VPN library (not served). It parses the profile and records the connection in
// the library's log; the tunnel itself needs a device and is not started.
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.FileWriter;
import java.io.IOException;

public class OpenVpnApi {

    /** Starts the VPN with an OpenVPN profile's text. */
    public static void startVpn(Context context, String profile, String user, String password)
            throws RemoteException {
        String host = null;
        String port = "1194";
        String proto = "udp";
        for (String line : profile.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1) {
                host = words[1];
                if (words.length > 2) {
                    port = words[2];
                }
            } else if (words[0].equals("proto") && words.length > 1) {
                proto = words[1];
            }
        }
        if (host == null) {
            throw new RemoteException("The profile names no remote server");
        }
        try (FileWriter log = new FileWriter(VpnStatus.log(), true)) {
            log.write("connect " + host + " " + port + " " + proto + "\n");
        } catch (IOException e) {
            throw new RemoteException("The VPN log can't be written: " + e.getMessage());
        }
    }
}
