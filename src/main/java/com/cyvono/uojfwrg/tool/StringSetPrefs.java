/*
 * Saves and loads string sets under string keys, committing each write synchronously and returning
 * whether it succeeded.
 */
package com.cyvono.uojfwrg.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Uses its own file, "X_jalvino2", apart from SharedPrefsUtil's, so equal keys do not collide.
 */
public class StringSetPrefs {
	public static String prefsName = "X_jalvino2";

	@SuppressLint("NewApi")
	public static boolean saveStringSet(Context ct, String key, Set<String> values){
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putStringSet(key, values);
		return editor.commit();
	}

	@SuppressLint("NewApi")
	public static Set<String> loadStringSet(Context ct, String key) {
		SharedPreferences sp = ct.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		// A missing key gives a new empty set rather than null.
		return sp.getStringSet(key, new HashSet<String>());
	}

}
