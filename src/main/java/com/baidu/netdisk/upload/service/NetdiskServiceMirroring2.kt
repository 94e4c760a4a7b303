package com.baidu.netdisk.upload.service

/**
 * 镜像2 Service
 */
class NetdiskServiceMirroring2 : NetdiskService()
