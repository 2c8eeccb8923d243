/*
 * Builds platform intents for sharing content and for opening the app's market page. Both are
 * started with FLAG_ACTIVITY_NEW_TASK, so any Context, not only an activity, can launch them.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtil {

    /**
     * Opens a chooser that sends the text, with the image at imgPath attached when one is given.
     */
    public static void share(Context context, String chooserTitle, String subject, String text, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null, empty or non-file path falls back to a text-only share. Otherwise the file is
        // attached as EXTRA_STREAM with an image type.
        if (imgPath == null || imgPath.length() == 0 || !new File(imgPath).isFile()) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Opens this app's page in the market.
     */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Without an app that handles market: links, the exception is only logged and nothing
            // opens.
            e.printStackTrace();
        }
    }
}
