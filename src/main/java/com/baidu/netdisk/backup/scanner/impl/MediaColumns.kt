package com.baidu.netdisk.backup.scanner.impl

/** 媒体库查询的列：_id 与 _data */
val mediaColumns = arrayOf("_id", "_data")
