// Stand-in for the GDT ad SDK's splash ad: fetchAndShowIn puts a plain "AD" placeholder in the
// container, reports loaded/present/exposure, ticks once a second for 3 s and is then dismissed.
// All callbacks are posted to the main looper.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private static final long DURATION_MS = 3000;
    private static final long TICK_MS = 1000;

    private final Context context;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * skipView, posId and fetchDelay are ignored in this stub.
     */
    public SplashAD(Context context, View skipView, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * This never calls onNoAD or onADClicked, while the real SDK fetches an ad over the network
     * and can fail. Here onADTick gets 3000, 2000 and 1000 before onADDismissed.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView placeholder = new TextView(context);
                placeholder.setText("AD");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADLoaded(System.currentTimeMillis() + DURATION_MS);
                listener.onADPresent();
                listener.onADExposure();
                tick(DURATION_MS);
            }
        });
    }

    private void tick(final long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - TICK_MS);
            }
        }, TICK_MS);
    }
}
