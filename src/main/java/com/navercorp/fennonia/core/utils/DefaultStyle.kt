package com.navercorp.fennonia.core.utils

import android.text.Spannable
import android.text.Spanned
import app.document.style.NodeStyle
import app.document.style.ParagraphStyle
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.span.SpanValue
import document.subcomponent.ParagraphSubComponent

/**
 * Applies [span] (a [SpanValue]) to the whole text as a default: a text that
 * already holds a span of the same class keeps its own style.
 */
fun Spannable.applyDefaultStyle(span: Any) {
    if (getSpans(0, length, span.javaClass).isEmpty()) {
        setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

/**
 * The paragraph-model form: the span's value becomes the paragraphs' alignment or the nodes' font
 * family where none is set. Other span kinds carry no default here.
 */
fun applyDefaultStyle(paragraphs: List<ParagraphSubComponent>, span: Any) {
    val (key, value) = when (span) {
        is SpanValue<*> -> span.key to span.value
        else -> return
    }
    if (value !is String) return
    when (key) {
        SEAlignmentSpan.ATTR -> paragraphs.forEach { paragraph ->
            val style = paragraph.style ?: ParagraphStyle().also { paragraph.style = it }
            if (style.align == null) style.align = value
        }

        SEFontFamilySpan.ATTR -> paragraphs.flatMap { it.nodes }.forEach { node ->
            val style = node.style ?: NodeStyle().also { node.style = it }
            if (style.fontFamily == null) style.fontFamily = value
        }
    }
}
