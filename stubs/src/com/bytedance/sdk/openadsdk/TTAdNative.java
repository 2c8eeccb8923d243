// Stand-in for the TT ad SDK's ad loader: every load succeeds, posting a placeholder banner or
// splash ad to the listener through the main looper. The splash timeout is ignored.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The slot is never read: unlike the SDK, which requests the slot's ad and may call onError,
     * this always calls onBannerAdLoad.
     */
    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    // Exactly the callbacks the app implements.
    public interface BannerAdListener {
        void onBannerAdLoad(TTBannerAd ad);

        void onError(int code, String message);
    }

    // Exactly the callbacks the app implements.
    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }
}
