/*
 * Models one video element of a document, combining serialized fields with transient
 * underscore-prefixed state that decides upload and publish readiness. After deserialization,
 * afterUndefinedFieldsSaved scans leftover string fields to recover a local video path and a drive
 * URL. checkUploaded, checkUploadValid, isThumbnailExtracted and videoFileSizes then read those
 * values together with vid and the two processing flags. copyUploadedDataFrom carries server
 * results over from another VideoComponent, and the display ratio comes from
 * plausibleWidth/plausibleHeight.
 */
package app.document.component

import android.content.Context
import app.media3.MediaSource
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.util.VideoContainer
import com.navercorp.android.fennonia.commons.util.MimeTypeUtil
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import document.subcomponent.MediaMetaSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.ThumbnailSubComponent
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Unique2
import java.io.File

@Suppress("MemberVisibilityCanBePrivate")
data class VideoComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),
    @FieldMapping(name = "thumbnail", required = true)
    var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent(),
    @FieldMapping(name = "internalResource", required = true)
    var internalResource: Boolean = false,
    @FieldMapping(name = "represent", required = true)
    var represent: Boolean = false,
    @FieldMapping(name = "vid", required = true)
    var vid: String = "",
    @FieldMapping(name = "caption", required = false)
    var caption: MutableList<ParagraphSubComponent>? = null,
    @FieldMapping(name = "width", required = false)
    var width: Int? = null,
    @FieldMapping(name = "height", required = false)
    var height: Int? = null,
    @FieldMapping(name = "originalWidth", required = false)
    var originalWidth: Int? = null,
    @FieldMapping(name = "originalHeight", required = false)
    var originalHeight: Int? = null,
    @FieldMapping(name = "fileSize", required = false)
    var fileSize: Long? = null,
    @FieldMapping(name = "playTime", required = false)
    var playTime: Double? = null,
    @FieldMapping(name = "format", required = true)
    var format: String = "normal",
    @FieldMapping(name = "contentMode", required = true)
    var contentMode: String = "extend",
    @FieldMapping(name = "mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null,
    @FieldMapping(name = "videoInfraServiceId", required = false)
    var videoInfraServiceId: String? = null,
    @FieldMapping(name = "serviceData", required = false)
    var serviceData: MutableMap<String, Any>? = null,
    @FieldMapping(name = "ai", required = false)
    var ai: Boolean? = false,
) : Component(), UploadableComponent, VideoContainer, ParagraphContainer {

    // 필드는 아니지만 내부에서 쓰는 값.
    var _localPath: String? = null
    // Set only from a leftover string containing one of the two drive hosts; once non-empty and
    // vid is set, checkUploaded returns true without checking the processing flags.
    var _NdrivePath: String? = null
    // Captured when the local path is recovered; videoFileSizes uses it only when it is greater
    // than zero.
    var _originalFileSize: Long? = null

    // For a video with a local path and no drive path, this and _isServerThumbnailExtracted must
    // both be true before checkUploaded reports success.
    var _processRotation: Boolean = false

    var _isServerThumbnailExtracted: Boolean = false

    // 서버에 업로드 되었는지 여부 (SEBaseVideoUploader)
    var _isUploaded: Boolean = false

    // The lock covers only returning the list reference, so adding to or clearing the list
    // afterwards happens outside it.
    @get:Synchronized
    val thumbnailSrcList: MutableList<String> = mutableListOf()

    override fun getCtype(): String = CTYPE
    // A src that is empty or only whitespace counts as no thumbnail, which blocks publishing.
    val hasThumbnail: Boolean
        get() = thumbnail.src.isNotBlank()

    // undefined json fields 에 있던 값을 하나하나 확인해서 내부 리소스 혹은 드라이브 리소스면 각자의 값에 저장함.
    override fun afterUndefinedFieldsSaved() {
        super.afterUndefinedFieldsSaved()
        // Entries are read in map order, and the null checks below keep only the first match. The
        // first video-typed string becomes the local path, and the first drive-host string becomes
        // the drive path.
        for ((_, value) in undefinedJsonFields.entrySet()) {
            // 우리가 관심있는 필드는 json primitive. 다른 필드로 들어온 값은 없다고 가정함.
            if (!value.isJsonPrimitive) {
                continue
            }
            val jsonPrimitive = value.asJsonPrimitive
            // 문자열 값만 확인함.
            if (!jsonPrimitive.isString) {
                continue
            }

            val mValue = jsonPrimitive.asString
            // 내부 video 리소스 (로컬 패스) 가 아직 없으면 체크.
            if (_localPath == null) {
                // The type is judged from the value's extension alone, so a value needs a video/
                // extension to qualify; the file is not opened.
                val mimeType = MimeTypeUtil.getMimeTypeFromExtension(mValue)
                if (mimeType != null && mimeType.startsWith("video/")) {
                    _localPath = mValue
                    // File.length() yields 0 for a missing file, and any thrown exception becomes
                    // null.
                    _originalFileSize = runCatching { File(mValue).length() }.getOrNull()
                    // Skipping ahead stops the same value from also being tested as a drive URL.
                    continue
                }
            }
            // 드라이브 리소스 (URL) 이 아직 없으면 체크.
            if (_NdrivePath == null) {
                // URL 에서는 대소문자 구별을 하지 않음.
                val isEqualsNdrive = mValue.contains("mybox.naver.com", ignoreCase = true)
                        || mValue.contains("cloud.naver.com", ignoreCase = true)
                if (isEqualsNdrive) {
                    _NdrivePath = mValue
                }
            }
        }
    }

    /**
     * 업로드가 끝났거나, 업로드가 실패하지 않았고
     * 드라이브 경로가 있거나 로컬 파일을 읽을 수 있으면 true.
     */
    override fun checkUploadValid(context: Context): Boolean {
        // An upload that already completed wins even when uploadFailed is set.
        return if (checkUploaded()) {
            true
        } else if (this.uploadFailed) {
            false
        } else if (!this._NdrivePath.isNullOrEmpty()) {
            true
        } else {
            // With no upload, no failure and no drive path, readiness depends on whether the local
            // path can be read.
            isStringUriReadable(this._localPath, context)
        }
    }

    /**
     * 현재 VideoComponent 의 public API 호출을 위하여 사용되어야 하는 값이 모두 존재하면 true.
     */
    override fun checkUploaded(): Boolean {
        if (this.vid.isBlank()) {
            return false
        }

        // A drive video needs only a vid.
        if (this._NdrivePath.isNullOrEmpty().not()) {
            return true
        }

        val localPath = this._localPath
        val isLocalPathEmpty = localPath.isNullOrEmpty()
        val isNdrivePathEmpty = this._NdrivePath.isNullOrEmpty()

        // The drive path is always empty at this point, so this branch turns on the local path
        // alone and needs both processing flags.
        if (!isLocalPathEmpty || !isNdrivePathEmpty) {
            return this._processRotation && this._isServerThumbnailExtracted
        }

        // A vid with neither path, as for a video already on the server, counts as uploaded.
        return true
    }

    /**
     * 글을 발행 할 수 있는지 확인합니다.
     *
     * @return boolean 현재 해당 객체를 발행 할 수 있는지
     */
    override fun checkPublishable(): Boolean {
        // Adds the thumbnail requirement on top of the interface's rule.
        return super<UploadableComponent>.checkPublishable()
                && this.hasThumbnail
    }

    override val videoFileSizes: List<Long>
        get() = listOf(
        runCatching {
            // Always one element: _originalFileSize 0 falls through to the file's length, a null
            // local path gives null, and either null or an exception yields 0.
            _originalFileSize?.takeIf { it > 0L } ?: _localPath?.let { File(it).length() }
        }.getOrNull() ?: 0L
    )

    // A null caption becomes one empty paragraph list.
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> =
        listOf(caption ?: emptyList())

    override var uploadFailed: Boolean = false

    // 계산에 실패하면 1f.
    val aspectRatio: Float
        get() {
            return runCatching {
                // Int divided by Float gives a Float, so 1920x1080 gives about 1.78. A height of 0
                // gives Infinity or NaN, and both fall back to 1f.
                plausibleWidth / plausibleHeight.toFloat()
            }.getOrNull()?.takeIf { it.isFinite() } ?: 1f
        }

    fun isVerticalVideo(): Boolean {
        // Square sizes and missing sizes (0 by 0) are not vertical.
        return this.plausibleWidth < this.plausibleHeight
    }

    /**
     * 썸네일이 있어야 하고, 로컬이나 드라이브 영상이면
     * 썸네일 목록(thumbnailSrcList)도 비어 있지 않아야 true.
     */
    fun isThumbnailExtracted(): Boolean {
        if (this.hasThumbnail) {
            // A video known only from the server needs just the thumbnail, but a local or drive
            // video also needs extracted frame sources.
            if (this._localPath != null || this._NdrivePath != null) {
                if (this.thumbnailSrcList.isEmpty()) {
                    return false
                }
            }
            return true
        } else {
            return false
        }
    }


    override fun toUploadedMediaOrEmpty(): Set<MediaSource> {
        return buildSet {
            // Blank values add nothing, so a component with no vid and no thumbnail returns an
            // empty set.
            if (this@VideoComponent.vid.isNotBlank()) {
                add(MediaSource.Video(this@VideoComponent.vid))
            }
            if (this@VideoComponent.hasThumbnail) {
                add(MediaSource.Image(this@VideoComponent.thumbnail.src))
            }
        }
    }

    override fun copyUploadedDataFrom(source: UploadableComponent) {
        // Any other source type is ignored and nothing is copied.
        if (source !is VideoComponent) {
            return
        }

        this.vid = source.vid
        this.width = source.width
        this.originalWidth = source.originalWidth
        this.height = source.height
        this.originalHeight = source.originalHeight
        this.playTime = source.playTime
        // The list and the thumbnail src are replaced only when the source has values, but
        // videoInfraServiceId is copied even when it is null.
        if (source.thumbnailSrcList.isNotEmpty()) {
            this.thumbnailSrcList.clear()
            this.thumbnailSrcList.addAll(source.thumbnailSrcList)
        }
        if (source.thumbnail.src.isNotEmpty()) {
            this.thumbnail.src = source.thumbnail.src
        }
        this.videoInfraServiceId = source.videoInfraServiceId
        this._processRotation = source._processRotation
        this._isServerThumbnailExtracted = source._isServerThumbnailExtracted
    }


    // originalWidth 와 originalHeight 가 모두 있으면 원본 값을, 아니면 width, height 를 쓴다.
    private val plausibleWidth: Int
        get() = (if (originalWidth == null || originalHeight == null) width else originalWidth) ?: 0

    // For example, with originalWidth 1080, originalHeight null and a width of 640 by 360, both
    // getters fall back to 640 and 360.
    private val plausibleHeight: Int
        get() = (if (originalWidth == null || originalHeight == null) height else originalHeight) ?: 0

    companion object {
        const val CTYPE = "video"
        const val TITLE_MAX_LENGTH: Int = 40
        const val DESCRIPTION_MAX_LENGTH: Int = 300
        const val TAG_MAX_COUNT: Int = 10
        const val TAG_MAX_LENGTH: Int = 35
    }

    // Each component reports exactly one video.
    @Ignored
    @Unique2
    override val videoCount: Int = 1
}
