// Stand-in for LitePal's entry point (org.litepal.LitePal): initialize only keeps the
// application context; the app has no LitePal models.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    private LitePal() {
    }

    /**
     * This only stores the context. The real call hands LitePal the context it uses for its
     * database.
     */
    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
