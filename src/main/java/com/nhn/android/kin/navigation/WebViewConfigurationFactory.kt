/*
 * Picks the configuration by URL. NPay is tested first, so it wins over talk; any other URL gets
 * the default configuration.
 */
package com.nhn.android.kin.navigation

/**
 * URL 패턴에 따라 적절한 WebViewConfiguration을 생성하는 Factory.
 */
object WebViewConfigurationFactory {
    fun create(url: String?): WebViewConfiguration {
        return when {
            NPayWebViewConfiguration.isNPayUrl(url) -> NPayWebViewConfiguration()
            TalkWebViewConfiguration.isTalkUrl(url) -> TalkWebViewConfiguration(TalkWebViewConfiguration.parseCounselingId(url))
            else -> DefaultWebViewConfiguration()
        }
    }
}
