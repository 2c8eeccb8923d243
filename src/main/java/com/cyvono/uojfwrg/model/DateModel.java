/*
 * ORMLite entity for table CalendarModel; localDate has no DatabaseField annotation, so only
 * title, isToday, state and time are stored.
 */
package com.cyvono.uojfwrg.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.LocalDate;

@DatabaseTable(tableName = "CalendarModel")
public class DateModel {

	@DatabaseField(columnName = "title")
	public String title = "";

	@DatabaseField(columnName = "isToday")
	public boolean isToday;

	@DatabaseField(columnName = "state")
	public int state;

	@DatabaseField(columnName = "time")
	public long time;

	//当前时间
	public LocalDate localDate;

	public DateModel() {
	}

	public DateModel(String title, int state, boolean isToday, LocalDate localDate) {
		this.title = title;
		this.state = state;
		this.isToday = isToday;
		this.localDate = localDate;
		// time is localDate's start of day in the default time zone, as epoch milliseconds; a null
		// localDate throws here.
		time =localDate.toDate().getTime();

	}
}
