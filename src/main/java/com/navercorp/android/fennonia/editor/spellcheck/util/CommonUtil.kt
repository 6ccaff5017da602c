/*
 * Extension helpers for Android views and spannable text. A recursive search collects every view
 * of a given class in a view tree, and a predicate lookup is built on top of it. Other helpers
 * turn any text into a SpannableStringBuilder, remove or reconfigure attached spans in place, and
 * show or hide the soft keyboard through InputMethodManager.
 */
package com.navercorp.android.fennonia.editor.spellcheck.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.children

/**
 * Walks the tree depth-first and lists children's matches before their parent, so the order is
 * post-order. For a matching group that holds one matching child, the result is [child, group].
 */
internal fun <T : View> View.findAllViewBy(clazz: Class<T>): List<T> {
    return if (this is ViewGroup) {
        this.children.toList()
            .fold(mutableListOf<T>()) { acc, view ->
                acc += view.findAllViewBy(clazz)
                acc
            }.let {
                // The group itself is added after all descendants, so a match on the receiver
                // always comes last.
                if (clazz.isInstance(this)) it + clazz.cast(this)!! else it
            }
    } else if (clazz.isInstance(this)) {
        listOf(clazz.cast(this)!!)
    } else {
        listOf()
    }
}

internal inline fun <reified T : View> View.findView(crossinline condition: (T) -> Boolean): T? {
    // Because the search is post-order, descendants are tested before their ancestors, and the
    // deepest matching view wins.
    return findAllViewBy(T::class.java).firstOrNull { condition(it) }
}

internal val CharSequence.toSSB: SpannableStringBuilder
    get() {
        // Returns the same instance when it is already a builder, so edits on the result also
        // change the receiver; any other text gets a new builder.
        return if (this is SpannableStringBuilder) {
            this
        } else {
            SpannableStringBuilder().append(this)
        }
    }

internal fun View.hideKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token, so nothing is hidden unless the view is attached to a window.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

internal inline fun <reified T> SpannableStringBuilder.removeAll(span: T) {
    // Matches spans by equality rather than by identity, and removes every attached span that
    // equals the argument.
    getSpans(0, length, T::class.java).filter { it == span }.forEach(::removeSpan)
}

/**
 * Handles only the first attached span that equals the argument; if none is attached, neither the
 * block nor the reattach runs.
 */
internal fun <T : Any> Spannable.resetSpan(span: T, block: (T) -> Unit) {
    this.getSpans(0, length, span.javaClass)
        .firstOrNull { it == span }
        ?.let {
            val start = getSpanStart(it)
            val end = getSpanEnd(it)
            val flags = getSpanFlags(it)
            // The span is detached before the block runs and reattached afterwards with its saved
            // start, end and flags, so it keeps its place while its properties are changed.
            this.removeSpan(it)
            block(it as T)
            this.setSpan(it, start, end, flags)
        }
}

internal fun EditText.showKeyboard() {
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.run {
            // If the input method service is unavailable, the call is skipped without error.
            showSoftInput(this@showKeyboard, 0)
        }
}
