/*
 * ORMLite row in table rhythm_record holding one recorded day's time, keyed by the inherited
 * generated _id.
 */
package com.jalvino.calendar;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One recorded period day: record_time is that day at 10:01:01 local time, in whole seconds.
 */
@DatabaseTable(tableName = "rhythm_record")
public class RhythmRecord extends BaseOrmModel {
    @DatabaseField(columnName = "record_time")
    public long record_time;

    public RhythmRecord() {
    }
}
