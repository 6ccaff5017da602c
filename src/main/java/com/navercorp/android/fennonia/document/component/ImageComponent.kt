/*
 * An image block in a document that records where its picture lives: a local file path before
 * upload, and a remote src (or domain plus path) after it. The upload checks, the path and source
 * resolvers and the file-size getter each choose between these locations, some preferring local
 * data and others remote. Setting a non-blank src clears the uploadFailed flag that
 * checkUploadValid consults. Instances are put together through the nested Builder, whose build
 * rejects a component with no location at all or with non-positive dimensions.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context
import android.net.Uri
import android.text.Spannable
import com.navercorp.android.fennonia.commons.extfunc.checkFileExists
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.annotation.WholeNumber
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.sub.MediaMetaSubComponent
import com.navercorp.android.fennonia.document.component.sub.MediaTagSubComponent
import com.navercorp.android.fennonia.document.component.sub.OriginSubComponent
import com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent
import com.navercorp.android.fennonia.document.component.sub.PositionSubComponent
import java.io.File
import schema.annotations.FieldMapping

class ImageComponent : SpannableComponent(), UploadableComponent, ImageContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
    /**
     * Reset to false by the src setter whenever a non-blank src is assigned, so a later successful
     * upload clears an earlier failure.
     */
    override var uploadFailed: Boolean = false

    companion object {
        internal fun mock(): ImageComponent {
            return ImageComponent()
        }

        const val CTYPE = "image"
        const val FORMAT_NORMAL = "normal"
        const val FORMAT_ANIMATED = "animated"
        const val FORMAT_VR360 = "vr360"
    }

    /**
     * An uploaded image is always valid; a failed one is invalid even if its local file exists;
     * only in the remaining case does the local file's existence decide.
     */
    override fun checkUploadValid(context: Context): Boolean =
        when {
            src.isNotEmpty() -> true
            uploadFailed -> false
            else -> this._localPath.checkFileExists(context)
        }

    override fun checkUploaded(): Boolean = src.isNotEmpty()

    /**
     * Prefers the recorded fileSize when positive; otherwise it measures the local file, and
     * yields a single 0 when the path is null or blank or the measuring throws. For example,
     * fileSize 0 and a 2048-byte file at _localPath gives [2048].
     */
    override val imageFileSizes: List<Long> get() {
        return if (fileSize > 0) {
            listOf(fileSize)
        } else {
            runCatching {
                _localPath?.ifBlank { null }?.let {
                    listOf(File(it).length())
                }
            }.getOrNull() ?: listOf(0L)
        }
    }

    fun getImagePath(thumbnailType: String?, isOriginal: Boolean): String {
        var imagePath: String? = when {
            _localPath.isNullOrEmpty() -> {
                when {
                    // Here _localPath is null or empty, so this branch yields that empty value,
                    // which later falls through to src.
                    domain.isNullOrEmpty() || path.isNullOrEmpty() -> _localPath
                    else -> domain + path
                }?.let {
                    if (it.isNotEmpty() && !isOriginal && !thumbnailType.isNullOrEmpty()) {
                        "$it?type=$thumbnailType"
                    } else {
                        it
                    }
                }
            }

            else -> try {
                _localPath?.let { if (File(it).exists()) it else null }
            } catch (e: Exception) {
                _localPath
            }
        }

        if (imagePath.isNullOrEmpty()) {
            imagePath = src
        }

        return imagePath
    }

    /**
     * Unlike getImagePath, any non-null local path becomes a Local source without checking that
     * the file exists or is non-empty. Only a null local path leads to the Remote branch, which
     * builds domain plus path with the thumbnail query and falls back to src.
     */
    fun getImageSource(thumbnailType: String?, isOriginal: Boolean): ImageSource {
        return _localPath?.let { ImageSource.Local(it) } ?: run {
            var imagePath: String? = when {
                domain.isNullOrEmpty() || path.isNullOrEmpty() -> null
                else -> domain + path
            }?.let {
                if (!isOriginal && !thumbnailType.isNullOrEmpty()) {
                    "$it?type=$thumbnailType"
                } else {
                    it
                }
            }

            if (imagePath.isNullOrEmpty()) {
                imagePath = src
            }

            ImageSource.Remote(imagePath)
        }
    }

    // Adds the thumbnail type to src unless src already carries a "type" query parameter.
    fun getRemotePath(thumbnailType: String? = null): String {
        // A null or empty thumbnail type returns src unchanged.
        return thumbnailType
            ?.takeIf { it != "" }
            ?.let {
                try {
                    val originalUri = Uri.parse(src)
                    val originalType = originalUri.getQueryParameter("type")

                    // An existing non-blank "type" parameter is kept and the requested thumbnail
                    // type is ignored.
                    if (originalType.isNullOrBlank()) {
                        val uriBuilder = Uri.Builder()
                            .scheme(originalUri.scheme)
                            .authority(originalUri.authority)
                            .path(originalUri.path)
                            .fragment(originalUri.fragment)
                            .apply {
                                originalUri.queryParameterNames.forEach {
                                    appendQueryParameter(it, originalUri.getQueryParameter(it))
                                }
                                appendQueryParameter("type", thumbnailType)
                            }
                        uriBuilder.build().toString()
                    } else {
                        src
                    }
                } catch (e: Exception) {
                    src
                }
            }
            ?: run {
                src
            }
    }

    @ComponentField(name = "caption", required = false)
    var caption: Spannable? = null

    @ComponentField(name = "domain", required = false)
    var domain: String? = null

    @ComponentField(name = "fileName", required = false)
    var fileName: String? = null

    @ComponentField(name = "path", required = false)
    var path: String? = null

    /**
     * 0 is treated as unknown, which makes imageFileSizes measure the local file instead.
     */
    @ComponentField(name = "fileSize", required = true)
    var fileSize: Long = 0

    @ComponentField(name = "height", required = true)
    @WholeNumber
    var height: Int = 0

    @ComponentField(name = "width", required = true)
    @WholeNumber
    var width: Int = 0

    @ComponentField(name = "serviceData", required = false)
    var serviceData: Map<String, Any>? = null

    /**
     * An empty src means the image is not uploaded; checkUploaded and checkUploadValid both test
     * it with isNotEmpty.
     */
    @ComponentField(name = "src", required = true)
    var src: String = ""
        set(value) {
            field = value
            // Assigning a blank value leaves uploadFailed as it was.
            if (value.isNotBlank()) uploadFailed = false
        }

    @ComponentField(name = "link", required = false)
    var link: String? = null

    @ComponentField(name = "location", required = false)
    var location: PositionSubComponent? = null

    @ComponentField(name = "mediaTags", required = false)
    var mediaTags: List<MediaTagSubComponent>? = null

    @ComponentField(name = "mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null

    @ComponentField(name = "place", required = false)
    var place: PlaceSubComponent? = null

    @ComponentField(name = "widthPercentage", required = false)
    var widthPercentage: Double? = null

    @ComponentField(name = "represent", required = true)
    var represent: Boolean = false

    @ComponentField(name = "format", required = true)
    var format: String = FORMAT_NORMAL

    @ComponentField(name = "displayFormat", required = true)
    var displayFormat: String = FORMAT_NORMAL

    @ComponentField(name = "origin", required = true)
    var origin: OriginSubComponent = OriginSubComponent()

    @ComponentField(name = "internalResource", required = true)
    var internalResource: Boolean = false

    @ComponentField(name = "contentMode", required = true)
    var contentMode: String = "normal"

    @ComponentField(name = "originalWidth", required = false)
    var originalWidth: Int? = null

    @ComponentField(name = "originalHeight", required = false)
    var originalHeight: Int? = null

    /**
     * Carries no ComponentField annotation; a non-null value makes getImageSource choose a Local
     * source.
     */
    var _localPath: String? = null

    var _NdrivePath: String? = null

    var _resizedPath: String? = null

    var _uri: String? = null

    var _currentTargetWidth: Int = 0

    class Builder : Component.BaseBuilder<ImageComponent>() {

        /**
         * The builder mutates this one instance and build returns it, so setter calls made after
         * build still change the returned component.
         */
        private val imageComponent: ImageComponent = ImageComponent()

        /**
         * Runs the block with the instance as receiver and returns the builder so that calls can
         * be chained.
         */
        private inline fun applier(block: ImageComponent.() -> Unit): Builder {
            imageComponent.block()
            return this
        }

        fun setUploadDomain(uploadDomain: String?) = applier { domain = uploadDomain }

        fun setUploadPath(uploadPath: String?) = applier { path = uploadPath }

        fun setFileSize(fileSize: Long) = applier { this.fileSize = fileSize }

        fun setHeight(height: Int) = applier { this.height = height }

        fun setWidth(width: Int) = applier { this.width = width }

        fun setSrc(remoteSrc: String) = applier { this.src = remoteSrc }

        fun setWidthPercentage(widthPercentage: Double) = applier { this.widthPercentage = widthPercentage }

        fun setFormat(format: String) = applier { this.format = format }

        fun setDisplayFormat(displayFormat: String) = applier { this.displayFormat = displayFormat }

        fun setLink(link: String?) = applier { this.link = link }

        fun setLocalPath(localPath: String) = applier { this._localPath = localPath }

        fun setLocation(location: PositionSubComponent?) = applier { this.location = location }

        fun setMediaTags(mediaTags: List<MediaTagSubComponent>?) = applier { this.mediaTags = mediaTags }

        fun setMediaMeta(mediaMeta: MediaMetaSubComponent?) = applier { this.mediaMeta = mediaMeta }

        fun setNdrivePath(ndrivePath: String) = applier { this._NdrivePath = ndrivePath }

        fun setPlace(place: PlaceSubComponent?) = applier { this.place = place }

        fun setCurrentTargetWidth(targetWidth: Int) = applier { this._currentTargetWidth = targetWidth }

        fun setUri(uri: Uri?) = applier { this._uri = uri?.toString() }

        fun setCaption(caption: Spannable?) = applier { this.caption = caption }

        fun setRepresent(isRep: Boolean) = applier { this.represent = isRep }

        fun setInternalResource(isInternal: Boolean) = applier { this.internalResource = isInternal }

        fun setContentMode(contentMode: String) = applier { this.contentMode = contentMode }

        /**
         * Mutates the existing origin object in place instead of replacing it.
         */
        fun setOrigin(srcFrom: String, externalId: String?) = applier {
            origin.srcFrom = srcFrom
            origin.externalId = externalId
        }

        fun setFileName(fileName: String) = applier { this.fileName = fileName }

        fun setOriginalWidth(originalWidth: Int) = applier { this.originalWidth = originalWidth }

        fun setOriginalHeight(originalHeight: Int) = applier { this.originalHeight = originalHeight }

        override fun setLayout(layout: String) = applier { this.layout = layout }

        /**
         * The location check runs first: all three of src, local path and Ndrive path must be
         * empty to fail it. Example: src "", local path "/a.jpg", width 0 fails on the dimension
         * check instead.
         */
        override fun build(): Result<ImageComponent> =
            imageComponent.run {
                when {
                    src.isEmpty() && _localPath.isNullOrEmpty() && _NdrivePath.isNullOrEmpty() -> Result.Failure("Empty Path!!")
                    width <= 0 || height <= 0 -> Result.Failure("Width or Height must be bigger than 0!!")
                    else -> Result.Success(imageComponent)
                }
            }
    }

    fun updateDisplayFormat(ownerCType: String?) {
        // Format is carried into displayFormat only when there is no owner type; with any
        // non-empty owner, for example an "animated" image under owner "x", it displays as normal.
        this.displayFormat = if (ownerCType.isNullOrEmpty()) this.format else FORMAT_NORMAL
    }

    override fun getCtype(): String = CTYPE

    @NeverDeserialized
    @NeverSerialized
    override val imageCount: Int = 1

    override fun getUploadComponent(): List<Component> = listOf(this)

    /**
     * Decided only by a case-insensitive ".gif" suffix on fileName; a null fileName gives false,
     * and format is not consulted.
     */
    val _isGif: Boolean
        get() = this.fileName?.endsWith(".gif", ignoreCase = true) ?: false
}
