/*
 * ORMLite entity for table _weight pairing a weight kept as text with a numeric time column.
 */
package com.cyvono.uojfwrg.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "_weight")
public class WeightModel extends BaseOrmModel {
	@DatabaseField(columnName = "weight")
	public String weight = "";

	@DatabaseField(columnName = "time")
	public long time;
}
