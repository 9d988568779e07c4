/*
 * Obtains an IBinder for a system service when the object is built, reaching hidden platform
 * classes through reflection and leaving the result in the public binder field for later use.
 */
package com.tapsdk.tapad.oaid.qiku;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class QikuIdFetcher {
    /**
     * Stays null when the UI marker is absent, the lookup returns nothing or any reflective step
     * throws, so callers must null-check it.
     */
    public IBinder binder = null;

    // On 360UI systems, looks up the "qikuid" system service binder
    public QikuIdFetcher() {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String uiVersion = (String) method.invoke(clazz, "ro.build.uiversion", "");
            if(!uiVersion.contains("360UI")) {
                return;
            } else {
                method = Class.forName("android.os.ServiceManager").getDeclaredMethod("getService", String.class);
                if(method != null) {
                    binder = (IBinder) method.invoke(null, "qikuid");
                }

            }
        } catch (Throwable ignored) {
        }
    }
}
