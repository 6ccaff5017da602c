/*
 * Binding adapters that show an oEmbed HTML snippet in a WebView and load a thumbnail into an
 * ImageView through Coil. The HTML path sets the layout ratio when the value is bound. It then
 * waits for the first layout pass to learn the measured width, scales the page to that width and
 * only then loads the markup. The image path turns local path strings into Files, so the file's
 * last-modified time can go into the memory cache key.
 */
package com.navercorp.android.fennonia.editor.oglink

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.fennonia.core.utils.RegexUtils
import app.document.component.OembedComponent
import document.subcomponent.ThumbnailSubComponent
import java.io.File
import kotlin.math.floor

object OgLinkBindingAdapters {
    @BindingAdapter("load")
    @JvmStatic
    fun bindHtml(webView: WebView, oembed: OembedComponent) {
        // A blank snippet leaves the WebView untouched: its layout is not changed and no listener
        // is added.
        if (oembed.html.isBlank()) {
            return
        }

        // Without a known width, derive a 16:9 width from the height, or fall back to a fixed width.
        val htmlWidth: Int = oembed.originalWidth ?: oembed.originalHeight?.let { (it * 16f / 9).toInt() } ?: 290
        val htmlHeight: Int? = oembed.originalHeight

        webView.setBackgroundColor(Color.TRANSPARENT)

        // The WebView must sit in a ConstraintLayout, or this cast throws ClassCastException.
        val layoutParams = webView.layoutParams as ConstraintLayout.LayoutParams
        if (htmlHeight == null) {
            layoutParams.dimensionRatio = null
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        } else {
            // A height of 0 with a ratio such as "320:180" lets ConstraintLayout derive the height
            // from the width the view gets.
            layoutParams.dimensionRatio = "$htmlWidth:$htmlHeight"
            layoutParams.height = 0
        }
        webView.layoutParams = layoutParams

        // A new listener is added on each bind, and it runs its body only once.
        webView.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first keeps later layout passes from reloading the
                    // page.
                    v.removeOnLayoutChangeListener(this)

                    // Scale the fixed-width HTML so that it fits the measured view width.
                    val availableWidth = webView.measuredWidth
                    // For example, a measured width of 360 with an HTML width of 320 gives 112.5,
                    // floored to a scale of 112 percent.
                    webView.setInitialScale(floor(availableWidth.toFloat() / htmlWidth * 100).toInt())

                    // Pinning the body to the HTML width in pixels makes the initial scale map
                    // that width onto the view.
                    val htmlContent =
                        "<html><head><style>html, body {margin:0; width:${htmlWidth}px;}</style></head><body>${oembed.html}</body></html>"

                    // The base URL is null when the provider URL matches this one address,
                    // case-insensitively; otherwise RegexUtils reduces the provider URL to a base.
                    val baseUrl =
                        oembed.providerUrl.takeIf { !it.equals("https://tv.naver.com", ignoreCase = true) }
                            ?.let { RegexUtils.extractBaseUrl(it) }

                    webView.loadDataWithBaseURL(
                        baseUrl,
                        htmlContent,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        )
    }

    @BindingAdapter("path")
    @JvmStatic
    fun bindImage(view: ImageView, thumbnail: ThumbnailSubComponent?) {
        // A missing thumbnail or a blank source starts no request, so the view keeps whatever it
        // showed before.
        if (thumbnail == null || thumbnail.src.isBlank()) {
            return
        }

        // Strings that LocalFileMapper reports as not a URL become Files; any other source is
        // passed to Coil as is.
        val target = thumbnail.src.let { src ->
            if (src is String && LocalFileMapper.instance.isNotUrl(src)) {
                return@let File(src)
            }
            src
        }

        val request = ImageRequest.Builder(view.context)
            .data(target ?: 0)
            .target(view)
            .size(LimitedViewSizeResolver(4096, view))
            .apply {
                if (target is File) {
                    // Only File targets get a custom memory cache key, built from the path and
                    // last-modified time.
                    memoryCacheKey(buildCacheKey(target.path, target.lastModified()))
                }
            }
            .build()
        // The request is queued asynchronously, and the image is set on the view when it loads.
        view.context.getImageLoader().enqueue(request)
    }
}
