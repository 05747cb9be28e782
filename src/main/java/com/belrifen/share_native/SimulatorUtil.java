/*
 * Exposes one shared instance whose check compares Build fields against markers that emulators
 * report, and answers true on the first match.
 */
package com.belrifen.share_native;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the Build values emulators report.
 */
public class SimulatorUtil {

    /**
     * Eager static instance, so instance() never returns null and needs no locking.
     */
    private static final SimulatorUtil INSTANCE = new SimulatorUtil();

    public static SimulatorUtil instance() {
        return INSTANCE;
    }

    public boolean simulator(Context context) {
        // The check stops at the first match. The last clause is the only one that needs two
        // fields, brand and device, to agree.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_gphone")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
