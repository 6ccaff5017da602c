/*
 * Models an image block of the document: the annotated fields are its serialized form, and the
 * underscore-prefixed ones keep in-memory state for editing and upload, such as the local file, a
 * remote address, a guessed target width and the original file size. A non-empty src means the
 * image is uploaded, and copyUploadedDataFrom brings the server-side fields over from another
 * instance. Display paths are resolved by trying an existing local file, then domain joined with
 * path, then src. After unmapped JSON fields are stored, afterUndefinedFieldsSaved reads them to
 * fill the local-only state.
 */
package app.document.component

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import app.media3.MediaSource
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.commons.util.ExtensionUtils
import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.commons.util.PathUtils
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.XcamExceptionHolder
import document.subcomponent.ImageOriginSubComponent
import document.subcomponent.MediaMetaSubComponent
import document.subcomponent.MediaTagSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.PlaceSubComponent
import document.subcomponent.PositionSubComponent
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Indexed
import java.io.File

/**
 * Width and height are also Indexed. With the defaults, an instance gets a fresh id from Factory,
 * an empty src and the normal format, so it counts as not uploaded.
 */
data class ImageComponent(
    @FieldMapping(name = "id", required = true) override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true) override var layout: String = "default",
    @FieldMapping(name = "align", required = false) override var align: String? = Factory.getDefaultAlign(),
    @FieldMapping(name = "src", required = true) var src: String = "",
    @FieldMapping(name = "internalResource", required = true) var internalResource: Boolean = false,
    @FieldMapping(name = "represent", required = true) var represent: Boolean = false,
    @FieldMapping(name = "path", required = false) var path: String? = null,
    @FieldMapping(name = "domain", required = false) var domain: String? = null,
    @FieldMapping(name = "fileSize", required = true) var fileSize: Long = 0,
    @FieldMapping(name = "width", required = true) @Indexed var width: Int = 0,
    @FieldMapping(name = "widthPercentage", required = false) var widthPercentage: Double? = null,
    @FieldMapping(name = "height", required = true) @Indexed var height: Int = 0,
    @FieldMapping(name = "originalWidth", required = false) var originalWidth: Int? = null,
    @FieldMapping(name = "originalHeight", required = false) var originalHeight: Int? = null,
    @FieldMapping(name = "fileName", required = false) var fileName: String? = null,
    @FieldMapping(name = "caption", required = false) var caption: MutableList<ParagraphSubComponent>? = null,
    @FieldMapping(name = "location", required = false) var location: PositionSubComponent? = null,
    @FieldMapping(name = "link", required = false) var link: String? = null,
    @FieldMapping(name = "format", required = true) var format: String = FORMAT_NORMAL,
    @FieldMapping(name = "displayFormat", required = true) var displayFormat: String = FORMAT_NORMAL,
    @FieldMapping(name = "mediaTags", required = false) var mediaTags: MutableList<MediaTagSubComponent>? = null,
    @FieldMapping(name = "origin", required = true) var origin: ImageOriginSubComponent = ImageOriginSubComponent(),
    @FieldMapping(name = "contentMode", required = true) var contentMode: String = "normal",
    @FieldMapping(name = "place", required = false) var place: PlaceSubComponent? = null,
    @FieldMapping(name = "mediaMeta", required = false) var mediaMeta: MediaMetaSubComponent? = null,
    @FieldMapping(name = "serviceData", required = false) var serviceData: MutableMap<String, Any?>? = null,
    @FieldMapping(name = "ai", required = false) var ai: Boolean? = false,


    // properties not related to Schema model
    var _localPath: String? = null,
    var _uri: String? = null,
    var _resizedPath: String? = null,
    var _remotePath: String? = null,
    var _currentTargetWidth: Int = 0,
    var _originalFileSize: Long? = null
) : Component(), UploadableComponent, ImageContainer, ParagraphContainer, XcamExceptionHolder {
    // Ignored and Transient, so it lives only in memory; copyUploadedDataFrom carries it between
    // instances.
    @Ignored @Transient private var xcamException: SEImageXcamException? = null
    override fun getImageXcamException(): SEImageXcamException? = xcamException
    override fun setImageXcamException(imageXcamException: SEImageXcamException?) {
        xcamException = imageXcamException
    }
    // Read by checkUploadValid only while src is empty.
    override var uploadFailed: Boolean = false

    companion object {
        const val CTYPE = "image"
        const val FORMAT_NORMAL = "normal"      // 일반 이미지
        const val FORMAT_ANIMATED = "animated"  // 애니메이션 이미지
        const val FORMAT_VR360 = "vr360"        // VR 360 이미지
    }

    fun getRemotePath(type: String? = null): String {
        return type?.let {
            if (it.isEmpty()) return@let src

            return@let try {
                val uri = Uri.parse(src)

                val existingType = uri.getQueryParameter("type")
                if (!existingType.isNullOrBlank()) return@let src

                Uri.Builder()
                    .scheme(uri.scheme)
                    .authority(uri.authority)
                    .path(uri.path)
                    .fragment(uri.fragment)
                    .apply {
                        // getQueryParameter returns the first value of a name, so a name repeated
                        // in src is copied with only its first value.
                        uri.queryParameterNames.forEach {
                            appendQueryParameter(it, uri.getQueryParameter(it))
                        }
                    }
                    .appendQueryParameter("type", type)
                    .build()
                    .toString()
            } catch (e: Exception) {
                src
            }
        } ?: src
    }

    // Runs after the base implementation, then walks each unmapped JSON field. Strings can set
    // _remotePath or _localPath, and numbers are collected as width candidates while
    // _currentTargetWidth is still 0.
    override fun afterUndefinedFieldsSaved() {
        super.afterUndefinedFieldsSaved()

        val candidateWidths = mutableSetOf<Int>()
        undefinedJsonFields.entrySet().forEach { entry ->
            runCatching {
                // The label returns from the forEach lambda, so objects, arrays and JSON nulls are
                // skipped.
                if (!entry.value.isJsonPrimitive) return@forEach

                val primitive = entry.value.asJsonPrimitive
                // Each branch also requires its target to be unset, so the first matching entry
                // wins and later ones are ignored. A network URL is never taken as _localPath,
                // because this branch is tested first.
                if (primitive.isString && _remotePath == null && URLUtil.isNetworkUrl(primitive.asString)) {
                    _remotePath = primitive.asString
                } else if (primitive.isString && _localPath == null && PathUtils.isImagePath(primitive.asString)) {
                    _localPath = primitive.asString
                    // The size is recorded so that a number equal to it is not later picked as the
                    // width.
                    _originalFileSize = getFileSize(_localPath)
                } else if (primitive.isNumber && _currentTargetWidth == 0) {
                    // 이미지 가로 폭 정보 추정 - 원본 이미지 크기와 다른 숫자 값으로 이미지 width를 추정
                    runCatching {
                        val number = primitive.asLong
                        // The range check keeps asInt from wrapping, e.g. 3000000000 is dropped
                        // instead of being added as a negative width.
                        if (number in Int.MIN_VALUE..Int.MAX_VALUE) {
                            candidateWidths.add(primitive.asInt)
                        }
                    }
                }
            }
        }
        // 이미지 가로 폭 확정
        if (_currentTargetWidth == 0 && candidateWidths.isNotEmpty()) {
            // 이미지 크기로 추정된 값 중, 원본 이미지 파일 크기 값과 일치하는 경우 제외
            _currentTargetWidth = candidateWidths.firstOrNull { it.toLong() != _originalFileSize }
                ?: candidateWidths.first()
        }
    }

    // Empty when src is empty; otherwise one image source built from src.
    override fun toUploadedMediaOrEmpty(): Set<MediaSource> = buildSet {
        if (src.isNotEmpty()) {
            add(MediaSource.Image(src))
        }
    }

    // The order matters. A non-empty src counts as valid even if uploadFailed is set, and a failed
    // upload without src is invalid without checking the file. Only otherwise does validity depend
    // on whether _localPath can be read through the context.
    override fun checkUploadValid(context: Context): Boolean {
        return when {
            src.isNotEmpty() -> true
            uploadFailed -> false
            else -> isStringUriReadable(_localPath, context)
        }
    }

    override fun checkUploaded(): Boolean {
        return src.isNotEmpty()
    }

    // A component that is not an ImageComponent is ignored. Caption, tags, layout, align, link and
    // the underscore fields are left as they are.
    override fun copyUploadedDataFrom(from: UploadableComponent) {
        val otherImage = from as? ImageComponent ?: return
        this.fileName = otherImage.fileName
        this.fileSize = otherImage.fileSize
        this.width = otherImage.width
        this.originalWidth = otherImage.originalWidth
        this.height = otherImage.height
        this.originalHeight = otherImage.originalHeight
        this.path = otherImage.path
        this.src = otherImage.src
        this.domain = otherImage.domain
        this.internalResource = otherImage.internalResource
        this.contentMode = otherImage.contentMode
        this.format = otherImage.format
        // from is the same object as otherImage, so this copies its flag.
        this.uploadFailed = from.uploadFailed
        this.imageXcamException = otherImage.imageXcamException
    }

    fun getImagePath(type: String?, omitType: Boolean): String {
        return when {
            _localPath.isFileExists() -> _localPath
            else -> getUploadPath(type, omitType)
        }?.takeIf { it.isNotEmpty() } ?: src
    }

    // Uses the same precedence as getImagePath but tags the result as Local or Remote. With no
    // domain or path the remote value is src, which may be empty.
    fun getImageSource(type: String?, omitType: Boolean): ImageSource {
        return _localPath?.takeIf { it.isFileExists() }?.let { ImageSource.Local(it) }
            ?: ImageSource.Remote(getUploadPath(type, omitType) ?: src)
    }

    // Always holds one element: the recorded original size if it is positive, else the length of
    // the _localPath file, else 0.
    override val imageFileSizes: List<Long> get() {
        return listOf(runCatching { _originalFileSize?.takeIf { it > 0 } ?: _localPath?.let(::getFileSize) }.getOrNull() ?: 0)
    }

    // A null path yields null, and any exception from File access also yields null.
    private fun getFileSize(path: String?) = runCatching { File(path ?: return@runCatching null).length() }.getOrNull()

    override fun getCtype(): String = CTYPE

    // The extension is taken from the first present of _localPath, _remotePath and src, in that
    // order.
    override val extensions: Set<TalreTo> get() {
        val localPath = _localPath
        val remotePath = _remotePath
        val ext = when {
            localPath != null -> ExtensionUtils.getFileExtension(localPath)
            remotePath != null -> ExtensionUtils.getFileExtension(remotePath)
            src.isNotEmpty() -> ExtensionUtils.getFileExtension(src)
            else -> null
        }

        return TalreTo.setOrEmpty(ext)
    }

    // True while the image is not uploaded, or when a remote address was found among the unmapped
    // fields.
    override val needToCheckExtension: Boolean
        get() = src.isEmpty() || !_remotePath.isNullOrEmpty()

    fun getUploadPath(type: String?, omitType: Boolean): String? {
        val domain = this.domain?.takeIf { it.isNotEmpty() } ?: return null
        val path = this.path?.takeIf { it.isNotEmpty() } ?: return null

        val dir = domain.removeSuffix("/")
        val src = path.removePrefix("/")
        val ret = "$dir/$src"

        return if (internalResource && ret.isNotEmpty() && !omitType && type?.isNotEmpty() == true) {
            "$ret?type=$type"
        } else {
            ret
        }
    }

    // Always 1 and excluded from the schema.
    @Ignored
    @Transient
    override val imageCount: Int = 1

    // A null caption still yields one empty paragraph list, so callers always get exactly one
    // entry.
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> {
        return listOf(caption ?: emptyList())
    }

    // True when the extension set holds a TalreTo built from "gif".
    fun isGif() = extensions.contains(TalreTo("gif"))

    // Defaults to true and is not serialized.
    @Ignored
    @Transient
    private var isXcamWarningTarget: Boolean = true

    // True only while the flag is set and origin.srcFrom is "local" or "ncloud".
    fun isXcamWarningTarget() = isXcamWarningTarget &&
            origin.srcFrom in listOf("local", "ncloud")

    fun setXcamWarningTarget(xcamWarningTarget: Boolean) {
        isXcamWarningTarget = xcamWarningTarget
    }

    // Any non-empty displayType forces the normal format; a null or empty one copies format, e.g.
    // format "animated" stays "animated" only when displayType is null or "".
    fun updateDisplayFormat(displayType: String?) {
        displayFormat = if (!displayType.isNullOrEmpty()) FORMAT_NORMAL else format
    }
}
