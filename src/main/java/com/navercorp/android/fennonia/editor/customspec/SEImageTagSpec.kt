/*
 * Holds overridable settings for image tag search and resolves category ids against them.
 * findCategoryById looks at the web search entry first, when it is enabled, and then at each
 * search category, matching inside a SuperCategory's sub-categories instead of against the
 * parent's own id. findCategoryTabPosition maps an id to the tab index of the top-level category
 * that has it or contains it. lastActivatedCategoryId can be read from anywhere but set only
 * inside the module.
 */
package com.navercorp.android.fennonia.editor.customspec

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.imagetag.search.SearchCategory
import com.navercorp.android.fennonia.editor.imagetag.search.SearchMethod
import com.navercorp.android.fennonia.editor.imagetag.search.SuperCategory
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialTag
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearch

open class SEImageTagSpec {
    open val enabled: Boolean = false
    open val titleId: Int = R.string.se_text_gnb_title_imagetag
    open val hintTextId: Int = R.string.se_text_imagetag_search_keyword_url_placeholder
    open val guideTextId: Int = R.string.se_text_imagetag_input_keyword_url_guide

    open val showTagMark: Boolean = true
    /**
     * By default the list holds every MaterialTag constant in declaration order, and
     * findCategoryTabPosition's indexes follow this order.
     */
    open val searchCategories: List<SearchCategory> = MaterialTag.values().toList()
    open val allowMultipleCategories: Boolean = true

    open val useWebUrlSearch: Boolean = true

    open fun startWebPreview(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    fun findCategoryById(id: String): SearchMethod? {
        // When useWebUrlSearch is true, WebSearch wins over any category that has the same id.
        if (useWebUrlSearch && WebSearch.id == id) return WebSearch

        searchCategories.forEach { category ->
            if (category is SuperCategory<*>) {
                val target = category.subCategories.find { it.id == id }
                if (target != null) return target
            } else if (category.id == id) {
                return category
            }
        }

        // Reached when nothing matches, including WebSearch's id while useWebUrlSearch is false.
        return null
    }

    fun findCategoryTabPosition(id: String?): Int {
        // Null, empty and whitespace-only ids give -1, the same value as no match.
        if (id.isNullOrBlank()) return -1

        searchCategories.forEachIndexed { index, category ->

            if (category.id == id) return index
            // A sub-category id gives its parent's tab index: a sub-category inside the second
            // category returns 1.
            if (category is SuperCategory<*>) {
                if (category.subCategories.any { it.id == id })
                    return index
            }
        }

        return -1
    }

    var lastActivatedCategoryId:String? = null
        internal set

}
