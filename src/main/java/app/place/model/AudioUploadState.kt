/*
 * Mutable upload status made of a success flag, an untyped error value and file info; toString
 * serializes the whole object to JSON with defaultGson.
 */
package app.place.model

import com.navercorp.android.fennonia.commons.defaultGson

/**
 * 음원 업로드 상태를 관리하는 클랫스
 */
class AudioUploadState {
    lateinit var result: UploadFileInfo
    var errorType: Any? = null
    /**
     * Starts true, so a new state reads as successful until a caller sets it false.
     */
    var isSuccess = true

    override fun toString(): String {
        return defaultGson.toJson(this)
    }

    class UploadFileInfo {
        var fileSize: Long = 0L
        lateinit var fileName: String
        lateinit var id: String
    }
}
