/*
 * Chooses and loads splash, banner and native express ads from two SDKs, TT and GDT, using weights
 * and switches read through SharedPrefsUtil, and reports outcomes through AdEventListener while
 * logging events to MobclickAgent. A single shared instance holds context, container and listener
 * fields that each public call overwrites and that the private loaders and SDK callbacks read
 * later, so showSplash or showSplashFallback must run before the splash loaders. A weight is the
 * first digit of a stored value, and some paths also require that value to contain
 * GlobalState.imagePath.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

public class AdBannerSplashManager {
    /**
     * Created by getInstance on first use and shared by every caller afterwards.
     */
    private static AdBannerSplashManager instance;

    /**
     * Overwritten by each show or load call; the splash loaders and all SDK callbacks read
     * whatever context was set last.
     */
    private Context context;
    /**
     * Non-null after the first loadNativeExpress, which then skips further loads until clear()
     * resets it.
     */
    private NativeExpressAD nativeAd;
    /**
     * Splash container set by showSplash or showSplashFallback; loadTouSplash and loadGdtSplash
     * put their ad into it.
     */
    private ViewGroup container;
    /**
     * Receives splash outcomes; set by showSplash or showSplashFallback.
     */
    private AdEventListener splashListener;
    /**
     * Set by loadNativeExpress and nulled by clear; the native ad callbacks read it at event time.
     */
    private AdEventListener nativeListener;
    /**
     * Notified by the GDT banner callbacks only when non-null.
     */
    private AdEventListener bannerListener;

    public static AdBannerSplashManager getInstance() {
        if (instance == null) {
            instance = new AdBannerSplashManager();
        }
        return instance;
    }

    /**
     * Lets the next loadNativeExpress build and load a new NativeExpressAD instead of returning
     * early. The old ad's callbacks read the same listener field, so they notify whichever
     * listener is set when they fire.
     */
    public void clear() {
        nativeListener = null;
        nativeAd = null;
    }

    /**
     * Hands off to loadNativeExpress only when the stored value qualifies; otherwise nothing loads
     * and the listener is never called.
     */
    public void showGdtBanner(RelativeLayout container, AdEventListener listener) {
        context = container.getContext();
        String adCode = SharedPrefsUtil.getString(container.getContext(), "gdt_banner");
        // The native ad loads only when the stored gdt_banner value contains
        // GlobalState.imagePath; before LogoActivity has stored it there is none.
        if (!TextUtils.isEmpty(adCode) && adCode.contains(GlobalState.imagePath)) {
            loadNativeExpress(container, listener);
        }
    }

    /**
     * Creates one NativeExpressAD with full width and automatic height and requests a single ad.
     * The listener is kept in a field, but the callbacks capture this call's container, so while
     * nativeAd is non-null later calls only replace the listener and their containers are never
     * filled.
     */
    public void loadNativeExpress(final RelativeLayout container, AdEventListener listener) {
        context = container.getContext();
        nativeListener = listener;
        context.getPackageName();
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (nativeAd == null) {
            nativeAd = new NativeExpressAD(context, adSize, "YOUR_GDT_NATIVE_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first ad of the list is shown; a null or empty list leaves the
                    // container unchanged. Earlier children are removed so the container holds
                    // just this ad view.
                    if (list != null && list.size() > 0) {
                        NativeExpressADView adView = list.get(0);
                        container.removeAllViews();
                        container.addView(adView);
                        adView.render();

                        MobclickAgent.onEvent(context, "gdt_native_show");
                        if (nativeListener != null) {
                            nativeListener.onAdEvent("gdt_native", "show", -1024);
                        }
                    }
                }

                // A failed load reports nothing to nativeListener.
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    MobclickAgent.onEvent(context, "gdt_native_click");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    if (nativeListener != null) {
                        nativeListener.onAdEvent("gdt_native", "close", -1024);
                    }
                    MobclickAgent.onEvent(context, "gdt_native_close");
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                }
            });
            // The container is hidden before the single-ad request made by loadAD(1).
            container.setVisibility(View.GONE);
            nativeAd.loadAD(1);
        }
    }

    // 决定显示广点通banner还是头条banner
    public void showBanner(RelativeLayout container) {
        // Picks one banner network at random in proportion to the first digits of tou_banner and
        // gdt_banner; a null container or both weights zero loads nothing. Example: tou 3 and gdt
        // 1 give total 4, rand in 1..40, and GDT wins for 1..10, one time in four. A non-digit
        // first character makes parseInt throw NumberFormatException.
        if (container != null) {
            // Sets the shared context that loadTouBanner uses to create the TT loader.
            context = container.getContext();
            String adCode = SharedPrefsUtil.getString(container.getContext(), "tou_banner");
            int touWeight = 0;
            int gdtWeight = 0;
            if (!TextUtils.isEmpty(adCode)) {
                touWeight = Integer.parseInt(adCode.substring(0, 1));
            }
            adCode = SharedPrefsUtil.getString(container.getContext(), "gdt_banner");
            if (!TextUtils.isEmpty(adCode)) {
                gdtWeight = Integer.parseInt(adCode.substring(0, 1));
            }
            int total = touWeight + gdtWeight;
            if (total != 0) {
                int rand = new Random().nextInt(total * 10) + 1;
                if (rand <= gdtWeight * 10) {
                    loadGdtBanner(container, 60);
                } else {
                    loadTouBanner(container);
                }
            }
        }
    }

    // 加载头条广告
    private void loadTouBanner(RelativeLayout container) {
        if (container == null) {
            return;
        }
        // Requires AdSdkHelper to be initialized, since getAdManager throws a RuntimeException
        // otherwise.
        TTAdNative ttAdNative = AdSdkHelper
                .getAdManager().createAdNative(context);
        // Uses the banner code id currently in AdIds, which AdSdkHelper may have replaced from
        // stored values; 1080x257 is the accepted image size passed to the SDK.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdIds.bannerCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 257)
                .build();
        ttAdNative.loadBannerAd(adSlot, new BannerLoadListener(this, container));
    }

    // 加载广点通广告
    private void loadGdtBanner(final RelativeLayout container, int heightDp) {
        if (container == null) {
            return;
        }
        // The cast below requires the container to belong to an Activity, otherwise it throws
        // ClassCastException.
        final Context actContext = container.getContext();
        UnifiedBannerView banner = new UnifiedBannerView((Activity) actContext, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            // Makes visible the container that is hidden just before loadAD.
            @Override
            public void onADReceive() {
                if (bannerListener != null) {
                    bannerListener.onAdEvent("gdt_banner", "show", -1024);
                }
                container.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(actContext, "gdt_banner_show");
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                if (bannerListener != null) {
                    bannerListener.onAdEvent("gdt_banner", "close", -1024);
                }
                MobclickAgent.onEvent(actContext, "gdt_banner_close");
            }

            @Override
            public void onADClicked() {
                MobclickAgent.onEvent(actContext, "gdt_banner_click");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        banner.setRefresh(30);
        // heightDp is converted to pixels; the banner fills the width, and a wrap_content
        // container takes only its height.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                MiscUtils.dpToPx(heightDp));
        // A later call for the same container replaces the earlier banner instead of stacking.
        container.removeAllViews();
        container.addView(banner, bannerParams);
        // GONE keeps the empty slot from taking space while loading; a failed load (onNoAD) leaves
        // it hidden.
        container.setVisibility(View.GONE);
        banner.loadAD();
    }

    /**
     * Loads a TT splash into the container field when tou_splash contains GlobalState.imagePath.
     * count 1 means no further fallback, so failures go to splashListener; any other count hands a
     * failure or missing config to loadGdtSplash with count 1, keeping the fallback to one hop. A
     * timeout always reports onNoAD without falling back.
     */
    private void loadTouSplash(final int count, final View adView) {
        String adCode = SharedPrefsUtil.getString(context, "tou_splash");
        if (!TextUtils.isEmpty(adCode) && adCode.contains(GlobalState.imagePath)) {
            TTAdNative ttAdNative = AdSdkHelper.getAdManager().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdIds.splashCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1536)
                    .build();
            // 2000 is the load timeout in milliseconds; once it passes, onTimeout reports onNoAD.
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, String message) {
                    if (count == 1) {
                        if (splashListener != null) {
                            // The SDK error code goes into the status text, while the code
                            // argument stays -1024.
                            splashListener.onAdEvent("touSplash", "onNoAD code = " + code, -1024);
                        }
                    } else {
                        loadGdtSplash(1, adView);
                    }
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad returns without reporting anything to splashListener.
                    if (ad == null) {
                        return;
                    }
                    View splashView = ad.getSplashView();
                    // Uses the container field set by showSplash; earlier children are removed so
                    // only the splash view remains.
                    container.removeAllViews();
                    container.addView(splashView);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            MobclickAgent.onEvent(context, "tou_splash_cilck");
                            if (splashListener != null) {
                                splashListener.onAdEvent("touSplash", "click", -1024);
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            MobclickAgent.onEvent(context, "tou_splash_show");
                        }

                        @Override
                        public void onAdSkip() {
                            if (splashListener != null) {
                                splashListener.onAdEvent("touSplash", "closed", -1024);
                            }
                        }

                        // Running out of time is reported like a skip, as closed.
                        @Override
                        public void onAdTimeOver() {
                            onAdSkip();
                        }
                    });
                }

                @MainThread
                @Override
                public void onTimeout() {
                    if (splashListener != null) {
                        splashListener.onAdEvent("touSplash", "onNoAD", -1024);
                    }
                }
            }, 2000);
        } else {
            // Without TT config, count 0 falls back to GDT once, while count 1 reports onNoAD
            // under the tag onNoAD.
            if (count == 0) {
                loadGdtSplash(1, adView);
            } else {
                if (splashListener != null) {
                    splashListener.onAdEvent("onNoAD", "onNoAD", -1024);
                }
            }
        }
    }

    /**
     * Fetches a GDT splash into the container field with adView as the skip view. adView must be a
     * TextView because onADTick casts it to write the countdown, and it becomes visible once the
     * ad is presented. count follows the loadTouSplash rule: 1 reports the error with the SDK
     * code, any other value retries TT once.
     */
    private void loadGdtSplash(final int count, final View adView) {
        SplashAD splashAD = new SplashAD(context, adView, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (splashListener != null) {
                    splashListener.onAdEvent("gdtSplash", "closed", -1024);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (count == 1) {
                    if (splashListener != null) {
                        splashListener.onAdEvent("gdtSplash", "error", adError.getErrorCode());
                    }
                } else {
                    loadTouSplash(1, adView);
                }
            }

            @Override
            public void onADPresent() {
                MobclickAgent.onEvent(context, "gdt_splash_show");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADClicked() {
                if (splashListener != null) {
                    splashListener.onAdEvent("gdtSplash", "click", -1024);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // For example, 2600 ms left becomes 2.6, rounds to 3 and is shown as "点击跳过 3".
                float secondsLeft = (float) millisUntilFinished / 1000;
                int seconds = Math.round(secondsLeft);
                String skipText = String.format("点击跳过 %d", seconds);
                ((TextView) adView).setText(skipText);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        }, 3000);
        splashAD.fetchAndShowIn(container);
    }

    // 按权重选择头条或广点通开屏广告
    public void showSplash(SplashAD splashAD, ViewGroup adContainer, View splashView,
                           AdEventListener listener) {
        // Stores these first because the splash loaders and their callbacks read the fields rather
        // than parameters.
        splashListener = listener;
        container = adContainer;
        context = adContainer.getContext();

        String adCode = SharedPrefsUtil.getString(context, "tou_splash");
        int touWeight = 0;
        int gdtWeight = 0;
        // Weights come from the first digit of tou_splash and gdt_splash; a non-digit first
        // character throws NumberFormatException.
        if (!TextUtils.isEmpty(adCode)) {
            touWeight = Integer.parseInt(adCode.substring(0, 1));
        }
        adCode = SharedPrefsUtil.getString(context, "gdt_splash");
        if (!TextUtils.isEmpty(adCode)) {
            gdtWeight = Integer.parseInt(adCode.substring(0, 1));
        }
        int total = touWeight + gdtWeight;

        // Both weights zero, including both values empty, is reported at once as onNoAD with no
        // load.
        if (total == 0) {
            if (listener != null) {
                listener.onAdEvent("onNoAD", "onNoAD", -1024);
            }
        } else {
            // rand runs from 1 to total*10, and TT wins for rand up to touWeight*10, so the odds
            // equal touWeight/total. Example: tou 2 and gdt 3 give rand in 1..50, with TT for
            // 1..20, 40 percent.
            int rand = new Random().nextInt(total * 10) + 1;
            if (rand <= touWeight * 10) {
                loadTouSplash(1, splashView);
            } else {
                // adCode now holds gdt_splash. The caller's SplashAD is shown only when that value
                // contains GlobalState.imagePath, and this method attaches no listener to it;
                // otherwise TT is tried, whose own config check may still end in onNoAD.
                if (!TextUtils.isEmpty(adCode) && adCode.contains(GlobalState.imagePath)) {
                    splashAD.fetchAndShowIn(container);
                } else {
                    loadTouSplash(1, splashView);
                }
            }
        }
    }

    /**
     * Runs the same weighted choice as showSplash step for step, with the same fields, events and
     * fallbacks.
     */
    public void showSplashFallback(SplashAD splashAD, ViewGroup adContainer, View splashView,
                                   AdEventListener listener) {
        splashListener = listener;
        container = adContainer;
        context = adContainer.getContext();

        String adCode = SharedPrefsUtil.getString(context, "tou_splash");
        int touWeight = 0;
        int gdtWeight = 0;
        if (!TextUtils.isEmpty(adCode)) {
            touWeight = Integer.parseInt(adCode.substring(0, 1));
        }
        adCode = SharedPrefsUtil.getString(context, "gdt_splash");
        if (!TextUtils.isEmpty(adCode)) {
            gdtWeight = Integer.parseInt(adCode.substring(0, 1));
        }
        int total = touWeight + gdtWeight;

        if (total == 0) {
            if (listener != null) {
                listener.onAdEvent("onNoAD", "onNoAD", -1024);
            }
        } else {
            int rand = new Random().nextInt(total * 10) + 1;
            if (rand <= touWeight * 10) {
                loadTouSplash(1, splashView);
            } else {
                if (!TextUtils.isEmpty(adCode) && adCode.contains(GlobalState.imagePath)) {
                    splashAD.fetchAndShowIn(container);
                } else {
                    loadTouSplash(1, splashView);
                }
            }
        }
    }

    /**
     * tag names the source, such as gdt_native, touSplash or gdtSplash, and status names the
     * event. code carries an SDK error code only for the gdtSplash error event; every other event
     * passes -1024.
     */
    public interface AdEventListener {
        void onAdEvent(String tag, String status, int code);
    }
}
