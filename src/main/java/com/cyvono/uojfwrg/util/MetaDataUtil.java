/*
 * Looks up the app's own package with GET_META_DATA and converts whatever value is found with
 * String.valueOf, so integer or boolean meta-data come back as text.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads a meta-data value of the application from the manifest.
 */
public class MetaDataUtil {

    /**
     * Returns null when the manifest has no such meta-data.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData itself is null when the manifest declares no meta-data at all.
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
