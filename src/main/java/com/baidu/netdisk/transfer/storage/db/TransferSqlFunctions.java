/*
 * Returns SQL text fragments for schema statements; nothing is executed here.
 */
package com.baidu.netdisk.transfer.storage.db;

/**
 * 传输数据库建表、建视图时用到的SQL函数片段
 */
public class TransferSqlFunctions {

    /**
     * 当前时间的毫秒时间戳，可作为列的默认值
     */
    public String getCurrentMillisecondsTimestamp() {
        // Whole seconds times 1000, so the millisecond part is always zero.
        return "(strftime('%s','now')*1000)";
    }

    /**
     * 把毫秒时间戳列格式化为本地时间的文本
     */
    public String formateDate(String column) {
        return "strftime('%Y-%m-%d %H:%M:%S'," + column + "/1000,'unixepoch','localtime')";
    }
}
