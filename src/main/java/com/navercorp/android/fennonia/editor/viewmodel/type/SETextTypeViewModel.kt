/*
 * Describes a text view model made of paragraphs that can be merged and trimmed at the front, and
 * that is measured against a remaining document length supplied as an optional function.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import android.text.Spannable

interface SETextTypeViewModel {
    fun getParagraphSpannableList(): MutableList<Spannable>
    fun getTextLength(): Int

    fun getRemainedLengthInDocument(): (() -> Int)?
    fun setRemainedLengthInDocument(function: (() -> Int)?)

    fun isMergeable(): Boolean
    fun merge(paragraph: Spannable): Int

    fun removeFirstParagraph()

    fun isFocusable(): Boolean
}
