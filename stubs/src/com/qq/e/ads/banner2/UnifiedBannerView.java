// Stand-in for the GDT ad SDK's banner view: loadAD fills it with a plain "AD" placeholder and
// posts onADReceive and onADExposure to the main looper. The refresh interval is only kept.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * The interval is only stored. The real view reloads the banner at this interval, but this
     * stub never refreshes.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    /**
     * This always succeeds with a placeholder and never calls onNoAD or the click callbacks. The
     * real SDK fetches an ad over the network.
     */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("AD");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                removeAllViews();
                addView(placeholder, new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }
}
