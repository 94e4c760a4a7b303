package com.baidu.netdisk.component.base.provider

/**
 * Mirror 2 of FileSystemProvider
 */
class FileSystemProviderMirroring2 : FileSystemProvider()
