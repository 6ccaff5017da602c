package com.navercorp.android.fennonia.commons.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.util.CoilUtils
import com.navercorp.android.fennonia.commons.InternalSeApi
import okhttp3.HttpUrl
import java.io.File

@PublishedApi
internal const val MAX_DIMENSION = 4096
internal const val PRIORITIZE_REQUEST_KEY = "prioritize_image_request"
@InternalSeApi
internal const val ANIMATE_KEY = "animate"

/**
 * Checks whether any dimension pair exceeds the maximum rendering size.
 * @param sizes List of Pair(width, height) dimensions.
 * @return true if any dimension exceeds 4096, false otherwise.
 */
fun exceedsMaxSize(sizes: List<Pair<Int, Int>>): Boolean =
    sizes.any { (width, height) ->
        width > MAX_DIMENSION || height > MAX_DIMENSION
    }

/**
 * Disposes the request attached to this ImageView, if any.
 */
fun ImageView.clearImage() {
    CoilUtils.dispose(this)
}

/**
 * Builds a cache key from a file path and its last-modified timestamp, so that
 * same-path but different-content images are told apart.
 */
fun buildCacheKey(path: String, lastModified: Long): String = "$path:$lastModified"

/**
 * Returns the result of the last request attached to this ImageView, if any.
 */
internal fun ImageView.getDisposable(): ImageResult? = CoilUtils.result(this)

/**
 * Load a resource into this ImageView with optional GIF animation and request customization.
 */
internal fun ImageView.load(
  @DrawableRes resId: Int,
  isAnimatedImage: Boolean = false,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(resId, isAnimatedImage, requestConfig = requestConfig)

internal fun ImageView.load(
  bitmap: Bitmap,
  isAnimatedImage: Boolean = false,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(bitmap, isAnimatedImage, requestConfig = requestConfig)

internal fun ImageView.load(
  drawable: Drawable,
  isAnimatedImage: Boolean = false,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(drawable, isAnimatedImage, requestConfig = requestConfig)

internal fun ImageView.load(
  uri: Uri,
  isAnimatedImage: Boolean = false,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(uri, isAnimatedImage, requestConfig = requestConfig)

/**
 * Loads a local image file. When [animateKey] is true, the cache key incorporates the file
 * path and last-modified timestamp, so that a reused path with different content is not
 * served from the cache.
 */
internal fun ImageView.load(
  file: File,
  isAnimatedImage: Boolean = false,
  animateKey: Boolean = true,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(file, isAnimatedImage, animateKey, requestConfig)

/**
 * Loads a string source. Strings that are local file paths are loaded as [File]s
 * (with the file cache key when [animateKey] is true); others are passed to Coil as they are.
 */
internal fun ImageView.load(
  path: String,
  isAnimatedImage: Boolean = false,
  animateKey: Boolean = true,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(path, isAnimatedImage, animateKey, requestConfig)

internal fun ImageView.load(
  url: HttpUrl,
  isAnimatedImage: Boolean = false,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable =
  loadAny(url, isAnimatedImage, requestConfig = requestConfig)

/**
 * Loads any supported data into this ImageView, sized by the view but capped at [MAX_DIMENSION].
 *
 * A null source is replaced by 0. Local file paths given as strings are converted to [File]s.
 * For files, a cache key from path and last-modified timestamp is set when [animateKey] is true.
 * The request runs on the animated image loader when [isAnimatedImage] is true, else on the
 * standard one.
 */
internal fun ImageView.loadAny(
  data: Any?,
  isAnimatedImage: Boolean = false,
  animateKey: Boolean = true,
  requestConfig: ImageRequest.Builder.() -> Unit = {},
): Disposable {
  // Only non-URL strings become Files, so URL strings reach Coil unchanged; converting here,
  // before the key check, lets path strings get the file cache key too.
  val source: Any? = if (data is String && LocalFileMapper.instance.isNotUrl(data)) File(data) else data
  // A null source is sent as 0 so the request data is never null.
  val builder =
    ImageRequest.Builder(context)
      .data(source ?: 0)
      .target(this)
      .size(LimitedViewSizeResolver(MAX_DIMENSION, this))
  // The key string changes with the timestamp, e.g. "/a.png:1000" becomes "/a.png:2000" once the
  // file is rewritten.
  if (animateKey && source is File) {
    builder.memoryCacheKey(buildCacheKey(source.path, source.lastModified()))
  }
  // The caller's config runs after the defaults, so it can override the data, target, size or key
  // set above.
  builder.requestConfig()
  val request = builder.build()
  // The returned Disposable comes from whichever loader took the request.
  return if (isAnimatedImage) context.getAnimatedImageLoader().enqueue(request) else context.getImageLoader().enqueue(request)
}

/**
 * A null memory cache key keeps this flag out of the memory cache key, so prioritized and normal
 * requests for the same data produce the same key.
 */
fun ImageRequest.Builder.prioritizeRequest(): ImageRequest.Builder =
  setParameter(PRIORITIZE_REQUEST_KEY, true, null)

/**
 * Sizes the request by the given view, capped at [MAX_DIMENSION].
 *
 * @param multiplier Scale factor for the view dimensions.
 */
fun ImageRequest.Builder.overrideWithMaxDimension(
  multiplier: Float,
  view: View,
): ImageRequest.Builder =
  size(
    LimitedViewSizeResolver(
      MAX_DIMENSION,
      view,
      multiplier = multiplier,
    ),
  )
