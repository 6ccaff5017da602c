/*
 * Rules for the document title component. setDefaultStyle stores an optional alignment and font
 * family, and applyDefaultStyle later writes them into a given title component as spans. Alignment
 * for titles is narrowed to LEFT and CENTER, both when defaults are applied and when the user
 * toggles it. A font family default needs the custom specs registered for this editorKey.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import app.document.component.DocumentTitleComponent
import com.navercorp.fennonia.core.customspec.rules.SEDocumentTitleRules
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.applyDefaultStyle
import gallerypicker.ImageGalleryPickerContract

open class SEEditorDocumentTitleRules(private val editorKey: EditorKey) : SEDocumentTitleRules(), SEEditorAlignmentRules {
    /**
     * Null means the title is left as it is for that attribute.
     */
    private var defaultAlign: String? = null
    private var defaultFontFamily: String? = null

    /** The title image's picker (one image); none leaves the title image unchangeable. */
    open var galleryContract: ImageGalleryPickerContract? = null

    /**
     * Replaces both defaults on each call, so an omitted argument clears its previous default to
     * null.
     */
    fun setDefaultStyle(align: String? = null, fontFamily: String? = null) {
        this.defaultAlign = align
        this.defaultFontFamily = fontFamily
    }

    /** 정렬은 LEFT, CENTER 만 적용하고 그 외의 값은 CENTER 로 적용한다. */
    fun applyDefaultStyle(component: DocumentTitleComponent) {
        // Any stored value other than LEFT, including RIGHT or JUSTIFY, is applied as CENTER.
        defaultAlign?.let { align ->
            val align = when (align) {
                SEAlignment.LEFT.value -> SEAlignment.LEFT.value
                SEAlignment.CENTER.value -> SEAlignment.CENTER.value
                else -> SEAlignment.CENTER.value
            }
            // This two-argument call resolves to the imported utility function, not to this
            // method. The span goes onto the title text and the component's align field is then
            // kept in step with it.
            applyDefaultStyle(component.title, SEAlignmentSpan(align))
            component.align = align
        }
        // Looks up fontFamilyResource from SEEditorRegistry for editorKey when the span is built,
        // so the specs must be registered before this runs.
        defaultFontFamily?.let { fontFamily ->
            applyDefaultStyle(
                component.title,
                SEFontFamilySpan(
                    fontFamily, SEEditorRegistry.getCustomSpecs(editorKey).fontFamilyResource
                )
            )
        }
    }

    /**
     * Titles toggle between LEFT and CENTER only. Any other value, or null, goes to CENTER.
     */
    override fun getNextAlignment(currentAlignment: String?): String {
        return when (currentAlignment) {
            SEAlignment.LEFT.value -> SEAlignment.CENTER.value
            SEAlignment.CENTER.value -> SEAlignment.LEFT.value
            else -> SEAlignment.CENTER.value
        }
    }

    open fun getDefaultLayout(): String {
        return "default"
    }
}
