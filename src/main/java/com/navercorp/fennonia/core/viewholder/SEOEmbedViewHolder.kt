/*
 * Renders an embed's HTML snippet in a WebView sized to the content's aspect ratio. onBind skips
 * blank HTML; otherwise it turns on wide-viewport overview mode, sets padding, fixes the container
 * ratio, and waits for the WebView's next layout. At that layout it computes an initial scale from
 * the measured width, then loads the wrapped HTML. The client objects switch the loading, error
 * and WebView visibility, and supply a fallback video poster. These clients are exposed as
 * properties rather than installed in this class.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.utils.RegexUtils
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewmodel.SEOEmbedViewModel
import kotlin.math.roundToInt

abstract class SEOEmbedViewHolder(itemView: View) : SEBaseViewHolder<SEOEmbedViewModel>(itemView) {

    abstract val webView: WebView

    abstract val container: ViewGroup

    abstract val loading: View

    abstract val errorText: TextView

    /**
     * Drives the visibility of the loading view, error text and WebView through one load, using
     * hasError to carry state from error to finish.
     */
    val webViewClient: WebViewClient = object : WebViewClient() {

        /**
         * 웹뷰 로드 에러 발생 여부
         */
        private var hasError = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reset at each start, so an earlier failure does not hide a later successful load.
            hasError = false
            loading.visibility = View.VISIBLE
            errorText.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Errors for subresources such as images or scripts are ignored; only a failed main
            // document shows the error.
            if (!request.isForMainFrame) {
                return
            }
            hasError = true
            errorText.visibility = View.VISIBLE
            loading.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the WebView's space, so the container layout does
            // not collapse.
            webView.visibility = View.INVISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // onPageFinished also fires after a failed load, so the flag keeps the error text
            // visible.
            if (!hasError) {
                errorText.visibility = View.GONE
                loading.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
        }
    }

    val webViewChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap? {
            // Falls back to the launcher icon when the platform gives no poster.
            return super.getDefaultVideoPoster()
                ?: BitmapFactory.decodeResource(
                    itemView.context.resources,
                    R.mipmap.ic_launcher
                )
        }
    }

    override fun onBind(viewModel: SEOEmbedViewModel) {
        super.onBind(viewModel)
        setWebView(viewModel)
    }

    private fun setWebView(viewModel: SEOEmbedViewModel) {
        if (viewModel.html.isBlank()) {
            return
        }

        val settings = webView.settings
        // Together with the fixed body width set in loadHtml, these make the page lay out at the
        // content width.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // Padding comes first, then the container ratio, then the deferred load that measures the
        // laid-out WebView.
        setPadding(viewModel.type, viewModel.contentMode)
        setWebViewSize(viewModel)
        loadHtml(viewModel)
    }

    /**
     * - 컨테이너 비율: 콘텐츠 크기 (width:height)
     * - 로딩 뷰 최소 높이: 컨테이너 너비 기준 16:9
     */
    open fun setWebViewSize(viewModel: SEOEmbedViewModel) {
        container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // For example, a 560x315 embed gives "560:315".
            dimensionRatio = "${viewModel.size.width}:${viewModel.size.height}"
        }

        container.doOnLayout {
            // doOnLayout runs immediately if already laid out, otherwise after the next layout.
            // For example, a width of 1080 gives 607.5, rounded to 608.
            loading.minimumHeight = (container.measuredWidth * 9f / 16).roundToInt()
        }
    }

    private fun setPadding(type: String, contentMode: String) {
        // Exact string match; video embeds ignore the content mode.
        if (type == "video") {
            // contentMode 에 상관없이 항상 full width
            itemView.setPadding(0, 0, 0, 0)
            return
        }
        // normal/fit -> ~(x)dp 패딩이 적용된 레이아웃
        if (SEContentMode.NORMAL.value == contentMode || SEContentMode.FIT.value == contentMode) {
            itemView.setPadding(SIDE_PADDING, 0, SIDE_PADDING, 0)
        } else {
            // 그 외의 경우 패딩 없음
            itemView.setPadding(0, 0, 0, 0)
        }
    }

    private fun loadHtml(viewModel: SEOEmbedViewModel) {
        webView.setBackgroundColor(Color.TRANSPARENT)

        // html/baseUrl load 전 download ratio 적용
        webView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // remove self listener
                view.removeOnLayoutChangeListener(this)

                // Scale maps the content width onto the measured width. For example, 1080 / 560 =
                // 1.9286, so ×100 and floored gives an initial scale of 192 (percent).
                val ratio = webView.measuredWidth.toFloat() / viewModel.size.width
                webView.setInitialScale(
                    kotlin.math.floor(
                        (ratio * 100).toDouble()
                    ).toFloat().toInt()
                )

                // Zero margin and a body width equal to the content width make the scale above fit
                // the content exactly.
                val html: String = """
            <html>
                <head>
                    <style>html, body {
                        margin:0;
                        width:${viewModel.size.width}px;
                    }</style>
                </head>
                <body>${viewModel.html}</body>
            </html>
            """

                // One specific provider URL loads with no base URL; all others are normalized by
                // RegexUtils first.
                val baseUrl = if (viewModel.providerUrl == "https://tv.naver.com") {
                    null
                } else {
                    RegexUtils.normalizeUrl(viewModel.providerUrl)
                }
                webView.loadDataWithBaseURL(
                    baseUrl,
                    html,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        })
    }

    /**
     * SIDE_PADDING is 20dp converted to pixels once, when the companion is initialized.
     */
    companion object {
        /**
         * 좌우 padding
         */
        private val SIDE_PADDING = with(ScreenUtils) { 20.dpToPx() }
    }
}
