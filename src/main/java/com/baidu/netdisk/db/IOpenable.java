package com.baidu.netdisk.db;

/**
 * Gives access to the open helper of the current account's database, or null when there is none.
 */
public interface IOpenable {

    BaseSQLiteOpenHelper getOpenHelper();
}
