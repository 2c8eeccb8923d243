/*
 * Static helpers that read and write single values in one private SharedPreferences file named by
 * prefsName. Each call looks the file up from the given context; writes commit synchronously and
 * return whether the data reached disk, so calling them on the main thread blocks until the write
 * ends.
 */
package com.cyvono.uojfwrg.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Every method uses the "X_jalvino" file. prefsName is public and non-final, so changing it
 * redirects all later calls.
 */
public class SharedPrefsUtil {
	public static String prefsName = "X_jalvino";

	public static String getString(Context ct, String key, String defValue){
		//得到SharedPreferences对象；
		SharedPreferences sp = ct.getSharedPreferences(prefsName,
			Context.MODE_PRIVATE);
		//读取sp文件中保存的key的值
		return sp.getString(key, defValue);
	}

	//读数据
	public static String getString(Context ct, String key){
		// A missing key gives null.
		return getString(ct, key, null);
	}

	//写数据
	public static boolean putString(Context ct, String key, String value){
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		//设置sp文件中的值;
		editor.putString(key, value);
		//提交数据
		return editor.commit();
	}

	@SuppressLint("NewApi")
	public static Set<String> getStringSet(Context ct, String key){
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		// A missing key gives a new empty set, never null; the returned set must not be modified.
		return sp.getStringSet(key, new HashSet<String>());
	}

	@SuppressLint("NewApi")
	public static boolean putStringSet(Context ct, String key, Set<String> values){
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A null set removes the key.
		editor.putStringSet(key, values);
		return editor.commit();
	}

	public static boolean putLong(Context ct, String key, long value){
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		//设置sp文件中的值;
		editor.putLong(key, value);
		return editor.commit();
	}

	public static long getLong(Context ct, String key) {
		// A missing key gives -1, so a stored -1 cannot be told apart from absence.
		return getLong(ct, key, -1);
	}
	public static long getLong(Context ct, String key, long defVal){
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		return sp.getLong(key, defVal);
	}
}
