/*
 * Handles one TT banner load for one layout. A loaded banner replaces the layout's children and
 * gets interaction and dislike callbacks that reach the layout through this object, while an error
 * empties the layout.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.cyvono.uojfwrg.util.MiscUtils;

/**
 * Puts a loaded TT banner into layout, which takes only its height; BannerInteractionListener
 * makes the layout visible once the banner is shown.
 */
class BannerLoadListener implements TTAdNative.BannerAdListener {
    final RelativeLayout layout;

    BannerLoadListener(AdBannerSplashManager manager, RelativeLayout layout) {
        this.layout = layout;
    }

    // 横幅广告加载完成
    @Override
    public void onBannerAdLoad(final TTBannerAd ad) {
        // A null ad or view returns without touching the layout, so any earlier banner stays.
        if (ad == null) {
            return;
        }
        View bannerView = ad.getBannerView();
        if (bannerView == null) {
            return;
        }
        // Carousel interval of 30 seconds, given in milliseconds.
        ad.setSlideIntervalTime(30 * 1000);
        layout.removeAllViews();

        // Fixed 70 dp height, converted to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MiscUtils.dpToPx(70.0F));
        layout.addView(bannerView, params);
        ad.setBannerInteractionListener(new BannerInteractionListener(this));
        ad.setShowDislikeIcon(new DislikeCallback(this));
    }

    @Override
    public void onError(int code, final String message) {
        layout.removeAllViews();
    }
}
