package com.navercorp.android.fennonia.network.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import java.io.IOException

/**
 * The photo infra's XML answer to an upload or a copy: the stored image's fields, or an error
 * code and message.
 */
@Root(name = "item", strict = false)
class PhotoUploadResponse {
    @field:Element(name = "url", required = false)
    var url: String? = null

    @field:Element(name = "path", required = false)
    var path: String? = null

    @field:Element(name = "fileName", required = false)
    var fileName: String? = null

    @field:Element(name = "fileSize", required = false)
    var fileSize: Long = 0L

    @field:Element(name = "width", required = false)
    var width: Int = 0

    @field:Element(name = "height", required = false)
    var height: Int = 0

    @field:Element(name = "animatedCnt", required = false)
    var animatedCnt: Int = 0

    @field:Element(name = "errorCode", required = false)
    var errorCode: String? = null

    @field:Element(name = "message", required = false)
    var message: String? = null

    /**
     * An answer with an error code, or without the stored file's URL, is a failed upload.
     */
    fun getResultOrThrow(): PhotoUploadResult {
        val storedUrl = url
        if (!errorCode.isNullOrEmpty() || storedUrl.isNullOrEmpty()) {
            throw IOException("photo upload failed: ${errorCode ?: ""} ${message ?: ""}".trim())
        }
        return PhotoUploadResult(
            url = storedUrl,
            path = path.orEmpty(),
            fileName = fileName.orEmpty(),
            fileSize = fileSize,
            width = width,
            height = height,
            animatedCnt = animatedCnt,
        )
    }
}
