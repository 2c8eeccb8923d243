/*
 * Initializes LitePal with the application at process start, then passes the application to i.a.
 */
package com.cyvono.uojfwrg.tool;

import com.android.volley.toolbox.i;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication  {

	@Override
	public void onCreate() {
		super.onCreate();
		LitePal.initialize(this);
		i.a(this);
	}

}
