/*
 * Holds default paragraph and node styles that applyStyle writes onto section-title and text
 * components. The five style fields are set one at a time or together through setDefaultStyle, and
 * a null field leaves that aspect untouched. applyStyle makes sure at least one paragraph and one
 * text node exist, then overlays each non-null default onto any existing style objects. Alignment
 * cycling is delegated to AlignmentProvider.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import app.document.component.SectionTitleComponent
import app.document.component.TextComponent
import app.document.style.NodeStyle
import app.document.style.ParagraphStyle
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.fennonia.core.customspec.rules.DividerSpecRules
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent

open class DefaultStyleRule(
    val fontResource: SEEditorTextResource,
    val colorResource: EditorFontFamilyResource,
) : DividerSpecRules(), AlignmentProvider {
    /** 새로 생성되는 Paragraph Align 설정 */
    @EditorTarget
    var align: String? = null

    /** 새로 생성되는 Paragraph LineHeight 설정 */
    @EditorTarget
    var lineHeight: Double? = null

    /** 새로 생성되는 Node FontSize 설정 */
    @EditorTarget
    var fontSizeCode: String? = null

    /** 새로 생성되는 Node FontColor 설정 */
    @EditorTarget
    var fontColor: String? = null

    /** 새로 생성되는 Node FontFamily 설정 */
    @EditorTarget
    var fontFamily: String? = null

    @EditorTarget
    fun setDefaultStyle(
        align: String? = null,
        lineHeight: Double? = null,
        fontSizeCode: String? = null,
        fontColor: String? = null,
        fontFamily: String? = null,
    ) {
        // Every argument is assigned, so an omitted parameter resets its field to null rather than
        // keeping the earlier value.
        this.align = align
        this.lineHeight = lineHeight
        this.fontSizeCode = fontSizeCode
        this.fontColor = fontColor
        this.fontFamily = fontFamily
    }

    /** [component]의 Paragarph/Node Style을 지정 */
    fun applyStyle(component: Component) {
        // Only SectionTitleComponent and TextComponent are styled, and any other component returns
        // unchanged. An empty paragraph list is replaced by one blank paragraph so the defaults
        // have a target.
        val paragraphs: List<ParagraphSubComponent> = when (component) {
            is SectionTitleComponent -> {
                if (component.title.isEmpty()) component.title = listOf(ParagraphSubComponent())
                component.title
            }

            is TextComponent -> {
                if (component.value.isEmpty()) component.value = listOf(ParagraphSubComponent())
                component.value
            }

            else -> return
        }
        paragraphs.forEach { paragraph ->
            align?.let {
                // An existing style object is reused and only this field is replaced. A new
                // ParagraphStyle is made only when none exists.
                paragraph.style = (paragraph.style ?: ParagraphStyle()).apply {
                    align = it
                }
            }
            // Zero or negative heights are skipped, so a default of 0.0 leaves the paragraph's
            // line height as it was.
            lineHeight?.takeIf { it > 0 }?.let {
                paragraph.style = (paragraph.style ?: ParagraphStyle()).apply {
                    lineHeight = it
                }
            }

            // An empty node list gets one blank text node; the filter then skips any non-text
            // nodes in the paragraph.
            if (paragraph.nodes.isEmpty()) paragraph.nodes = listOf(TextNodeSubComponent())
            paragraph.nodes.filterIsInstance<TextNodeSubComponent>().forEach { node ->
                fontFamily?.let {
                    node.style = (node.style ?: NodeStyle()).apply {
                        fontFamily = it
                    }
                }
                // 폰트 크기는 TextComponent에만 적용
                if (component is TextComponent) {
                    // Only codes beginning with "fs" are applied: "fs16" is set, while "16" is
                    // ignored. Section titles never receive a font size.
                    fontSizeCode?.takeIf { it.startsWith("fs") }?.let {
                        node.style = (node.style ?: NodeStyle()).apply {
                            fontSizeCode = it
                        }
                    }
                }
                fontColor?.let {
                    node.style = (node.style ?: NodeStyle()).apply {
                        fontColor = it
                    }
                }
            }
        }
    }

    override fun getNextAlignment(currentAlignment: String?): String {
        // Delegates to the AlignmentProvider interface's implementation instead of defining a
        // cycle here.
        return super<AlignmentProvider>.getNextAlignment(currentAlignment)
    }
}
