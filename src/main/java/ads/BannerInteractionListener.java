/*
 * Logs TT banner clicks and shows to MobclickAgent using the context of the owner's layout, and
 * makes that layout visible on show.
 */
package ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.umeng.analytics.MobclickAgent;

// 广告交互回调
class BannerInteractionListener implements TTBannerAd.AdInteractionListener {
    /**
     * Gives access to the layout that holds the banner.
     */
    final BannerLoadListener owner;

    BannerInteractionListener(BannerLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        MobclickAgent.onEvent(owner.layout.getContext(), "tou_banner_click");
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.layout.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(owner.layout.getContext(), "tou_banner_show");
    }
}
