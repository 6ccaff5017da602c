/*
 * Chooses a Coil decoder for each fetched source and caps how many decodes run at once. When the
 * request's "animate" parameter is true and the header shows an animated image, create returns a
 * platform animation decoder behind animationLock, with no disk caching. Video frames also take
 * animationLock, while still images go through BitmapFactoryDecoder gated by bitmapLock. Each of
 * these non-animated decoders is wrapped in CachingDecoder, which tries BitmapDiskCache before
 * decoding and stores the bitmap afterward. Both semaphores live in the companion, so their
 * four-permit limits hold across all factory instances.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.Decoder
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.decode.isAnimatedHeif
import coil.decode.isAnimatedWebP
import coil.decode.isGif
import coil.fetch.SourceResult
import coil.request.Options
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * A [Decoder.Factory] that picks a decoder by animation support and mime type, limits how many
 * decodes run at once and wraps every non-animated decoder in a [CachingDecoder].
 */
class ImageDecoderFactory(
    private val context: Context,
) : Decoder.Factory {

    override fun create(
        result: SourceResult,
        options: Options,
        imageLoader: ImageLoader
    ): Decoder {
        // The entry is null when the request never set this parameter, which counts as not
        // animated.
        val animate = options.parameters.entry("animate")

        // isAnimatedImage runs last, so the header is only inspected when animation was requested.
        if (animate != null && animate.value == true && isAnimatedImage(result)) {
            val animatedDecoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API 28+ decodes animations with ImageDecoder
                ImageDecoderDecoder(result.source, options)
            } else {
                GifDecoder(result.source, options)
            }
            // Animated results return here without CachingDecoder, so they are never read from or
            // written to BitmapDiskCache.
            return ParallelismLockDecoder(animatedDecoder, animationLock)
        }

        val decoder = when (result.mimeType) {
            in HEIF_MIME_TYPES -> {
                BitmapFactoryDecoder(result.source, options, bitmapLock)
            }

            else -> if (result.mimeType?.startsWith("video/") == true) {
                // Video frame extraction shares animationLock, so at most four video and animation
                // decodes run together.
                ParallelismLockDecoder(VideoFrameDecoder(result.source, options), animationLock)
            } else {
                BitmapFactoryDecoder(result.source, options, bitmapLock)
            }
        }

        // Both branches above reach this line, so every still image and video frame passes through
        // the disk cache.
        return CachingDecoder(context, options, result, decoder)
    }

    fun isAnimatedImage(result: SourceResult): Boolean {
        val source = result.source.source()
        return try {
            // && binds tighter than ||, so animated HEIF is only detected on API 30 and later; on
            // older devices such a file counts as still.
            DecodeUtils.isGif(source) ||
                    DecodeUtils.isAnimatedWebP(source) ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && DecodeUtils.isAnimatedHeif(source)
        } catch (t: Throwable) {
            // Fall back to the declared mime type when the header can't be read
            result.mimeType == "image/gif"
        }
    }

    /**
     * Every instance equals every other, and hashCode below uses the class's hash so equal
     * instances hash alike.
     */
    override fun equals(other: Any?) = other is ImageDecoderFactory

    override fun hashCode() = ImageDecoderFactory::class.java.hashCode()

    /**
     * A [Decoder] that holds a permit of [lock] while the wrapped decoder runs.
     */
    class ParallelismLockDecoder(
        private val decoder: Decoder,
        private val lock: Semaphore,
    ) : Decoder {

        // withPermit suspends until one of the four permits is free and releases it even if decode
        // throws.
        override suspend fun decode() = lock.withPermit { decoder.decode() }
    }

    /**
     * A [Decoder] that uses [BitmapDiskCache] to read and write bitmaps.
     */
    class CachingDecoder(
        private val context: Context,
        private val request: Options,
        private val source: SourceResult,
        private val decoder: Decoder
    ) : Decoder {

        override suspend fun decode(): DecodeResult? {
            // The cache read is skipped entirely when the request's disk cache policy disallows
            // reads.
            val bitmap = if (request.diskCachePolicy.readEnabled) {
                BitmapDiskCache.readBitmap(context, request)
            } else {
                null
            }

            return if (bitmap != null) {
                // On a hit the fetched source is never decoded, so it is closed here to release
                // it.
                source.source.close()
                return DecodeResult(
                    drawable = BitmapDrawable(context.resources, bitmap),
                    isSampled = false,
                )
            } else {
                val result = decoder.decode()
                if (result != null && request.diskCachePolicy.writeEnabled) {
                    // Only non-null results are written; an exception from decode propagates
                    // before any write happens.
                    BitmapDiskCache.writeBitmap(context, request, result.drawable.toBitmap())
                }
                result
            }
        }
    }

    companion object {
        const val HEIC_MIME_TYPE = "image/heic"
        const val HEIF_MIME_TYPE = "image/heif"

        val HEIF_MIME_TYPES = setOf(HEIC_MIME_TYPE, HEIF_MIME_TYPE)
        private const val MAX_CONCURRENCY = 4

        /**
         * Four permits each, shared by every factory instance because they live in the companion.
         */
        val animationLock = Semaphore(MAX_CONCURRENCY)
        val bitmapLock = Semaphore(MAX_CONCURRENCY)
    }
}
