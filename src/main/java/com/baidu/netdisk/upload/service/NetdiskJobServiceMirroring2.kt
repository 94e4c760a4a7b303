package com.baidu.netdisk.upload.service

import androidx.annotation.RequiresApi

/**
 * 镜像2 JobService Service
 */
@RequiresApi(21)
class NetdiskJobServiceMirroring2 : NetdiskJobService()
