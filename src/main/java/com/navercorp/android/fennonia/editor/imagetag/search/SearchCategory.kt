/*
 * Extends a search method with a tab label, two named strings and a tab fragment factory.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import androidx.annotation.StringRes

import com.navercorp.android.fennonia.commons.EditorKey

interface SearchCategory : SearchMethod {
    /**
     * The annotation targets the getter, so implementations must return a string resource id.
     */
    @get:StringRes
    val displayName: Int
    val nClickTab: String
    val nClickSelect: String

    fun createCategoryTabFragment(editorKey: EditorKey): CategoryTabFragment
}
