/*
 * Base class for ORMLite models whose integer key _id the database generates on insert.
 */
package com.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the ORMLite rows: the generated "_id" key every table shares.
 */
public class BaseOrmModel {
    @DatabaseField(generatedId = true, columnName = "_id")
    public int _id;

    public BaseOrmModel() {
    }
}
