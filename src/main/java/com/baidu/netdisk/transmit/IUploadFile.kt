package com.baidu.netdisk.transmit

import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.AnyThread
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.UploadConfig

/**
 *   上传操作接口
 */
@Keep
interface IUploadFile {

    /**
     * 添加上传任务
     * @param path 上传至指定目录
     */
    fun startUpload(uri: List<Uri>, path: String, isExclusiveSpace: Boolean, callback: ITransmitterCallBack<Any>)

    /**
     * 暂停上传任务
     */
    fun pauseUpload(taskIds: List<Int>, callback: ITransmitterCallBack<Any>)

    /**
     * 重启上传任务
     */
    fun resumeUpload(type: Int, taskIds: List<Int>, callback: ITransmitterCallBack<Any>)

    /**
     * 查询上传任务对象[UploadTaskModel]
     * 根据id查询
     */
    fun getUploadTasksById(taskIds: List<Int>, callback: ITransmitterCallBack<List<UploadTaskModel>>)

    /**
     *  获取全部查询上传任务对象[UploadTaskModel]
     */
    fun getAllUploadTasks(callback: ITransmitterCallBack<List<UploadTaskModel>>)

    /**
     * 删除上传任务
     */
    fun deleteUpload(taskIds: List<Int>, callback: ITransmitterCallBack<Any>)

    /**
     * 注册上传任务状态变化的回调
     * @param callback 返回上传任务改变的状态[UploadTaskModel]
     */
    fun setUploadStateCallback(callback: ITransmitterCallBack<UploadTaskModel>?)

    /**
     * 注册上传过程状态变化的回调
     * @param callback 返回上传任务改变的状态[UploadTaskModel]
     */
    fun setUploadProcessCallback(callback: ITransmitterCallBack<List<UploadTaskModel>>?)

    /**
     * 保存上传配置对象
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @AnyThread
    fun setUploadConfig(config: UploadConfig)
}
