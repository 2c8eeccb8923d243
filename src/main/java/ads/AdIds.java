/*
 * Mutable TT ids; AdSdkHelper may replace them from stored preferences.
 */
package ads;

public final class AdIds {
    public static String appId = "YOUR_TT_APP_ID";
    public static String splashCodeId = "YOUR_TT_SPLASH_CODE_ID";
    public static String bannerCodeId = "YOUR_TT_BANNER_CODE_ID";
}
