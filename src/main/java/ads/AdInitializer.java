/*
 * Starts both ad SDKs from the Application: TT through AdSdkHelper, then GDT.
 */
package ads;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;

public class AdInitializer {
    public static void init(Application app) {
        AdSdkHelper.init(app);
        GDTADManager.getInstance().initWith(app, "YOUR_GDT_APP_ID");
    }
}
