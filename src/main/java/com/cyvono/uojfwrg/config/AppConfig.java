/*
 * Compile-time string constants read elsewhere; PACKAGE_NAME is an alias of packageName, so the
 * two always hold the same value.
 */
package com.cyvono.uojfwrg.config;

/**
 * Build constants: the version shown in About, the R package, the market id and the channel
 * (the manifest's UMENG_CHANNEL).
 */
public class AppConfig {
    public static final String versionName = "1.0";
    public static final String packageName = "com.cyvono.uojfwrg";
    public static final String PACKAGE_NAME = packageName;
    public static final String CHANNEL = "official";
}
