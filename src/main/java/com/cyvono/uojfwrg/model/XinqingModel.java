/*
 * ORMLite entity for table xinqing with title, content, a time kept as text, and an int stateImg
 * that is -1 unless set.
 */
package com.cyvono.uojfwrg.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "xinqing")
public class XinqingModel extends BaseOrmModel {
	@DatabaseField(columnName = "title")
	public String title = "";

	@DatabaseField(columnName = "content")
	public String content = "";

	@DatabaseField(columnName = "time")
	public String time = "";

	@DatabaseField(columnName = "stateImg")
	public int stateImg=-1;

	/**
	 * No-argument constructor that ORMLite uses when building rows from queries.
	 */
	public XinqingModel() {
	}

	public XinqingModel(String title, String content, String time, int stateImg) {
		this.title = title;
		this.content = content;
		this.time = time;
		this.stateImg = stateImg;
	}
}
