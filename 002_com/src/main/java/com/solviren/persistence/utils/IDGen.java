/*
 * Builds a unique string from the local host address and a java.rmi.server.UID under one shared
 * lock, caching the host address in a static field after the first successful lookup.
 */
package com.solviren.persistence.utils;

import java.net.InetAddress;
import java.rmi.server.UID;

public class IDGen {
    static Object lock = new Object();
    static InetAddress address = null;

    public static String generateUID() {
        String uid;
        synchronized(IDGen.lock) {
            StringBuffer idbuf = new StringBuffer();
            byte addr[] = getAddress();

            for(int i = 0; i < addr.length; i++) {
                // Masking maps signed bytes to 0..255, e.g. -64 to 192, written "c0"; there is no
                // zero padding.
                idbuf.append(Integer.toString(addr[i] & 0xff, 16));
            }
            idbuf.append(":");
            idbuf.append(new UID());

            uid = idbuf.toString();
            uid = uid.replace(':', '-');
        }
        return uid;
    }

    private static byte[] getAddress() {
        // If the lookup fails, these four zero bytes are what gets returned.
        byte[] addr = new byte[4];

        if (IDGen.address == null) {
            try {
                IDGen.address = InetAddress.getLocalHost();
            } catch(Exception e) {
                // just incase not running a network interface
            }
        }
        if (IDGen.address != null) {
            addr = IDGen.address.getAddress();
        }

        return addr;
    }
}
