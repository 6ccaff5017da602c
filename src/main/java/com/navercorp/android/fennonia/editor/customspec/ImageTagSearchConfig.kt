package com.navercorp.android.fennonia.editor.customspec

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.editor.imagetag.search.SuperCategory
import com.navercorp.android.fennonia.editor.imagetag.search.SearchMethod
import com.navercorp.android.fennonia.editor.imagetag.search.SearchCategory
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialTag
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearch

/**
 * 태그, 카테고리, 키워드, 키워드 입력 가이드, 키워드 입력란 placeholder
 */
open class ImageTagSearchConfig {
    /**
     * Whether the image toolbar offers image tags (off unless a service turns it on).
     */
    open val isSupported: Boolean = false

    open var expanded: Boolean = false // 기본 설정
    open val tags: List<SearchCategory> = MaterialTag.entries.filter { it != MaterialTag.Travel }
    open val showTags = true

    /**
     * 웹검색 지원 여부
     */
    open val webSearchEnabled = true

    /**
     * 키워드 / URL 입력 필드의 줄 수에 여러 줄을 허용하는 지
     */
    open val multiLine = true

    /**
     * 검색 키워드/URL 의 place holder 문구
     */
    open val placeholderRes: Int = CommonResources.string.se_text_imagetag_search_keyword_url_placeholder

    /**
     * 키워드 입력 가이드 문구
     */
    open val guideRes: Int = CommonResources.string.se_text_imagetag_input_keyword_url_guide

    /**
     * 키워드
     */
    var keyword: String? = null

    /**
     * If no activity handles ACTION_VIEW for this URL, startActivity throws
     * ActivityNotFoundException.
     */
    open  fun openUrl(context: Context, url: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(url))
            }
        )
    }

    /**
     * A category with subcategories is matched only through its subcategories' ids, never its own;
     * the first match in tag order wins.
     */
    fun findTagById(id: String?): SearchMethod? = when {
        // The web entry is matched before any category with the same id, but only while web search
        // is enabled.
        webSearchEnabled && id == WebSearch.id -> WebSearch
        else -> tags.firstNotNullOfOrNull { category ->
            when (category) {
                is SuperCategory<*> -> category.subCategories.firstOrNull { it.id == id }
                else -> category.takeIf { it.id == id }
            }
        }
    }

    /**
     * Returns a top-level index, so a subcategory id maps to its parent's position. Unlike
     * findTagById, a parent's own id also matches, and the web id is never found. Null, blank or
     * unknown ids give -1.
     */
    fun indexOfTagById(id: String?) =
        if (id.isNullOrBlank()) {
            -1
        } else {
            tags.indexOfFirst {
                it.id == id ||
                        (it is SuperCategory<*> &&
                                it.subCategories.any { sub -> sub.id == id }
                        )
            }
        }
}
