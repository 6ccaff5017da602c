/*
 * Builds a VideoComponent for a local video on the IO dispatcher, either from a gallery Media
 * entry or from a bare file path. Both overloads first check that the path is readable and
 * otherwise throw FileNotFoundException before doing any other work. Each then asks
 * SEVideoComponentThumbnailExtractor to write a JPEG thumbnail and stores that thumbnail's local
 * path on the component. Dimensions come from the source: Media fields in one overload,
 * MediaPlayer metadata in the other. When those dimensions are missing or non-positive, they fall
 * back to the thumbnail's pixel size. A failed thumbnail leaves the component without a thumbnail
 * path instead of failing the whole call.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Size
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal object SEVideoComponentFactory {
    /**
     * Used when a gallery Media entry is available: dimensions, duration and the panoramic format
     * come from it, and the thumbnail only supplies a fallback size. Every field is set in the
     * constructor, so contentMode is computed from the final width.
     */
    @Throws(FileNotFoundException::class)
    suspend fun of(
        context: Context,
        media: Media,
        configs: EditorConfigs,
        rules: ContentModeRule
    ): VideoComponent = withContext(SeDispatchers.ioDispatcher) {
        val videoLocalPath = media.path
            .takeIf { isStringUriReadable(it, context) }
            ?: throw FileNotFoundException("file does not exist.")

        // Any thumbnail failure becomes a Result, so the component can still be built without a
        // thumbnail.
        val videoThumbnailResult: Result<Pair<String, Size>> = try {
            val videoThumbnailInfo = SEVideoComponentThumbnailExtractor
                .createVideoThumbnailInfo(context, videoLocalPath)

            Result.success(videoThumbnailInfo.path to videoThumbnailInfo.size)
        } catch (e: Throwable) {
            // Cancellation is rethrown instead of being treated as a failed extraction.
            currentCoroutineContext().ensureActive()
            Result.failure(e)
        }
        // On failure the thumbnail path is null and its size is 0x0, so a missing media dimension
        // stays 0 below.
        val (videoThumbnailLocalPath, videoThumbnailSize) = videoThumbnailResult.getOrElse {
            null to Size(0, 0)
        }

        // A rotation of 90 or 270 swaps the stored width and height to give the displayed size;
        // e.g. 1920x1080 with orientation 90 becomes 1080x1920.
        val (videoWidth, videoHeight) = (if (
            setOf(90, 270).contains(media.orientation)
        ) {
            media.height to media.width
        } else {
            media.width to media.height
        })

        // A non-positive media dimension falls back to the thumbnail bitmap's size, which can
        // differ from the video's own resolution.
        val width = if (videoWidth > 0) videoWidth else videoThumbnailSize.width
        val height = if (videoHeight > 0) videoHeight else videoThumbnailSize.height

        // The small-media flag is true only when the threshold is positive and the width is at or
        // under it; e.g. a threshold of 400 with width 320 gives true, while a threshold of 0
        // always gives false.
        VideoComponent(
            align = rules.defaultAlignment?.value,
            internalResource = true,
            width = width,
            height = height,
            originalWidth = width,
            originalHeight = height,
            fileSize = File(videoLocalPath).length(),
            playTime = media.duration / 1000.0,
            format = media.format.let { format ->
                when (format) {
                    // Only PANORAMIC maps to vr360; every other format becomes normal.
                    Format.PANORAMIC -> "vr360"
                    else -> "normal"
                }
            },
            contentMode = rules.getDefaultContentMode(
                configs.smallMediaWidthPixel > 0 &&
                        width <= configs.smallMediaWidthPixel
            ).value
        ).apply {
            _localPath = videoLocalPath
            _originalFileSize = fileSize
            thumbnail._localPath = videoThumbnailLocalPath
        }
    }

    /**
     * Used for a bare file path: duration and size are read from MediaPlayer, then any remaining
     * gaps are filled from the thumbnail. Fields are assigned one step at a time, so a failure in
     * one step leaves only that step's fields unset.
     */
    @Suppress("DEPRECATION")
    @Throws(FileNotFoundException::class)
    suspend fun of(
        context: Context,
        filePath: String,
        configs: EditorConfigs,
        rules: ContentModeRule
    ): VideoComponent = withContext(SeDispatchers.ioDispatcher) {
        if (!isStringUriReadable(filePath, context)) {
            throw FileNotFoundException("file does not exist.")
        }

        // Only alignment, file size and the resource flag are known here; width, height, playTime
        // and contentMode keep the constructor defaults until set below.
        val videoComponent = VideoComponent(
            align = rules.defaultAlignment?.value,
            fileSize = File(filePath).length(),
            internalResource = true,
        ).apply {
            _localPath = filePath
            _originalFileSize = fileSize
        }

        // Any exception while probing the player is swallowed, leaving playTime, size and
        // contentMode as they were; the thumbnail step still runs.
        try {
            val mediaPlayer = MediaPlayer.create(context, Uri.parse(filePath))
            val duration = mediaPlayer.duration
            val videoWidth = mediaPlayer.videoWidth
            val videoHeight = mediaPlayer.videoHeight
            mediaPlayer.release()

            // MediaPlayer reports milliseconds, so 12500 becomes 12.5 seconds.
            videoComponent.playTime = duration / 1000.0

            // Non-positive dimensions are not written, so the thumbnail step below can fill them
            // in.
            if (videoWidth > 0) {
                videoComponent.width = videoWidth
                videoComponent.originalWidth = videoWidth
            }
            if (videoHeight > 0) {
                videoComponent.height = videoHeight
                videoComponent.originalHeight = videoHeight
            }

            // This uses the player's width, so contentMode is not recomputed if the width later
            // comes from the thumbnail.
            videoComponent.contentMode = rules.getDefaultContentMode(
                configs.smallMediaWidthPixel > 0 &&
                        videoWidth <= configs.smallMediaWidthPixel
            ).value
        } catch (e: Exception) {
            logPass()
        }

        // Runs after probing, so the thumbnail fills width and height only where the player gave
        // none.
        runCatching {
            val videoThumbnailInfo = SEVideoComponentThumbnailExtractor
                .createVideoThumbnailInfo(context, filePath)

            videoComponent.run {
                val (videoThumbnailLocalPath, videoThumbnailSize) =
                    videoThumbnailInfo.let { it.path to it.size }
                val (videoWidth, videoHeight) =
                    videoThumbnailSize.let { it.width to it.height }

                thumbnail._localPath = videoThumbnailLocalPath

                // True when width is null or non-positive; a positive width from the player is
                // kept.
                if (width?.let { it <= 0 } != false) {
                    width = videoWidth
                    originalWidth = videoWidth
                }
                if (height?.let { it <= 0 } != false) {
                    height = videoHeight
                    originalHeight = videoHeight
                }
            }
        }.onFailure {
            // Cancellation is rethrown instead of being logged as a failed extraction.
            currentCoroutineContext().ensureActive()
            // Other failures are reported but not rethrown, so the component is returned without a
            // thumbnail path.
            SEOneLogger.errorThrowable(
                tag = "SEVideoComponentFactory.of2",
                throwable = it,
                report = true
            )
        }

        videoComponent
    }
}
