/*
 * Chained setters collect the view's columns, source table and condition. execute then assembles
 * the CREATE VIEW text and runs it on the database passed to execute.
 */
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * Builds and runs "CREATE VIEW name AS SELECT columns FROM table WHERE condition", dropping any
 * view of the same name first.
 */
public class ViewBuilder {

    private final String viewName;

    private SQLiteDatabase database;

    private String[] columns;

    private String table;

    private String where;

    public ViewBuilder(String viewName) {
        this.viewName = viewName;
    }

    public ViewBuilder withDatabase(SQLiteDatabase db) {
        this.database = db;
        return this;
    }

    public ViewBuilder columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    /**
     * The table's toString gives its name.
     */
    public ViewBuilder fromTable(TableAlterBuilder table) {
        this.table = table.toString();
        return this;
    }

    public ViewBuilder where(String where) {
        this.where = where;
        return this;
    }

    public void execute(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE VIEW ").append(viewName).append(" AS SELECT ");
        // Null or empty columns select every column. Otherwise the columns are joined with commas,
        // so {"name","size"} yields SELECT name,size.
        sql.append(columns == null || columns.length == 0 ? "*" : TextUtils.join(",", columns));
        sql.append(" FROM ").append(table);
        if (!TextUtils.isEmpty(where)) {
            sql.append(" WHERE ").append(where);
        }
        // Calling execute again replaces the view instead of failing because the name already
        // exists.
        db.execSQL("DROP VIEW IF EXISTS " + viewName);
        db.execSQL(sql.toString());
    }
}
