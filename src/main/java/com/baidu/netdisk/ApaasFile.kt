/*
 * Exposes cloud file operations through one process-wide object. Each call gives a fresh
 * ServiceHelper three things: the request, the caller's callback, and a small factory lambda that
 * builds the matching job from the data and a receiver. Copy, move, delete and rename first repack
 * their FileOperationRequest into an InnerFileOperation tagged with the operation type, then go
 * through executeBySerializable. Listing, metadata, quota, search, directory creation, operation
 * queries and category listing pass their request unchanged to execute. Every call uses
 * BaseApplication.mContext, and the object keeps no state of its own between calls.
 */
package com.baidu.netdisk

import android.content.Context
import androidx.annotation.Keep
import com.baidu.netdisk.cloudfile.CategoryFileListJob
import com.baidu.netdisk.cloudfile.CategoryFileListRequest
import com.baidu.netdisk.cloudfile.CheckQuotaJob
import com.baidu.netdisk.cloudfile.CloudCategoryFileListResult
import com.baidu.netdisk.cloudfile.CloudFileListInfo
import com.baidu.netdisk.cloudfile.CreateDirJob
import com.baidu.netdisk.cloudfile.CreateDirRequest
import com.baidu.netdisk.cloudfile.CreateDirResponse
import com.baidu.netdisk.cloudfile.FileListJob
import com.baidu.netdisk.cloudfile.FileListRequest
import com.baidu.netdisk.cloudfile.FileMetaJob
import com.baidu.netdisk.cloudfile.FileMetaRequest
import com.baidu.netdisk.cloudfile.FileMetaResult
import com.baidu.netdisk.cloudfile.FileOperationJob
import com.baidu.netdisk.cloudfile.IFileOperation
import com.baidu.netdisk.cloudfile.QueryOperationJob
import com.baidu.netdisk.cloudfile.QueryOperationRequest
import com.baidu.netdisk.cloudfile.QueryOperationResult
import com.baidu.netdisk.cloudfile.SearchFileJob
import com.baidu.netdisk.cloudfile.SearchFileRequest
import com.baidu.netdisk.cloudfile.SearchFileResult
import com.baidu.netdisk.external.operation.ApaasLifecycleObserver
import com.baidu.netdisk.external.operation.FileOperationRequest
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.InnerFileOperation
import com.baidu.netdisk.external.operation.OperationRenameFile
import com.baidu.netdisk.external.operation.OperationReplicateFile
import com.baidu.netdisk.external.operation.OperationResult
import com.baidu.netdisk.external.operation.OperationType
import com.baidu.netdisk.model.QuotaInfo
import kotlin.LazyThreadSafetyMode

