package com.baidu.netdisk.upload.service

/**
 * 镜像1 Service
 */
class NetdiskServiceMirroring1 : NetdiskService()
