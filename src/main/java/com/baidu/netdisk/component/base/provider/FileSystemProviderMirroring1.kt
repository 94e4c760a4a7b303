package com.baidu.netdisk.component.base.provider

/**
 * Mirror 1 of FileSystemProvider
 */
class FileSystemProviderMirroring1 : FileSystemProvider()
