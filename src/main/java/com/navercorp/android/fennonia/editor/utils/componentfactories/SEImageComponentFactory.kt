/*
 * Builds ImageComponent values from local paths, gallery media, group-picker cells, remote URLs
 * and uploaded-photo results. Each builder that returns Result runs inside runCatching, so an
 * ImageAttachException from validateImageInput, or any other exception, comes back as a failure.
 * `of` instead returns the builder's own Success or Failure, which getValue turns into an
 * exception. The local-image paths share buildImageAttachment, which reads the image rules and
 * configs, picks a content mode from a capped width and may attach GPS location.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import android.Manifest
import android.os.Build
import android.webkit.URLUtil
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.exceptions.ImageAttachException
import com.navercorp.android.fennonia.network.model.PhotoUploadResult
import com.navercorp.fennonia.core.utils.ImageSize
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.utils.XmpPanoramaUtil
import document.subcomponent.ImageOriginSubComponent
import document.subcomponent.PositionSubComponent
import editor.clickcode.ClickCodes
import java.io.File
import java.io.FileNotFoundException

object SEImageComponentFactory {

    @JvmName("createImageComponent")
    fun createFromPath(
        path: String,
        key: EditorKey
    ): Result<ImageComponent> {
        // The size comes from ImageExifUtils on the file, and the display mode comes from panorama
        // and GIF checks on the file itself.
        val configs = SEEditorRegistry.getEditorConfigs(key)
        val specs = SEEditorRegistry.getCustomSpecs(key)
        val fileDisplaySize = ImageExifUtils.getImageSize(path)
        return buildImageAttachment(
            imagePath = path,
            imageSize = ImageSize(fileDisplaySize.x, fileDisplaySize.y),
            specs = specs,
            configs = configs,
            displayMode = resolveDisplayMode(
                path,
                true
            )
        )
    }

    fun createFromGroupItem(
        event: GroupImageCellItem,
        specs: SEEditorCustomSpecs,
        configs: EditorConfigs
    ): Result<ImageComponent> {
        // A cell's source is either local or remote. The local path falls back to empty and the
        // remote path to null, so validation passes if either one is set. The mode comes from the
        // picker's Format, not from reading the file.
        val imagePath = (event.imageSource as? ImageSource.Local)?.value.orEmpty()
        val imageSize = ImageSize(event.width, event.height)
        val displayMode = resolveFormatMode(event.format)
        val remotePath = (event.imageSource as? ImageSource.Remote)?.value
        return buildImageAttachment(
            imagePath,
            imageSize,
            specs,
            configs,
            displayMode,
            remotePath
        )
    }

    @JvmName("createSizedImageComponent")
    fun createRemoteImage(
        url: String,
        width: Int,
        height: Int
    ): Result<ImageComponent> {
        // Only a non-empty url and positive sizes are checked. Because url goes to the url
        // parameter and not to remoteUrl, it need not be a network URL.
        return runCatching {
            validateImageInput(
                url = url,
                width = width,
                height = height
            )

            ImageComponent(
                _remotePath = url,
                width = width,
                height = height,
                origin = ImageOriginSubComponent("urlCopy", null)
            )
        }
    }

    fun createWithOrigin(
        originUrl: String,
        originSrcFrom: String? = null,
        externalId: String? = null
    ): Result<ImageComponent> = runCatching {
        // The URL is passed as remoteUrl, so it must be non-empty and pass URLUtil.isNetworkUrl.
        // Null origin arguments leave the component's default origin fields as they are.
        validateImageInput(
            remoteUrl = originUrl
        )
        ImageComponent(
            _remotePath = originUrl
        ).apply {
            if (originSrcFrom != null) {
                origin.srcFrom = originSrcFrom
            }
            if (externalId != null) {
                origin.externalId = externalId
            }
        }
    }

    fun createFromMedia(
        gallery: Media,
        key: EditorKey
    ): Result<ImageComponent> = runCatching {
        // A null path throws IllegalArgumentException, which runCatching returns as a failure.
        val imagePath = requireNotNull(gallery.path) { "image path is null" }

        // The picker's dimensions are used when both are non-zero, and any orientation other than
        // 0 or 180 swaps them: 4000x3000 at 90 becomes 3000 wide and 4000 high. If either
        // dimension is zero, the size is read from the file instead.
        val imageSize = if (gallery.width != 0 && gallery.height != 0) {
            // 가로/세로가 뒤바뀐 방향이면 크기를 교환한다
            if (gallery.orientation != 0 && gallery.orientation != 180) {
                ImageSize(gallery.height, gallery.width)
            } else {
                ImageSize(gallery.width, gallery.height)
            }
        } else {
            val fileDisplaySize = ImageExifUtils.getImageSize(imagePath)
            ImageSize(fileDisplaySize.x, fileDisplaySize.y)
        }

        val configs = SEEditorRegistry.getEditorConfigs(key)
        // getOrThrow rethrows a build failure to the outer runCatching, so _uri is set only on
        // success.
        val component = buildImageAttachment(
            imagePath = imagePath,
            imageSize = imageSize,
            specs = SEEditorRegistry.getCustomSpecs(key),
            configs = configs,
            displayMode = resolveFormatMode(gallery.format)
        ).getOrThrow()
        component._uri = gallery.uri.toString()
        component
    }

    /**
     * An image the photo infra copied from a remote path (`RemoteImageUtils`): uploaded already, its
     * src on the given domain. A copy that failed (an empty result) is a Failure.
     */
    fun of(
        remoteImage: PhotoUploadResult,
        imageDomain: String,
        imageOriginFrom: String,
        contentMode: SEContentMode,
        isGif: Boolean
    ): Component.BaseBuilder.Result<ImageComponent> {
        // An empty url or a non-positive dimension is treated as a failed copy.
        if (remoteImage.url.isEmpty() || remoteImage.width <= 0 || remoteImage.height <= 0) {
            return Component.BaseBuilder.Result.Failure("remote image was not copied")
        }
        val format = if (isGif) ImageComponent.FORMAT_ANIMATED else ImageComponent.FORMAT_NORMAL
        // src joins domain and url with no separator, so domain D and url /a.jpg give D/a.jpg,
        // while path keeps the url alone. The original sizes equal the copied sizes.
        return Component.BaseBuilder.Result.Success(
            ImageComponent(
                src = imageDomain + remoteImage.url,
                internalResource = true,
                path = remoteImage.url,
                domain = imageDomain,
                fileSize = remoteImage.fileSize,
                width = remoteImage.width,
                height = remoteImage.height,
                originalWidth = remoteImage.width,
                originalHeight = remoteImage.height,
                fileName = remoteImage.fileName,
                format = format,
                displayFormat = format,
                origin = ImageOriginSubComponent(imageOriginFrom, null),
                contentMode = contentMode.value
            )
        )
    }

    /** The built component, or an [ImageAttachException] with the builder's message. */
    fun <T> Component.BaseBuilder.Result<T>.getValue(): T = when (this) {
        is Component.BaseBuilder.Result.Success -> component
        is Component.BaseBuilder.Result.Failure ->
            throw ImageAttachException(message, ImageAttachException.ErrorType.INVALID_IMAGE)
    }

    /** The local commands' path check: a path with no file throws before any component is built. */
    @Throws(FileNotFoundException::class)
    fun assertFileFromPath(path: String) {
        if (!path.isFileExists()) throw FileNotFoundException(path)
    }

    /**
     * Panorama is checked first, so a panoramic GIF gets the empty mode. The flag lets a caller
     * skip the panorama test.
     */
    private fun resolveDisplayMode(path: String, hasPanoramaImageType: Boolean): String = when {
        hasPanoramaImageType && XmpPanoramaUtil.isPanorama(path) -> ""
        ImageExifUtils.isGifFile(path) -> "animated"
        else -> "normal"
    }

    /**
     * Gives the same three outcomes as resolveDisplayMode, but chosen from the picker's Format.
     */
    private fun resolveFormatMode(format: Format): String = when (format) {
        Format.PANORAMIC -> ""
        Format.GIF -> "animated"
        else -> "normal"
    }

    private fun ImageComponent.maybeSetLocation(
        configs: EditorConfigs,
        specs: SEEditorCustomSpecs
    ) {
        // Location is read only when geolocation is enabled in configs and the fragment host
        // reports itself available; a null provider counts as unavailable. A null or blank local
        // path skips the step.
        if (configs.useGeolocationInfo
            && specs.fragmentHostProvider?.isFragmentHostAvailable == true) {
            val localPath = _localPath?.takeIf { it.isNotBlank() } ?: return
            // Android Q 이상에서는 사진의 위치 정보를 읽으려면 권한이 필요하다
            val needsMediaLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            // On Android Q and later, the location is set in the callback of the
            // ACCESS_MEDIA_LOCATION request; earlier versions set it at once.
            if (needsMediaLocationPermission) {
                SEPermissionHelper.requestPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) {
                    setLocationFromPath(this, localPath)
                }
            } else {
                setLocationFromPath(this, localPath)
            }
        }
    }

    private fun setLocationFromPath(component: ImageComponent, path: String) {
        // The location is assigned only when GPS coordinates are found.
        ImageExifUtils.readGpsLatLng(path)?.let { (latitude, longitude) ->
            ClickCodes.sendClickLog("")
            component.location = PositionSubComponent(
                latitude = latitude,
                longitude = longitude
            )
        }
    }

    private fun buildImageAttachment(
        imagePath: String,
        imageSize: ImageSize,
        specs: SEEditorCustomSpecs,
        configs: EditorConfigs,
        displayMode: String = "normal",
        remotePath: String? = null
    ): Result<ImageComponent> = runCatching {
        // Missing image rules throw IllegalArgumentException, which runCatching turns into a
        // failure.
        val rules = requireNotNull(specs.imageRules)

        validateImageInput(
            url = remotePath,
            localPath = imagePath,
            width = imageSize.width,
            height = imageSize.height
        )

        // The capped width only feeds the small-media test. With an image 1200 wide, a maximum of
        // 800 and smallMediaWidthPixel 1000, the test 800 < 1000 picks the small mode, yet the
        // stored width stays 1200. A maximum of zero or less means no cap, but it is still stored
        // as _currentTargetWidth.
        val maximumImageWidth = configs.maximumImageWidth
        val width = if (maximumImageWidth > 0) {
            minOf(imageSize.width, maximumImageWidth)
        } else {
            imageSize.width
        }
        val contentLayout = rules.defaultLayout
        // If reading the name throws, fileName becomes null and the build continues.
        val fileName = runCatching { File(imagePath).name }.getOrNull()

        ImageComponent(
            layout = contentLayout,
            internalResource = true,
            width = imageSize.width,
            height = imageSize.height,
            fileName = fileName,
            displayFormat = displayMode,
            contentMode = rules.getDefaultContentMode(
                width < configs.smallMediaWidthPixel
            ).value,
            _localPath = imagePath,
            _remotePath = remotePath,
            _currentTargetWidth = maximumImageWidth
        ).apply {
            // This runs after construction because it reads the component's own _localPath.
            maybeSetLocation(configs, specs)
        }
    }

    @Throws(ImageAttachException::class)
    private fun validateImageInput(
        url: String? = null,
        localPath: String? = null,
        remoteUrl: String? = null,
        width: Int? = null,
        height: Int? = null
    ) {
        // The checks run in order, and the first one that fails throws. The order is: no path of
        // any kind, then a non-positive width or height (null sizes are skipped), then a local
        // path without an image MIME type, then a remote URL that is not a network URL.
        if (url.isNullOrEmpty() && localPath.isNullOrEmpty() && remoteUrl.isNullOrEmpty()) {
            throw ImageAttachException("Empty Path!!", ImageAttachException.ErrorType.INVALID_IMAGE)
        }
        if ((width != null && width <= 0) || (height != null && height <= 0)) {
            throw ImageAttachException(
                "Width or Height must be bigger than 0!!",
                ImageAttachException.ErrorType.INVALID_IMAGE
            )
        }
        if (!localPath.isNullOrEmpty() && !ImageExifUtils.isImageMimeType(localPath)) {
            throw ImageAttachException("mime type is not image", ImageAttachException.ErrorType.NOT_IMAGE_MIMETYPE)
        }
        if (!remoteUrl.isNullOrEmpty() && !URLUtil.isNetworkUrl(remoteUrl)) {
            throw ImageAttachException(
                "Only remote image URI is allowed !!",
                ImageAttachException.ErrorType.NOT_SUPPORTED
            )
        }
    }
}
