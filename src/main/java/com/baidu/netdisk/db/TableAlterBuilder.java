/*
 * Queues column definitions for one table and turns each into an ALTER TABLE ADD COLUMN statement
 * run on a given SQLiteDatabase; calls can be chained because each mutator returns the builder.
 */
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 单个表字段更新步骤
 *
 */
public class TableAlterBuilder {
    
    private final String tableName;
    
    private final StringBuilder buffer;

    private final ArrayList<String> columns;
    
    public TableAlterBuilder(String tableName) {
        super();
        this.tableName = tableName;
        this.buffer = new StringBuilder();
        this.columns = new ArrayList<String>();
    }

    /**
     * 执行添加字段的sql语句
     */
    public TableAlterBuilder execute(SQLiteDatabase db) {
        
        try {
            for (String column : columns) {
                // Columns run in insertion order; for example addColumn("size", "INTEGER") on
                // table t yields ALTER TABLE t ADD COLUMN size INTEGER.
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
            }
        } finally {
            //清空所有添加的字段
            columns.clear();
        }
        
        return this;
    }

    /**
     * 追加新加字段
     */
    public TableAlterBuilder addColumn(String columnName, String columnType) {
        columns.add(columnName + " " + columnType);
        return this;
    }

    /**
     * 创建更新表语句
     */
    public String build() {

        if (buffer.length() == 0) {
            // 缓冲为空时返回表名
            return toString();
        }

        String sql = buffer.toString();
        // Clearing after reading means buffered text is returned once; a repeat call gets the
        // table name instead.
        buffer.setLength(0);

        return sql;
    }

    @Override
    public String toString() {
        return tableName;
    }
}
