/*
 * Builds the content view shown for each state of a link preview. The loading and error states
 * inflate fixed layouts. An OG link uses the preview provider from the custom specs registered for
 * its editor key. An oEmbed configures a WebView that hides its loading overlay when the page
 * finishes. An image is loaded into an ImageView with Glide. Each subclass gets the inflater and
 * container from the caller and returns a view not attached to that container, so the caller picks
 * the subclass for the current state and adds the view itself.
 */
package com.navercorp.android.fennonia.editor.oglink

import android.annotation.SuppressLint
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.isGif
import app.document.component.ImageComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogOembedBinding
import java.io.File

/**
 * Sealed, so a `when` over the preview states can cover every subclass without an else branch.
 */
sealed class OGLinkPreview {
    abstract fun getPreview(inflater: LayoutInflater, container: ViewGroup): View

    class Loading : OGLinkPreview() {
        override fun getPreview(inflater: LayoutInflater, container: ViewGroup): View {
            // attachToRoot is false, so the container is used only for layout params and the
            // caller must add the view.
            return inflater.inflate(R.layout.se_oglink_dialog_loading, container, false)
        }
    }

    class Error : OGLinkPreview() {
        override fun getPreview(inflater: LayoutInflater, container: ViewGroup): View {
            return inflater.inflate(R.layout.se_oglink_dialog_error, container, false)
        }
    }

    class OgLink(
        private val editorKey: EditorKey,
        private val component: OGLinkComponent
    ) : OGLinkPreview() {
        /**
         * The layout comes from whatever provider the editor registered, so this class does not
         * decide how an OG link preview looks.
         */
        override fun getPreview(inflater: LayoutInflater, container: ViewGroup): View {
            return SEEditorRegistry
                .getCustomSpecs(editorKey)
                .ogLinkRules.ogLinkPreviewProvider
                .getPreviewLayout(component, inflater, container)
        }
    }

    class Oembed(private val component: OembedComponent) : OGLinkPreview() {
        @SuppressLint("SetJavaScriptEnabled")
        override fun getPreview(inflater: LayoutInflater, container: ViewGroup): View {
            val binding = SeOglinkDialogOembedBinding.inflate(inflater, container, false).also {
                // WebView timers are paused and resumed for the whole process, so this undoes a
                // pause made elsewhere that would otherwise keep the page's scripts from running.
                it.oembedContent.resumeTimers()
                it.oembedContent.settings.javaScriptEnabled = true
                it.oembedContent.settings.domStorageEnabled = true
                it.oembedContent.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // Together with the next line, this zooms the page out so its full width fits the
                // view.
                it.oembedContent.settings.useWideViewPort = true
                it.oembedContent.settings.loadWithOverviewMode = true
                it.oembedContent.overScrollMode = View.OVER_SCROLL_NEVER
                it.oembedContent.webChromeClient = WebChromeClient()
                it.oembedContent.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // The loading overlay from the same binding stays visible until the page
                        // reports that it has finished.
                        it.loadingContainer.visibility = View.GONE
                    }
                }
                // Passes the component to the layout's binding variable; the WebView settings
                // above are applied before this assignment.
                it.oembedComponent = component
            }

            return binding.root
        }
    }

    class Image(private val component: ImageComponent) : OGLinkPreview() {
        override fun getPreview(inflater: LayoutInflater, container: ViewGroup): View {
            val previewView = inflater.inflate(R.layout.se_oglink_dialog_image, container, false)

            // The source is decoded as a static bitmap, so the ImageView shows a single frame.
            previewView.findViewById<ImageView>(R.id.image_content).let { imageView ->

                Glide.with(imageView)
                    .asBitmap()
                    .load(component.src)
                    .let { requestBuilder ->
                        val context = imageView.context
                        if (Bitmap::class != Bitmap::class && Bitmap::class != File::class
                            && isGif(context, component.src)
                        ) {
                            // GIF는 원본 데이터를 디스크 캐시에 저장한다.
                            requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
                        } else {
                            requestBuilder
                        }
                    }.into(imageView)
            }

            return previewView
        }
    }
}
