/*
 * Picks the layout resource and view-holder factory for a component by matching its ComponentMeta
 * baseTheme against the SECustomTheme entries through findTheme. On a match, the theme supplies
 * the layout resource, and the holder factory is wrapped so that theme.applyTheme runs on each
 * inflated view before viewHolderCreator builds the holder from it. With no match, or with null
 * data, the unknown-component layout is used and viewHolderCreator is never called.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.style

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.StyleLayoutProvider
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel.LayoutResAndHolder

class EditorBaseThemeHolder(val editorKey: EditorKey) : StyleLayoutProvider {

    override fun createLayout(
        ctype: String,
        layout: String,
        themeName: String,
        data: ComponentMeta?,
        viewHolderCreator: (View) -> BaseViewHolder<out SEBaseViewModel<*>>
    ): LayoutResAndHolder {
        return findTheme(data)?.let { theme ->
            val layoutRes = theme.getLayoutRes(ctype, layout, data)

            LayoutResAndHolder(themeName, layout, layoutRes) {
                // The lambda runs once per inflated view. Theming comes first, so the holder is
                // created from a view that already has the theme applied.
                theme.applyTheme(editorKey, ctype, it, data, layout)
                viewHolderCreator(it)
            }
        } ?: LayoutResAndHolder(
            themeName,
            layout,
            EditorResources.layout.se_ct_component_unknown
        ) {
            // No matching base theme: fall back to the unknown-component layout with a plain holder.
            BaseViewHolder(it)
        }
    }

    /**
     * Returns null when data is null or no SECustomTheme entry's styleName equals baseTheme. The first
     * matching entry wins.
     */
    fun findTheme(data: ComponentMeta?): SEBaseTheme? {
        return data?.let {
            SECustomTheme.entries.find { theme ->
                theme.styleName == it.baseTheme
            }
        }
    }
}
