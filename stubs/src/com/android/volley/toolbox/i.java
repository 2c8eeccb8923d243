// Stand-in for an obfuscated class (com.android.volley.toolbox.i) from a bundled SDK, called once
// from MyApplication: a no-op.
package com.android.volley.toolbox;

import android.content.Context;

public class i {
    private i() {
    }

    public static void a(Context context) {
    }
}
