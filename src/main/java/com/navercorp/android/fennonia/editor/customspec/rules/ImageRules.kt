/*
 * Stores a default title alignment and font family and writes them into a document title,
 * alongside a toggle between left and center alignment. setDefaultStyle must run before
 * applyStyles for any style to change. With nothing stored, applyStyles only adds a blank
 * paragraph and text node where they are missing and sets the title's align to null.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent
import app.document.component.DocumentTitleComponent
import app.document.style.NodeStyle
import app.document.style.ParagraphStyle
import gallerypicker.ImageGalleryPickerContract
import com.navercorp.fennonia.core.customspec.rules.ImageSpecRules
import com.navercorp.fennonia.core.utils.SEAlignment

open class ImageRules(
    @Suppress("UNUSED_PARAMETER") key: EditorKey
) : ImageSpecRules(), AlignmentProvider {

    open val enabled: Boolean = true

    open var galleryContract: ImageGalleryPickerContract? = null

    private var align: String? = null

    private var fontFamily: String? = null

    open val defaultLayout: String = "default"

    fun applyStyles(title: DocumentTitleComponent) {
        // Only left and center are kept; any other alignment falls back to center
        val appliedAlign = when (align) {
            null -> null
            SEAlignment.LEFT.value, SEAlignment.CENTER.value -> align!!
            else -> SEAlignment.CENTER.value
        }
        // An empty title gets one blank paragraph, and below that each paragraph without nodes
        // gets one blank text node, so the stored styles always have a target.
        if (title.title.isEmpty()) {
            title.title = listOf(ParagraphSubComponent())
        }
        title.title.forEach { paragraph ->
            appliedAlign?.let { a ->
                val ps = paragraph.style ?: ParagraphStyle()
                ps.align = a
                paragraph.style = ps
            }
            if (paragraph.nodes.isEmpty()) {
                paragraph.nodes = listOf(TextNodeSubComponent())
            }
            // Nodes of other types are skipped and keep their font.
            paragraph.nodes.filterIsInstance<TextNodeSubComponent>().forEach { node ->
                fontFamily?.let { f ->
                    val ns = node.style ?: NodeStyle()
                    ns.fontFamily = f
                    node.style = ns
                }
            }
        }
        title.align = appliedAlign
    }

    /**
     * Only left and center alternate, matching the two values applyStyles keeps; right, justify or
     * null go to center.
     */
    override fun getNextAlignment(current: String?): String = when (current) {
        SEAlignment.LEFT.value -> SEAlignment.CENTER.value
        SEAlignment.CENTER.value -> SEAlignment.LEFT.value
        else -> SEAlignment.CENTER.value
    }

    @EditorTarget
    fun setDefaultStyle(
        align: String? = null,
        fontFamily: String? = null,
    ) {
        this.align = align
        this.fontFamily = fontFamily
    }
}
