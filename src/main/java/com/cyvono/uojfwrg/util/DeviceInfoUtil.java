/*
 * Two stateless static helpers; getAndroidId turns a null from Settings.Secure into an empty
 * string, so callers can compare or join the result without a null check, while sync takes the id
 * and does nothing with it.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device information for LogoActivity: the device id read through the content resolver, and the
 * background sync of it.
 */
public class DeviceInfoUtil {

    /** The device's Android id, or "" when the system has none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Called off the main thread with the id. The tree names no endpoint that receives device
     * information, so there is nothing to send it to and nothing is done.
     */
    public static void sync(Context context, String deviceId) {
    }
}
