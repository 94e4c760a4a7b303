/*
 * Builds and sends HTTP requests to the netdisk REST service for listing, searching, metadata
 * queries, folder creation, file management and task status. Each method assembles an https URL
 * with Uri.Builder, fills HttpParams with the account's space token and the request fields, and
 * returns whatever NetworkTaskWrapper.send parses with a CommonParser for the target class. The
 * paging methods then set hasMore, either from how full the page is or from the server's integer
 * flag. The category and search methods copy errno and alertmsg into the wrapper they return, so
 * callers still see the server error.
 */
package com.baidu.netdisk.cloudfile

import android.net.Uri

import com.baidu.netdisk.base.network.FallbackManager
import com.baidu.netdisk.base.network.NetworkTaskWrapper
import com.baidu.netdisk.external.operation.InnerFileOperation
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.BaseApi
import com.baidu.netdisk.network.CommonParser
import com.baidu.netdisk.network.request.HttpParams
import com.google.gson.Gson

import java.io.Serializable

/**
 * 功能: 通过Apaas提供的网络请求接口进行网络请求
 */
class CloudFileApi : BaseApi("", "", FallbackManager()) {
    /**
     * 功能: 远端文件列表请求
     */
    fun listFiles(
        request: FileListRequest,
        account: ThirdAccount
    ): SdkCloudFileResponse {
        // encodedAuthority takes the host as given, while appendPath encodes each segment, giving
        // the rest/2.0/xpan/file path.
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("file")
            .toString()
        val params = HttpParams().apply {
            add("method", "list")
            add("access_token", account.tokenInfo.spaceToken)
            add("dir", request.dir)
            val order = request.url.value
            add("order", order)
            // Any non-empty desc string asks for descending order (1); only an empty one gives
            // ascending (0).
            add("desc", if (request.desc.isEmpty()) "0" else "1")
            // start is an item offset and limit is the page size, both taken straight from the
            // request.
            add("start", request.start.toString())
            add("limit", request.num.toString())
            add("web", "1")
            add("folder", "0")
            add("showempty", "0")
        }

        // hasMore is inferred from how full the page is: with num 50, a page of 50 entries sets it
        // true and 12 entries sets it false, and a null list counts as zero entries.
        val response = NetworkTaskWrapper<SdkCloudFileResponse>().send(
            buildGetRequest(url, params),
            CommonParser(SdkCloudFileResponse::class.java)
        )

        // 添加是否还有下一页标识位
        response.hasMore = (response.list?.size ?: 0) >= request.num
        return response
    }

    /**
     * 批量查询文件元数据信息
     */
    fun queryFileMetas(
        account: ThirdAccount,
        request: FileMetaRequest
    ): FileMetaResponse {
        // Metadata queries go to the multimedia path and are sent as POST, unlike the file
        // listing.
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("multimedia")
            .toString()

        val params = HttpParams().apply {
            this.add("method", "filemetas")
            this.add("access_token", account.tokenInfo.spaceToken)
            // fsids is serialized by Gson as a JSON array and is left out entirely when null.
            request.fsids?.let {
                this.add("fsids", Gson().toJson(it))
            }
            // Booleans are sent as 1 or 0; thumb is always requested and extra never is.
            this.add("dlink", if (request.dlink) "1" else "0")
            this.add("thumb", "1")
            this.add("extra", "0")
            this.add("needmedia", if (request.needMedia) "1" else "0")
        }
        return NetworkTaskWrapper<FileMetaResponse>().send(
            buildPostRequest(url, params),
            CommonParser(FileMetaResponse::class.java)
        )
    }

    /**
     * 功能: 查询任务状态
     */
    fun queryOperation(account: ThirdAccount, request: QueryOperationRequest): QueryOperationResponse {
        // Task status lives under api/taskquery rather than the rest/2.0 tree, and it is looked up
        // by taskid.
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("api")
            .appendPath("taskquery")
            .toString()

        val params = HttpParams().apply {
            this.add("mark", "xpan")
            this.add("access_token", account.tokenInfo.spaceToken)
            this.add("taskid", request.taskid)
        }
        return NetworkTaskWrapper<QueryOperationResponse>().send(
            buildGetRequest(url, params),
            CommonParser(QueryOperationResponse::class.java)
        )
    }

    /**
     * Creates a folder through a create call with size 0 and isdir 1 in the query string; the
     * result type is nullable, and CreateDirAction maps null to errno -1.
     */
    fun createDir(account: ThirdAccount, request: CreateDirRequest): CreateDirResponse? {
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("multimedia")
            .toString()

        val params = HttpParams().apply {
            this.add("method", "create")
            this.add("access_token", account.tokenInfo.spaceToken)
            this.add("app_id", account.account.appId)
            this.add("path", request.path)
            this.add("size", "0")
            this.add("isdir", "1")
            this.add("rtype", "1")
        }
        return NetworkTaskWrapper<CreateDirResponse>().send(
            buildGetRequest(url, params),
            CommonParser(CreateDirResponse::class.java)
        )
    }

