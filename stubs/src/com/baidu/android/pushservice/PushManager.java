// Stand-in for the Baidu push SDK's PushManager: startWork only logs; no push service is started.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork (stand-in) loginType=" + loginType + " apiKey=" + apiKey);
    }
}
