/*
 * Declares ChecksumCache, a class with no fields, methods, constructor parameters or explicit
 * supertype.
 */
package com.baidu.netdisk.upload.api

class ChecksumCache
