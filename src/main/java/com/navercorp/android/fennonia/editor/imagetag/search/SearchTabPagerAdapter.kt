/*
 * Supplies one tab fragment per category to a pager, in list order. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches the resumed state.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.navercorp.android.fennonia.commons.EditorKey

class SearchTabPagerAdapter(
        fm: FragmentManager,
        private val editorKey: EditorKey,
        private val categories: List<SearchCategory>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): CategoryTabFragment {
        // FragmentPagerAdapter calls getItem only when no fragment for this position is already
        // attached.
        val category = categories[position].createCategoryTabFragment(editorKey)
        // Passes the position to withTabPosition, for example 2 for the third category.
        return CategoryTabFragment.withTabPosition(category, position)
    }

    override fun getCount(): Int {
        return categories.size
    }

}
