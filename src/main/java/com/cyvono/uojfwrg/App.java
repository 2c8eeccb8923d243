/*
 * Runs MyApplication's set-up, then the ad SDK, then sets up the shared image loader with its
 * default configuration. The instance is kept in a static field so any code can reach the
 * application Context. Runnables can be posted to the main thread through a handler tied to the
 * main looper.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvono.uojfwrg.model.KnowledgeModel;
import com.cyvono.uojfwrg.tool.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import ads.AdInitializer;

/**
 * The application: MyApplication's set-up, then the ad SDKs and the image loader.
 */
public class App extends MyApplication {

    private static App instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getInstance already returns this object during
        // MyApplication's own set-up; it stays null until onCreate starts.
        instance = this;
        super.onCreate();
        AdInitializer.init(this);
        // An earlier initialisation would otherwise stay in effect, so it is destroyed and the
        // loader is set up again with the default configuration built from this Context.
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

    /** The knowledge items LeftContentActivity shows by position. */
    public List<KnowledgeModel> getKnowledgeList() {
        List<KnowledgeModel> list = new ArrayList<KnowledgeModel>();
        list.add(new KnowledgeModel("月经周期", "月经周期是从这次月经第一天到下次月经第一天的天数，多在21到35天之间，平均约28天。"));
        list.add(new KnowledgeModel("安全期", "排卵期以外的日子称为安全期，受孕机会较小；排卵可能提前或推迟，安全期并不绝对安全。"));
        list.add(new KnowledgeModel("易孕期", "排卵日和它前后的几天合称易孕期，这几天受孕机会最大，备孕可留意这段时间。"));
        list.add(new KnowledgeModel("经期护理", "经期注意保暖，少吃生冷辛辣，睡眠充足，适量活动，勤换卫生用品。"));
        return list;
    }
}
