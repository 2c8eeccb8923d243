package com.cyvono.uojfwrg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvono.uojfwrg.tool.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ads.AdInitializer;

/**
 * The application: MyApplication's set-up, then the ad SDKs and the image loader.
 */
public class App extends MyApplication {

    private static App instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        AdInitializer.init(this);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getInstance() {
        return instance;
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
