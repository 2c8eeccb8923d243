// Stand-in for the TT ad SDK's splash ad: its view is a plain placeholder counting down "AD 3",
// "AD 2", "AD 1". Setting the interaction listener posts onAdShow, then ticks once a second
// through the main looper and ends with onAdTimeOver after 3 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final int SECONDS = 3;

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Setting the listener alone starts the show and the countdown. This stub never calls
     * onAdClicked or onAdSkip, which the real SDK reports on user clicks and skips.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
                tick(listener, SECONDS);
            }
        });
    }

    private void tick(final AdInteractionListener listener, final int left) {
        if (left <= 0) {
            listener.onAdTimeOver();
            return;
        }
        view.setText("AD " + left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(listener, left - 1);
            }
        }, 1000);
    }

    // Exactly the callbacks the app implements.
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
