/*
 * Initializes the TT ad SDK at most once and hands out its manager. init builds a config whose app
 * id may come from stored preferences. getAdManager throws until init has run, so AdInitializer
 * must be called before any TT ad is loaded.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;

public class AdSdkHelper {
    /**
     * Set after the first TTAdSdk.init so repeated init calls do nothing.
     */
    private static boolean sdkInitialized;

    public static TTAdManager getAdManager() {
        if (!sdkInitialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private static void initSdk(Context context) {
        if (!sdkInitialized) {
            TTAdSdk.init(context, buildConfig(context));
            sdkInitialized = true;
        }
    }

    public static void init(Context app) {
        initSdk(app);
    }

    private static TTAdConfig buildConfig(Context context) {
        // A stored tou_appid replaces all three AdIds values, with the code ids taken from
        // tou_splash_id and tou_banner_id exactly as returned, even if empty; without it the
        // built-in ids stay.
        String adCode = SharedPrefsUtil.getString(context, "tou_appid");
        if (!TextUtils.isEmpty(adCode)) {
            AdIds.appId = adCode;
            adCode = SharedPrefsUtil.getString(context, "tou_splash_id");
            AdIds.splashCodeId = adCode;
            adCode = SharedPrefsUtil.getString(context, "tou_banner_id");
            AdIds.bannerCodeId = adCode;
        }
        // Direct downloads are allowed on WiFi and 3G network states, and the SDK runs in one
        // process.
        return new TTAdConfig.Builder()
                .appId(AdIds.appId)
                .useTextureView(true)
                .appName("月经期安全期管家")
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI,
                        TTAdConstant.NETWORK_STATE_3G)
                .supportMultiProcess(false)
                .build();
    }

}
