/*
 * Shows an HTML embed in a WebView, with a placeholder shown while it loads. onBind pads the item
 * by a width taken from the view model on every bind. It only resets the views and calls render
 * when the component's inputUrl differs from the one bound last. render skips blank html,
 * configures the WebView and its chrome client, and then calls the subclass hook loadEmbed before
 * loadHtml. loadHtml wraps the html in a page with no margins and loads it with a base URL chosen
 * by provider. Subclasses supply the WebView, the placeholder and loadEmbed.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.accordion.AccordionSpec
import com.navercorp.fennonia.core.utils.RegexUtils
import com.navercorp.fennonia.core.viewmodel.SEOEmbedViewModel

abstract class EmbedViewHolder(view: View) : BaseViewHolder<SEOEmbedViewModel>(view) {

    protected abstract val placeholderView: View

    protected abstract fun getWebView(): WebView

    private val chromeClient = PosterChromeClient(view)
    /**
     * Holds the inputUrl of the last model that reached render. It is stored before render runs,
     * so a model with blank html is still recorded and is not retried when the same URL is bound
     * again.
     */
    private var lastInputUrl = ""

    protected abstract fun loadEmbed(data: SEOEmbedViewModel)

    private fun loadHtml(data: SEOEmbedViewModel) {
        getWebView().setBackgroundColor(Color.TRANSPARENT)

        // Body padding is capped at 1px: a dimension of 24 gives 1px each side, and 0 gives 0px.
        val horizontal = horizontalPadding.coerceAtMost(maximumValue = 1)
        // The iframe always fills the width. It also gets height 100% unless providerUrl equals
        // INSTAGRAM_URL exactly, in which case no height rule is written.
        val htmlData =
            """
        <html>
            <head>
                <style>
                    html{
                        margin: 0px;
                    } body {
                        margin: 0px;
                        padding-right: ${horizontal}px; <!-- For some devices twitter link is slightly cut. Added extra 1px just in case. -->
                        padding-left: ${horizontal}px; <!-- For some devices twitter link is slightly cut. Added extra 1px just in case. -->
                    }
                    iframe {
                        width: 100%;
                        ${
                            if (data.providerUrl != INSTAGRAM_URL) {
                                "height: 100%;"
                            } else {
                                ""
                            }
                        }
                    }
                </style>
            </head>
            <body>${data.html}</body>
        </html>
        """

        // TV_URL gets a null base URL. Every other provider gets whatever
        // RegexUtils.extractBaseUrl returns for its providerUrl.
        getWebView().loadDataWithBaseURL(
            if (data.providerUrl == TV_URL) null else RegexUtils.extractBaseUrl(data.providerUrl),
            htmlData,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Computed again on each read from the current viewModel and whether it sits inside an
     * accordion. onBind reads it only after super.onBind(model).
     */
    private val horizontalPadding: Int
        get() {
            val isCategorySub = AccordionSpec.isAccordionInDocument(viewModel, itemView.context)
            return viewModel.getDimensionFor(isCategorySub)
        }

    override fun onBind(model: SEOEmbedViewModel) {
        super.onBind(model)
        // margin padding
        val dimension = horizontalPadding

        // Runs on every bind, even when the URL check below skips rendering.
        itemView.setPadding(
            /* left   = */ dimension,
            /* top    = */ 0,
            /* right  = */ dimension,
            /* bottom = */ 0
        )

        if (lastInputUrl == model.component.inputUrl) return
        lastInputUrl = model.component.inputUrl
        getWebView().isInvisible = true
        placeholderView.isVisible = true

        render(model)
    }

    protected open fun render(data: SEOEmbedViewModel) {
        if (data.html.isBlank()) {
            return
        }

        getWebView().settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            loadWithOverviewMode = true
            useWideViewPort = false
        }
        getWebView().apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // WebView.resumeTimers resumes JavaScript and layout timers for all WebViews in the
            // process, not only this one.
            resumeTimers()
            webChromeClient = chromeClient
        }

        // The subclass hook runs before the page load, so anything it sets on the WebView is in
        // place when loadHtml starts.
        loadEmbed(data)
        loadHtml(data)
    }

    /**
     * Uses the platform's default video poster when there is one. Otherwise it decodes
     * se_undefined_image on each call.
     */
    class PosterChromeClient(private val view: View) : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap? =
            super.getDefaultVideoPoster()
                ?: BitmapFactory.decodeResource(
                    /* res = */ view.context.resources,
                    /* id  = */ R.drawable.se_undefined_image
                )
    }

    companion object {
        const val TV_URL = "https://tv.naver.com"
        const val INSTAGRAM_URL = "https://www.instagram.com/"
    }
}