@Keep
class ApaasFile private constructor(): IFileOperation, ApaasLifecycleObserver {
    @Keep
    companion object {
        /**
         * The object is created on first access under a lock, so concurrent first callers all get
         * the same one; with the private constructor, this is the only way to obtain it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApaasFile()
        }
    }

    override fun init(context: Context) {
    }

    override fun uninit() {
    }

    /**
     * Copy packs OperationType.COPY with the request's parallel, duplicate, file list, device id
     * and exclusivity fields; only the type value differs between copy, move, delete and rename.
     */
    override fun copy(inputData: FileOperationRequest<OperationReplicateFile>, callback: ITransmitterCallBack<OperationResult>) {
        val fileOperation = InnerFileOperation(OperationType.COPY.value, inputData.parallelType, inputData.duplicateType,
            inputData.fileList, inputData.deviceId, inputData.fromExclusive)
        // The lambda is the job factory: ServiceHelper supplies the data and receiver, and the
        // same FileOperationJob is built for all four file-changing operations, which differ only
        // by the type inside InnerFileOperation.
        ServiceHelper().executeBySerializable(BaseApplication.mContext, fileOperation, callback) { data, receiver ->
            FileOperationJob(data, receiver)
        }
    }

    override fun createDir(inputData: CreateDirRequest, callback: ITransmitterCallBack<CreateDirResponse>) {
        // Requests that need no repacking go through execute, with the caller's object as the
        // job's data.
        ServiceHelper().execute(BaseApplication.mContext, inputData, callback) { data, receiver ->
            CreateDirJob(data, receiver)
        }
    }

    /**
     * Delete takes String entries in fileList instead of the OperationReplicateFile entries used
     * by copy and move.
     */
    override fun delete(inputData: FileOperationRequest<String>, callback: ITransmitterCallBack<OperationResult>) {
        val fileOperation = InnerFileOperation(OperationType.DELETE.value, inputData.parallelType, inputData.duplicateType,
            inputData.fileList, inputData.deviceId, inputData.fromExclusive)
        ServiceHelper().executeBySerializable(BaseApplication.mContext, fileOperation, callback) { data, receiver ->
            FileOperationJob(data, receiver)
        }
    }

    override fun getFileList(inputData: FileListRequest, callback: ITransmitterCallBack<CloudFileListInfo>) {
        ServiceHelper().execute(BaseApplication.mContext, inputData, callback) { data, receiver ->
            FileListJob(data, receiver)
        }
    }

    override fun getFileMeta(inputData: FileMetaRequest, callback: ITransmitterCallBack<FileMetaResult>) {
        ServiceHelper().execute(BaseApplication.mContext, inputData, callback) { data, receiver ->
            FileMetaJob(data, receiver)
        }
    }

    override fun getQuota(callback: ITransmitterCallBack<QuotaInfo>) {
        // Quota needs no input, so null is passed as the data and CheckQuotaJob receives null.
        ServiceHelper().execute(BaseApplication.mContext, null, callback) { data, receiver ->
            CheckQuotaJob(data, receiver)
        }
    }

    /**
     * Move mirrors copy with OperationType.MOVE and the same OperationReplicateFile entries.
     */
    override fun move(inputData: FileOperationRequest<OperationReplicateFile>, callback: ITransmitterCallBack<OperationResult>) {
        val fileOperation = InnerFileOperation(OperationType.MOVE.value, inputData.parallelType, inputData.duplicateType,
            inputData.fileList, inputData.deviceId, inputData.fromExclusive)
        ServiceHelper().executeBySerializable(BaseApplication.mContext, fileOperation, callback) { data, receiver ->
            FileOperationJob(data, receiver)
        }
    }

    override fun queryOperation(inputData: QueryOperationRequest, callback: ITransmitterCallBack<QueryOperationResult>) {
        ServiceHelper().execute(BaseApplication.mContext, inputData, callback) { data, receiver ->
            QueryOperationJob(data, receiver)
        }
    }

    /**
     * Rename uses OperationRenameFile entries but the same InnerFileOperation packing and
     * FileOperationJob as copy.
     */
    override fun rename(inputData: FileOperationRequest<OperationRenameFile>, callback: ITransmitterCallBack<OperationResult>) {
        val fileOperation = InnerFileOperation(OperationType.RENAME.value, inputData.parallelType, inputData.duplicateType,
            inputData.fileList, inputData.deviceId, inputData.fromExclusive)
        ServiceHelper().executeBySerializable(BaseApplication.mContext, fileOperation, callback) { data, receiver ->
            FileOperationJob(data, receiver)
        }
    }

    /**
     * Search, like category listing below, follows the plain execute pattern with its own job
     * type.
     */
    override fun searchFile(inputData: SearchFileRequest, callback: ITransmitterCallBack<SearchFileResult>) {
        ServiceHelper().execute(BaseApplication.mContext, inputData, callback) { data, receiver ->
            SearchFileJob(data, receiver)
        }
    }

    override fun getFileListByCategory(request: CategoryFileListRequest,
                                       callback: ITransmitterCallBack<CloudCategoryFileListResult>) {
        // 调用 ServiceHelper 请求
        ServiceHelper().execute(BaseApplication.mContext, request, callback) { data, receiver ->
            CategoryFileListJob(data, receiver)
        }
    }
}
