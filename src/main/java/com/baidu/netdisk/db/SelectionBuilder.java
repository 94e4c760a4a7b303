/*
 * Collects a table name and parenthesized WHERE fragments with their positional arguments, then
 * passes them to SQLiteDatabase query, update or delete. Calls chain, and nothing resets the
 * state, so one instance builds up one statement. Each of query, update and delete throws
 * IllegalStateException unless table was set first.
 */
package com.baidu.netdisk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the table and WHERE clause of a query, update or delete. Each where call adds one clause,
 * ANDed with the others, and its arguments in order.
 */
public class SelectionBuilder {

    private String table;

    private final StringBuilder selection = new StringBuilder();

    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty selection adds nothing; its arguments must then be empty too.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // Null and the empty string both count as no clause.
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments");
            }
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // Each fragment is wrapped in parentheses so that an OR inside it cannot bind across the
        // AND. For example, where("a=? OR b=?", x, y).where("c=?", z) gives (a=? OR b=?) AND (c=?)
        // with arguments x, y, z.
        this.selection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    private String getSelection() {
        return selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }

    private void assertTable() {
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        assertTable();
        // With no where call the selection is an empty string and the argument array is empty, so
        // the statement covers every row of the table.
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        assertTable();
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        assertTable();
        return db.delete(table, getSelection(), getSelectionArgs());
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + table + ", selection=" + getSelection()
                + ", selectionArgs=" + selectionArgs + "]";
    }
}
