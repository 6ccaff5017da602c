/*
 * Describes an audio block in a document: the annotated constructor fields map to and from the
 * stored JSON, while the underscore fields hold local upload state that is not mapped. The upload
 * checks read audioId first and fall back to the local source URI and the failure flags.
 * audioSizes picks the best known byte size from the local values or fileSize.
 * afterUndefinedFieldsSaved fills the local URI and size from unmapped JSON values.
 */
package app.document.component

import android.content.Context
import app.media3.MediaSource
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.util.AudioContainer
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import java.io.File
import java.net.URI
import schema.annotations.FieldMapping

data class AudioComponent(

    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @field:FieldMapping(name = "audioId", required = true)
    var audioId: String = "",
    @field:FieldMapping(name = "fileName", required = true)
    var fileName: String = "",
    @field:FieldMapping(name = "fileSize", required = true)
    var fileSize: Long = 0L,
    @field:FieldMapping(name = "serviceData", required = false)
    var serviceData: Map<String, Any?>? = null,
) : Component(), UploadableComponent, AudioContainer {

    var _originUriString: String? = null
    var _originalFileSize: Long? = null
    var _copiedFileName: String? = null
    override var uploadFailed: Boolean = false
    var _isServerErrorOccured: Boolean = false

    // 서버에 업로드 되었는지 여부 (the Rx uploaders)
    var _isUploaded: Boolean = false

    override fun getCtype(): String = CTYPE
    override val audioCount: Int
        get() = 1

    override fun checkPublishable(): Boolean =
        super<UploadableComponent>.checkPublishable()

    /**
     * A non-empty audioId wins even if a failure flag is set. Without an id, either failure flag
     * rejects the component. Only after that is the local source URI checked for readability.
     */
    override fun checkUploadValid(context: Context): Boolean =
        when {
            this.audioId.isNotEmpty() -> true

            this.uploadFailed || _isServerErrorOccured -> false

            else -> isStringUriReadable(this._originUriString, context)
        }

    /**
     * Counts as uploaded only when audioId has a non-whitespace character.
     */
    override fun checkUploaded(): Boolean =
        this.audioId.isNotBlank()

    override fun copyUploadedDataFrom(original: UploadableComponent) {
        // Other component types are ignored. Only the server id and the failure flag are carried
        // over, so the local URI and size fields stay as they are.
        if (original !is AudioComponent) return
        this.audioId = original.audioId
        this.uploadFailed = original.uploadFailed
    }

    override val audioSizes: List<Long>
        get() {
            // Uses a positive _originalFileSize first, then the length of the file at the URI. If
            // the URI is missing, fails to parse or gives length 0, it falls back to fileSize. For
            // example, null size and a 2048-byte file give 2048, while a bad URI gives fileSize.
            val size = runCatching {
                this._originalFileSize?.takeIf { it > 0 }
                    ?: this._originUriString?.let { File(URI.create(it)).length() }
            }.getOrNull()?.takeIf { it > 0 } ?: this.fileSize
            return listOf(size)
        }

    override val component: Component
        get() = super<UploadableComponent>.component

    override
    fun toUploadedMediaOrEmpty(): Set<MediaSource> =
        buildSet {
            // Without an audioId the set is empty.
            if (this@AudioComponent.audioId.isNotBlank()) {
                add(MediaSource.Audio(audioId))
            }
        }

    // Takes the local source URI (string) and original size (number) from the unmapped JSON fields.
    override fun afterUndefinedFieldsSaved() {
        super.afterUndefinedFieldsSaved()
        // Keys are not examined: the first string primitive becomes the URI and the first number
        // becomes the size. Later values of the same kind, and non-primitives, are skipped. A
        // conversion that throws skips only that entry.
        undefinedJsonFields.entrySet().iterator().forEach {
            runCatching {
                if (it.value.isJsonPrimitive.not()) return@forEach
                if (it.value.asJsonPrimitive.isString && this._originUriString == null) {
                    this._originUriString = it.value.asString
                    return@forEach
                }
                if (it.value.asJsonPrimitive.isNumber && this._originalFileSize == null) {
                    this._originalFileSize = it.value.asLong
                    return@forEach
                }
            }
        }
    }

    companion object {
        const val CTYPE = "audio"
    }
}
