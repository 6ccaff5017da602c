/*
 * Describes one attached file in a document by its server id, name and size, and keeps upload
 * state that is never field-mapped. After parsing, afterUndefinedFieldsSaved takes the origin URI
 * and original size from unmapped JSON fields, and checkUploadValid and fileSizes read them. The
 * file counts as uploaded once fileId is non-blank, and copyUploadedDataFrom moves that server
 * result over from another FileComponent.
 */
package app.document.component

import android.content.Context
import app.media3.MediaSource
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.util.FileContainer
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import java.io.File
import java.net.URI
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Unique2

data class FileComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),
    @FieldMapping(name = "fileId", required = true)
    var fileId: String = "",
    @FieldMapping(name = "fileName", required = true)
    var fileName: String = "",
    @FieldMapping(name = "fileSize", required = true)
    var fileSize: Long = 0L,
) : Component(),
    UploadableComponent,
    FileContainer {

    /**
     * Null until afterUndefinedFieldsSaved finds an unmapped string field, so null means no known
     * source.
     */
    var _originUriString: String? = null

    var _originalFileSize: Long? = null

    /**
     * Null unless the origin URI contains one of two cloud hosts, which sets it to true.
     * checkUploadValid then needs only a non-blank URI, not a readable one.
     */
    var _isNeedNdriveUpload: Boolean? = null

    var _copiedFileName: String? = null

    override var uploadFailed: Boolean = false

    var _isServerErrorOccured: Boolean = false

    // 서버에 업로드 되었는지 여부 (the Rx uploaders)
    var _isUploaded: Boolean = false

    /**
     * Each component holds exactly one file, so the count is fixed at 1.
     */
    @Unique2
    @Ignored
    override val fileCount: Int = 1

    // 정의되지 않은 필드 중 문자열은 원본 URI로, 숫자는 원본 파일 크기로 저장
    override fun afterUndefinedFieldsSaved() {
        super.afterUndefinedFieldsSaved()

        // The null checks let only the first string entry and the first number entry win, so later
        // entries of either kind are ignored.
        undefinedJsonFields.entrySet().forEach { entry ->
            runCatching {
                // Objects, arrays and JSON null are skipped.
                if (entry.value.isJsonPrimitive == false) {
                    return@runCatching
                }

                if (entry.value.asJsonPrimitive.isString && _originUriString == null) {
                    _originUriString = entry.value.asString
                    if (_originUriString?.contains("mybox.naver.com", ignoreCase = true) == true) {
                        _isNeedNdriveUpload = true
                    } else if (_originUriString?.contains(
                            "cloud.naver.com",
                            ignoreCase = true
                        ) == true
                    ) {
                        _isNeedNdriveUpload = true

                    }
                } else if (entry.value.asJsonPrimitive.isNumber && _originalFileSize == null) {
                    _originalFileSize = entry.value.asLong
                }
            }
        }
    }

    /**
     * Returns a one-element set once fileId is non-blank, or an empty set otherwise.
     */
    override fun toUploadedMediaOrEmpty(): Set<MediaSource> {
        return buildSet {
            if (fileId.isNotBlank()) add(MediaSource.File(fileId))
        }
    }

    override fun checkUploadValid(context: Context): Boolean {
        // && binds tighter than ||, so a non-empty fileId is always valid. Otherwise both failure
        // flags must be false and the source must be usable. For example, with fileId "", both
        // flags false, the flag set to true and origin "x", the result is true.
        return fileId.isNotEmpty() || !uploadFailed && !_isServerErrorOccured && run {
            if (_isNeedNdriveUpload == true) _originUriString?.isNotBlank() ?: false
            else isStringUriReadable(_originUriString, context)
        }
    }

    override fun checkUploaded(): Boolean {
        return fileId.isNotBlank()
    }

    /**
     * Any other component type is ignored. Origin fields and _isServerErrorOccured stay unchanged.
     */
    override fun copyUploadedDataFrom(other: UploadableComponent) {
        if (other !is FileComponent) return

        fileId = other.fileId
        fileName = other.fileName
        fileSize = other.fileSize
        uploadFailed = other.uploadFailed
    }

    override fun getCtype(): String = CTYPE

    /**
     * Uses a positive _originalFileSize first, then a positive length of the file at the origin
     * URI, then fileSize. A missing file has length 0, and a bad URI throws but is caught, so both
     * fall back to fileSize.
     */
    override val fileSizes: List<Long>
        get() {
            return listOf(
                runCatching { _originalFileSize?.takeIf { it > 0 } ?: _originUriString?.let { File(URI.create(it)).length() }?.takeIf { it > 0L } }.getOrNull()
                ?: fileSize
            )
        }

    companion object {
        const val CTYPE = "file"
    }
}
