package com.navercorp.android.fennonia.editor.stylizer.theme.style

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.SEBaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel.LayoutResAndHolder

/**
 * 실제 테마에 관한 동작은 공통 테마 파일을 이용하여 처리
 */
class BaseThemeHolder(
    val editorKey: EditorKey,
) {
    /**
     * Resolves the layout now, but styles each inflated item view in the returned factory before
     * the view holder is built, so viewHolderCreator always gets an already themed view.
     */
    fun createLayoutResAndHolder(
        ctype: String,
        layout: String,
        theme: String,
        customThemeMeta: ComponentMeta?,
        viewHolderCreator: (View) -> SEBaseViewHolder<out SEBaseViewModel<*>>
    ): LayoutResAndHolder {
        // findByName falls back to DEFAULT for a null or unknown name, so without a custom theme
        // meta an unrecognised theme string renders with the default theme's layouts and styles.
        val baseTheme: SEBaseTheme? = findCustomThemeBase(customThemeMeta) ?: findByName(theme)

        val resAndHolder = baseTheme?.run {
            LayoutResAndHolder(theme, layout, getLayoutRes(ctype, layout, customThemeMeta)) { itemView: View ->
                applyTheme(editorKey, ctype, itemView, customThemeMeta, layout)
                viewHolderCreator(itemView)
            }
        }

        // Fallback shows the unknown-component layout with a plain SEBaseViewHolder.
        return resAndHolder ?: LayoutResAndHolder(theme, layout, R.layout.se_ct_component_unknown) {
            SEBaseViewHolder(it)
        }
    }

    fun findByName(name: String, version: String? = null): SEBaseTheme? {
        return SECustomTheme.find(name)
    }

    fun findCustomThemeBase(customThemeMeta: ComponentMeta?): SEBaseTheme? {
        return customThemeMeta?.run {
            findByName(this.baseTheme, this.version)
        }
    }
}
