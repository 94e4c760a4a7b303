/*
 * Declares callback-based cloud file operations covering changes to files, status queries, quota,
 * listing, search, directory creation and metadata lookup. Every method returns Unit and reports
 * its outcome only through an ITransmitterCallBack typed to its result, so a caller passes the
 * request and waits for the callback. All methods are marked @AnyThread, so callers may invoke
 * them from any thread. Rename, delete, copy and move all report an OperationResult and differ in
 * their FileOperationRequest payload type.
 */
package com.baidu.netdisk.cloudfile

import androidx.annotation.AnyThread
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.FileOperationRequest
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.OperationRenameFile
import com.baidu.netdisk.external.operation.OperationReplicateFile
import com.baidu.netdisk.external.operation.OperationResult
import com.baidu.netdisk.model.QuotaInfo

@Keep
interface IFileOperation {
    /**
     * 重命名文件
     */
    @AnyThread
    fun rename(input: FileOperationRequest<OperationRenameFile>, callback: ITransmitterCallBack<OperationResult>)
    /**
     * 删除云端文件
     */
    @AnyThread
    fun delete(input: FileOperationRequest<String>, callback: ITransmitterCallBack<OperationResult>)

    /**
     * 复制云端文件
     */
    @AnyThread
    fun copy(input: FileOperationRequest<OperationReplicateFile>, callback: ITransmitterCallBack<OperationResult>)

    /**
     * 移动云端文件
     */
    @AnyThread
    fun move(input: FileOperationRequest<OperationReplicateFile>, callback: ITransmitterCallBack<OperationResult>)

    /**
     * 查询云端文件操作状态
     */
    @AnyThread
    fun queryOperation(request: QueryOperationRequest, callback: ITransmitterCallBack<QueryOperationResult>)

    /**
     * 获取配额
     */
    @AnyThread
    fun getQuota(callback: ITransmitterCallBack<QuotaInfo>)

    /**
     * 获取文件列表
     */
    @AnyThread
    fun getFileList(request: FileListRequest, callback: ITransmitterCallBack<CloudFileListInfo>)

    /**
     * 根据类型获取文件列表
     */
    @AnyThread
    fun getFileListByCategory(request: CategoryFileListRequest, callback: ITransmitterCallBack<CloudCategoryFileListResult>)

    /**
     * 查询文件
     */
    @AnyThread
    fun searchFile(request: SearchFileRequest, callback: ITransmitterCallBack<SearchFileResult>)

    /**
     * 创建目录
     */
    @AnyThread
    fun createDir(request: CreateDirRequest, callback: ITransmitterCallBack<CreateDirResponse>)

    /**
     * 获取文件信息
     */
    @AnyThread
    fun getFileMeta(request: FileMetaRequest, callback: ITransmitterCallBack<FileMetaResult>)
}
