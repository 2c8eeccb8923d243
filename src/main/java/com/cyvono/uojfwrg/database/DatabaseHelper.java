/*
 * Opens the SQLite file "jalvino.db" at schema version 1. When the file is first created, it makes
 * the xinqing table with id, title, content, time and stateImg columns.
 */
package com.cyvono.uojfwrg.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 	数据库模型: 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context){
		super(context, "jalvino.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//心情
		String sql="create table "+"xinqing"+"(_id integer primary key," +"title text," +"content text," +"time text," +"stateImg integer" +")";
		db.execSQL(sql);
	}

	/**
	 * This method is empty, so raising the version passed to super leaves the existing tables
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
