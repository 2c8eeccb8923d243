/*
 * Stateless static helpers for screen density, package lookup, stream reading and JPEG saving.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MiscUtils {

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds to the nearest pixel: 60 dp at density 1.5 is
        // (int)(90 + 0.5) = 90 px, and 1 dp at 2.75 is (int)3.25 = 3 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; the exception is the not-installed signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Loops until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The finally closes the caller's stream even when reading fails.
            in.close();
        }
    }

    public static void saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        // mkdirs creates missing parents; try-with-resources closes the file, and a write failure
        // is only logged.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
