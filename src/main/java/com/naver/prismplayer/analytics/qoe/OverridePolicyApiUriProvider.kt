package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import com.naver.prismplayer.utils.parseTrimmedUri

/**
 * QoE가 대체할 [Policy] Api URI를 제공합니다. override할 값이 없는 경우 null을 반환합니다.
 *
 */
internal class OverridePolicyApiUriProvider(private val overridePolicyApiUrl: String?) : () -> Uri? {
    /**
     * A null URL returns null without any parsing.
     */
    override fun invoke(): Uri? {
        return overridePolicyApiUrl?.parseTrimmedUri()
    }
}
