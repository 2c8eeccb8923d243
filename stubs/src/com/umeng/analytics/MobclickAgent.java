// Stand-in for the Umeng analytics SDK's MobclickAgent: every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * This records nothing, where the real agent logs the event for Umeng analytics.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
