/*
 * Small helpers for the spell-check editor that find a typed descendant view, get an editable span
 * builder from any text, show or hide the soft keyboard, and remove or re-apply spans. updateSpan
 * detaches a span, lets the caller change it, then attaches it again at the same range with the
 * same flags.
 */
package com.navercorp.android.fennonia.editor.spellcheck.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.navercorp.android.fennonia.commons.ui.findAllDescendantsBy

/**
 * Returns the first match of type T in the order findAllDescendantsBy yields, or null when none
 * matches.
 */
internal inline fun <reified T : View> findDescendant(
    root: View,
    crossinline predicate: (T) -> Boolean
): T? = findAllDescendantsBy(root, T::class.java).firstOrNull { predicate(it) }

/**
 * An existing SpannableStringBuilder is returned as is, so later edits change the caller's text;
 * any other text is copied into a new builder.
 */
internal fun CharSequence.toSpannableBuilder(): SpannableStringBuilder =
    (this as? SpannableStringBuilder) ?: SpannableStringBuilder().append(this)

internal fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Spans are matched with ==, so every span of type T equal to target is removed.
 */
internal inline fun <reified T : Any> SpannableStringBuilder.removeMatchingSpans(target: T) {
    getSpans(0, length, T::class.java)
        .filter { it == target }
        .forEach(this::removeSpan)
}

internal fun <T : Any> Spannable.updateSpan(span: T, update: T.() -> Unit) {
    // When no equal span is attached, it returns without running update.
    val span = this.getSpans(0, length, span.javaClass).find { it == span } ?: return
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    val flags = getSpanFlags(span)
    // The saved start, end and flags let the changed span go back exactly where it was.
    removeSpan(span)
    span.update()
    setSpan(span, start, end, flags)
}

internal fun EditText.showKeyboard() {
    // Returns without doing anything when no InputMethodManager is available.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
    imm.showSoftInput(this, 0)
}
