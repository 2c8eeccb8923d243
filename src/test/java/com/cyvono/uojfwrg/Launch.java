/*
 * Drives the app screen by screen under Robolectric, the way the launcher would. It picks the
 * first activity, builds and shows it, then follows the intents that screen starts, for up to
 * twelve screens. For each screen it prints the class and the visible texts. When the decor view
 * has a non-zero size, it also draws the screen onto a white bitmap and saves it as a numbered
 * PNG. A single intent variable drives the loop: it is cleared after each screen and refilled only
 * by the first started intent aimed at this app's own package.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (not a test of its own): runs the app as Android would. It starts the LAUNCHER
 * activity (or the activity named by -Dscreen=...), then each activity the current one starts;
 * for each screen it prints the activity's name and the texts it shows, and writes
 * target/screens/NN-Name.png.
 */
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent;
        // An empty property, or one starting with "$", means no screen was named, so the launcher
        // entry is resolved from the package instead.
        if (screen.isEmpty() || screen.startsWith("$")) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            // found.get(0) throws if the package has no MAIN/LAUNCHER activity; when there are
            // several, the first match wins.
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, screen);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of twelve stops two screens that start each other from looping forever, and it
        // keeps the NN prefix in 01..12.
        for (int n = 1; n <= 12 && intent != null; n++) {
            ComponentName c = intent.getComponent();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
            settle(3000);
            View root = a.getWindow().getDecorView();
            System.out.println("== screen " + n + ": " + cls.getName());
            System.out.println("   texts: " + texts(root));
            String name = String.format("%02d-%s.png", n, cls.getSimpleName());
            // A decor view that was never measured has zero width or height; createBitmap rejects
            // that, so such a screen gets texts but no picture.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                canvas.drawColor(Color.WHITE);
                root.draw(canvas);
                try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   picture: target/screens/" + name);
            }
            intent = null;
            // Drains every intent this screen started; out-of-package ones are only printed, and
            // if none is in-package, intent stays null and the walk ends.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    intent = next;
                    break;
                }
                System.out.println("   (started outside the app: " + next + ")");
            }
        }
    }
}
