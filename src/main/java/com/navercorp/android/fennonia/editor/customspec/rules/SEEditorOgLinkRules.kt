package com.navercorp.android.fennonia.editor.customspec.rules

import document.subcomponent.ThumbnailSubComponent
import com.navercorp.android.fennonia.editor.customspec.SEOgLinkPreviewProvider
import com.navercorp.android.fennonia.network.model.RichOglinkResult
import com.navercorp.fennonia.core.customspec.rules.SEOgLinkRules
import com.navercorp.fennonia.core.utils.SEContentMode

/**
 * The thumbnail always uses the EXTEND content mode. The provider is created once for each rules
 * instance.
 */
open class SEEditorOgLinkRules : SEOgLinkRules() {
    open val ogLinkPreviewProvider: SEOgLinkPreviewProvider = SEOgLinkPreviewProvider()

    /**
     * OG 링크의 썸네일 이미지 표시 방법 ([SEContentMode.EXTEND]: 확장된 영역에 표시합니다.)
     */
    open val imageContentMode: SEContentMode
        get() = SEContentMode.EXTEND

    /**
     * OG 링크의 [predefinedUrlPattern], [site], [thumbnail]정보를 이용하여 OG 링크의 레이아웃을 결정함
     * @param [predefinedUrlPattern] 예: shoppingAffiliate
     * @param [site] 예: moment
     * @param [thumbnail] 썸네일의 크기에 따라 image, large_image, vertical_image 레이아웃을 결정
     */
    open fun getLayout(predefinedUrlPattern: String?, site: String?, thumbnail: ThumbnailSubComponent?): String {
        // 쇼핑 어필리에이트
        return if ("shoppingAffiliate" == predefinedUrlPattern) {
            // For affiliate links, only whether a thumbnail exists matters. Its size is ignored.
            if (thumbnail == null) {
                "shopping_affiliate_text"
            } else {
                "shopping_affiliate_image"
            }
        // Moment
        } else if ("moment".equals(site, true)) {
            "moment"
        // 기존 & General layout
        } else {
            // If there is no thumbnail, or it lacks a width or height, the layout falls back to
            // "text".
            val width = thumbnail?.width ?: return "text"
            val height = thumbnail?.height ?: return "text"
            // 세로(9:16)
            val ratio = width / height.toFloat()
            // Order matters: a tall ratio wins before any size check. For example, 500x1000 has
            // ratio 0.5 and gives "vertical_image". 540x960 has ratio 0.5625, which is not below
            // 9/16, so it is checked by size and gives "large_image".
            when {
                ratio < (9 / 16f) -> "vertical_image"
                // Either side being small is enough. For example, 640x240 gives "image".
                height < 270 || width < 480 -> "image"
                else -> "large_image"
            }
        }
    }

    /**
     * oEmbed 응답 데이터의 타입에 따라 contentMode를 결정함
     * @param [oembed] oEmbed 응답 데이터
     *
     *  @return rich 타입이면 NORMAL, 그 외에는 EXTEND
     */
    open fun getOembedContentMode(oembed: RichOglinkResult.OEmbedResult): SEContentMode {
        return when (oembed.type) {
            // 롱컨텐츠 타입인 경우
            "rich" -> SEContentMode.NORMAL
            else -> SEContentMode.EXTEND
        }
    }
}
