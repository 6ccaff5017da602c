/*
 * Base rules an editor supplies for rendering a document: image requests, typefaces, the
 * focused-layer state, custom theme metadata, the background and border, and the component layout
 * and holder. Subclasses must provide the layout provider, the typeface lookup and the layout
 * factory; the other members have defaults. Theme JSON comes from getDocumentCustomThemeMeta and
 * is parsed by getCustomThemeMeta.
 */
package com.navercorp.fennonia.core.customspec.rules

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.annotation.ColorRes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.CustomThemeMeta
import com.navercorp.fennonia.core.stylizer.CustomThemeParser
import com.navercorp.fennonia.core.stylizer.StyleLayoutProvider
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import kotlinx.coroutines.withContext

abstract class SEDocumentRules(
    val editorKey: EditorKey
) {
    abstract val baseThemeHolder: StyleLayoutProvider

    // AI 컨텐츠 노출 여부
    open val aiContentEnabled: Boolean = false

    /**
     * A null or empty URL calls back with null; any other URL leaves the callback uncalled. The
     * result is false in both cases.
     */
    open fun requestImage(context: Context, url: String?, function: (Drawable?) -> Unit): Boolean {
        if (url.isNullOrEmpty()) {
            function.invoke(null)
            return false
        }
        return false
    }

    abstract fun getTypeface(name: String): Typeface?

    open fun createDefaultShowFocusedLayerLiveData(model: SEBaseViewModel<*>): LiveData<Boolean> {
        // Starts as false, so observers get a value before either source emits.
        val liveData = MediatorLiveData<Boolean>().apply {
            value = false
        }
        // Each source ORs its own value with the other's current value. The layer therefore shows
        // while loading or while focused.
        liveData.addSource(model.loading) {
            liveData.value = it || model.focused.value == true
        }
        liveData.addSource(model.focused) {
            liveData.value = it || model.loading.value == true
        }
        return liveData
    }

    /**
     * When no JSON is supplied, this returns null without switching context; otherwise parsing
     * runs on the main dispatcher.
     */
    suspend fun getCustomThemeMeta(documentKey: String): CustomThemeMeta? {
        val jsonTheme = getDocumentCustomThemeMeta(documentKey) ?: return null
        return withContext(SeDispatchers.mainDispatcher) {
            CustomThemeParser.parseCustomTheme(jsonTheme)
        }
    }

    /**
     * Supplies no JSON, so getCustomThemeMeta yields null unless this is overridden.
     */
    open suspend fun getDocumentCustomThemeMeta(documentKey: String): String? {
        return null
    }

    /**
     * Ignores themeName and customThemeMeta. The colors are returned as resource IDs, tagged with
     * ColorRes, while the border width is already converted to pixels.
     */
    open fun getDocumentBackgroundAndBorder(
        context: Context, themeName: String, customThemeMeta: CustomThemeMeta?
    ): SEDocumentBackgroundAndBorder {
        val resources = context.resources
        val border = SEDocumentBorder(
            resources.getDimensionPixelOffset(R.dimen.se_document_border_width),
            R.color.se_document_border,
        )
        return SEDocumentBackgroundAndBorder(
            backgroundColor = R.color.se_document_background,
            border = border,
            colorType = ColorRes::class
        )
    }

    abstract fun createComponentLayoutResAndHolder(
        ctype: String,
        layout: String,
        theme: String,
        meta: ComponentMeta?,
        viewHolderCreator: (View) -> BaseViewHolder<out SEBaseViewModel<*>>
    ): SEBaseViewModel.LayoutResAndHolder
}
