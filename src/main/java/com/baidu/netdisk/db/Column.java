/*
 * Builds SQLite expressions around a column name, inserted unquoted, plus SQL type names for table
 * definitions.
 */
package com.baidu.netdisk.db;

import unnamed.MiscUtils;

/**
 * Represents a column of the table constructed
 */
public class Column {

    public interface Type {
        String INTEGER = "INTEGER";
        String BOOLEAN = "BOOLEAN";
        String BIGINT = "BIGINT";
        String TEXT = "TEXT";
    }

    private final String columnName;

    public Column(String columnName) {
        this.columnName = columnName;
    }

    public String getDatetimeExpression() {
        // unixepoch reads the column as seconds since 1970, and localtime shifts the result to the
        // device's time zone.
        return MiscUtils.appendTwo(new StringBuilder("DATETIME("), columnName, ", 'unixepoch','localtime')");
    }
    public String getLengthExpression() {
        return MiscUtils.appendTwo(new StringBuilder("LENGTH("), columnName, ")");
    }
}
