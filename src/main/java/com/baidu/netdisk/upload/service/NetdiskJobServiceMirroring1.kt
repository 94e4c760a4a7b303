package com.baidu.netdisk.upload.service

import androidx.annotation.RequiresApi

/**
 * 镜像1 JobService Service
 */
@RequiresApi(21)
class NetdiskJobServiceMirroring1 : NetdiskJobService()
