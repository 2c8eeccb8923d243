/*
 * ORMLite entity for table record with a single time column kept as text, empty by default.
 */
package com.cyvono.uojfwrg.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "record")
public class RecordModel extends BaseOrmModel {
	@DatabaseField(columnName = "time")
	public String time = "";

}
