/*
 * Declares the preview operations: image preview, document preview, audio to text, and
 * audio-to-document create and get. Every method returns Unit, so document and audio results
 * arrive only through ITransmitterCallBack instances. audioToDocCreate and audioToDocGet take the
 * same AudioToDocRequest shape. audioToText takes a second callback typed with a mutable list of
 * UploadTaskModel, separate from the one that delivers the AudioToDocGetResult.
 */
package com.baidu.netdisk.preview

import android.net.Uri
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.transmit.UploadTaskModel

@Keep
interface IFilePreview {
    /**
     * 预览图片
     */
    fun previewImage(previewImageRequest: PreviewImageRequest)

    /**
     * 预览文档
     */
    fun previewDocument(
        previewDocumentRequest: PreviewDocumentRequest,
        transmitterCallBack: ITransmitterCallBack<*>,
    )

    /**
     * 音频转文字
     */
    fun audioToText(
        uri: Uri,
        path: String,
        transmitterCallBack: ITransmitterCallBack<AudioToDocGetResult>,
        processCallBack: ITransmitterCallBack<MutableList<UploadTaskModel>>
    )

    /**
     * 音频转文档 create
     */
    fun audioToDocCreate(
        audioToDocRequest: AudioToDocRequest,
        transmitterCallBack: ITransmitterCallBack<AudioToDocCreateResult>,
    )

    /**
     * 音频转文档 get
     */
    fun audioToDocGet(
        audioToDocRequest: AudioToDocRequest,
        transmitterCallBack: ITransmitterCallBack<AudioToDocGetResult>,
    )

}
