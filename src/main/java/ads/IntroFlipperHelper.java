/*
 * Fills a ViewFlipper with two clickable pages, an introduction page and a tutorial list entry,
 * then starts it cycling. Each page logs a MobclickAgent event and opens its activity from the
 * flipper's context. One shared instance is held by SingletonHolder.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyvono.uojfwrg.IntroductActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.TeachListActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

// 轮播显示介绍页和教程列表入口
public class IntroFlipperHelper {
    private IntroFlipperHelper() {
    }

    public static IntroFlipperHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * lazily without locking.
     */
    private static class SingletonHolder {
        private static IntroFlipperHelper instance = new IntroFlipperHelper();
    }

    /**
     * A null flipper is ignored. Each call appends two more pages without removing existing
     * children, so calling it twice on one flipper shows four.
     */
    public void setupFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        final Context context = flipper.getContext();

        // Inflated with no parent, so root layout attributes in the XML are ignored.
        View introView = LayoutInflater.from(context).inflate(R.layout.view_rhythm_des, null);
        introView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context, "introduct_activity");

                final Intent intent = new Intent(context, IntroductActivity.class);

                context.startActivity(intent);
            }
        });
        flipper.addView(introView);

        View teachView = LayoutInflater.from(context).inflate(R.layout.view_rhythm_teach, null);
        teachView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context, "teachlist_activity");

                final Intent intent = new Intent(context, TeachListActivity.class);
                context.startActivity(intent);
            }
        });
        flipper.addView(teachView);

        flipper.startFlipping();
    }


}