    /**
     * 功能: 请求分类文件列表
     */
    fun listCategoryFiles(
        account: ThirdAccount,
        request: CategoryFileListRequest
    ): CloudCategoryFileResponse {
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("multimedia")
            .toString()

        val params = HttpParams().apply {
            this.add("method", "categorylist")
            this.add("access_token", account.tokenInfo.spaceToken)
            // A null category is rendered as the text null by the string template.
            this.add("category", "${request.category?.value}")
            // page is counted from 1: page 3 with num 20 gives start 40, and page 1 gives 0.
            this.add("start", "${(request.page - 1) * request.num}")
            this.add("limit", "${request.num}")
            this.add("order", request.order.value)
            this.add("desc", request.desc.value)
        }
        // The integer has_more flag becomes a Boolean, with any nonzero value meaning true, and
        // errno and alertmsg are copied so the returned wrapper carries the server error.
        val response = NetworkTaskWrapper<CategoryFileListResponse>().send(
            buildPostRequest(url, params),
            CommonParser(CategoryFileListResponse::class.java)
        )
        return CloudCategoryFileResponse(
            list = response.categoryList,
            hasMore = (response.hasMore != 0)
        ).also {
            it.errno = response.errno
            it.alertmsg = response.alertmsg
        }
    }

    /**
     * 功能: 文件管理操作
     */
    fun manageFiles(
        account: ThirdAccount,
        operation: InnerFileOperation<Serializable>
    ): FileOperationResponse {
        // Uri.Builder keeps path and query apart, so the segment appended after the query
        // parameters still ends the path: multimedia for exclusive operations and file otherwise.
        // Method, token, appid and opera travel in the query string.
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendQueryParameter("method", "filemanager")
            .appendQueryParameter("access_token", account.tokenInfo.spaceToken)
            .appendQueryParameter("appid", account.account.appId)
            .appendQueryParameter("opera", operation.operationType)
            .appendPath(if (operation.fromExclusive) "multimedia" else "file")
            .toString()

        // The body carries the parallel mode as a number, the file list as JSON and the duplicate
        // policy; device_id is added only for exclusive operations.
        val params = HttpParams().apply {
            this.add("async", operation.parallelType.value.toString())
            this.add("filelist", Gson().toJson(operation.fileList))
            this.add("ondup", operation.duplicateType.value)
            if (operation.fromExclusive) this.add("device_id", operation.deviceId)
        }

        return NetworkTaskWrapper<FileOperationResponse>().send(
            buildPostRequest(url, params),
            CommonParser(FileOperationResponse::class.java)
        )
    }

    /**
     * 功能: 关键字搜索文件
     */
    fun searchFiles(
        account: ThirdAccount,
        request: SearchFileRequest
    ): SearchFileResponse {
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("file")
            .toString()

        // Searches only within the given dir (recursion 0) and pages by page and num rather than
        // by start and limit.
        val params = HttpParams().apply {
            this.add("method", "search")
            this.add("access_token", account.tokenInfo.spaceToken)
            this.add("key", request.key)
            this.add("dir", request.dir)
            this.add("page", request.page.toString())
            this.add("num", request.num.toString())
            this.add("recursion", "0")
            // search时此参数填0
            this.add("web", "0")
        }

        // As with category lists, the integer has_more flag becomes a Boolean, and errno and
        // alertmsg are carried over to the SearchFileResponse.
        val response = NetworkTaskWrapper<SearchFileListResponse>().send(
            buildGetRequest(url, params),
            CommonParser(SearchFileListResponse::class.java)
        )

        return SearchFileResponse(
            list = response.searchList,
            hasMore = (response.hasMore != 0)
        ).also {
            it.errno = response.errno
            it.alertmsg = response.alertmsg
        }
    }

    /**
     * 功能: 远端文件列表请求
     */
    fun listNasFiles(
        request: FileListRequest,
        account: ThirdAccount
    ): com.baidu.netdisk.cloudfile.SdkCloudFileResponse? {
        // NAS listing uses the nas path with file_list and names its parameters path, sortby and
        // orderby, where the regular listing uses dir, order and desc.
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("nas")
            .toString()
        val params = HttpParams().apply {
            add("method", "file_list")
            add("access_token", account.tokenInfo.spaceToken)
            add("appid", account.account.appId)
            add("path", request.dir)
            add("sortby", request.url.value)
            // An empty desc maps to "asc" and any other value to "desc".
            add("orderby", if (request.desc.isEmpty()) "asc" else "desc")
            add("start", request.start.toString())
            add("limit", request.num.toString())
        }

        // hasMore follows the same page-fullness rule as listFiles: a page as long as num means
        // another page may follow.
        val response = NetworkTaskWrapper<com.baidu.netdisk.cloudfile.SdkCloudFileResponse>().send(
            buildGetRequest(url, params),
            CommonParser(com.baidu.netdisk.cloudfile.SdkCloudFileResponse::class.java)
        )

        // 添加是否还有下一页标识位
        response.hasMore = (response.list?.size ?: 0) >= request.num
        return response
    }
}
