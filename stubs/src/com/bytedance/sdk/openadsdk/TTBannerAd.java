// Stand-in for the TT ad SDK's banner ad: its view is a plain "AD" placeholder; setting the
// interaction listener posts onAdShow to the main looper. Slide interval and dislike callback are
// only kept.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int slideIntervalMs;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTBannerAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public View getBannerView() {
        return view;
    }

    public void setSlideIntervalTime(int intervalMs) {
        slideIntervalMs = intervalMs;
    }

    /**
     * The SDK calls onAdShow when the banner is displayed; this calls it once whether or not the
     * view is ever attached, and never onAdClicked.
     */
    public void setBannerInteractionListener(final AdInteractionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
            }
        });
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    // Exactly the callbacks the app implements.
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
