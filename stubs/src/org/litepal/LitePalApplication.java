// Stand-in for LitePal's base Application class (org.litepal.LitePalApplication): a plain
// Application.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
