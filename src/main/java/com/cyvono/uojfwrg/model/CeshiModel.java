/*
 * ORMLite entity for table ceshi, adding one title column that defaults to an empty string.
 */
package com.cyvono.uojfwrg.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ceshi")
public class CeshiModel extends BaseOrmModel {
	@DatabaseField(columnName = "title")
	public String title = "";

}
