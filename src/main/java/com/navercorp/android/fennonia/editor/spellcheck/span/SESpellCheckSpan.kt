/*
 * Clickable, styled span marking one spell-check suggestion in editor text. Each span carries a
 * Long id from a counter, and equality and hashing use only that id, so a span rebuilt through the
 * primary constructor with the same id matches the old one. Its look comes from the focused and
 * active flags plus colors shared by all spans and set through setColors. removeSpan and
 * requestFocus reach the current text through spannableProvider, and clicks are passed to
 * onClickListener.
 */
package com.navercorp.android.fennonia.editor.spellcheck.span

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.editor.spellcheck.util.resetSpan
import com.navercorp.fennonia.core.utils.EditorMarker
import app.place.model.SpellCheckResult

class SESpellCheckSpan(
    val spanId: Long,
    val text: String,
    var focused: Boolean,
    var active: Boolean,
    val position: Int,
    val suggest: SpellCheckResult.Suggest,
    val spannableProvider: () -> Spannable?,
    val onSpannable: (Spannable) -> Unit,
    val onClickListener: (SESpellCheckSpan) -> Unit,
    var textProvider: () -> CharSequence = { suggest.term ?: "" }
) : ClickableSpan(), EditorMarker {
    // Takes a fresh id from nextId. Use the primary constructor to keep an existing id.
    constructor(
        text: String,
        focused: Boolean,
        active: Boolean,
        position: Int,
        suggest: SpellCheckResult.Suggest,
        spannableProvider: () -> Spannable?,
        onSpannable: (Spannable) -> Unit,
        onClickListener: (SESpellCheckSpan) -> Unit,
        textProvider: () -> CharSequence = { suggest.term ?: "" }
    ) : this(
        nextId(),
        text,
        focused,
        active,
        position,
        suggest,
        spannableProvider,
        onSpannable,
        onClickListener,
        textProvider
    )

    // Only spanId counts: spans with different text or flags but the same id are equal.
    override fun equals(other: Any?): Boolean {
        if (other is SESpellCheckSpan) {
            return spanId == other.spanId
        }
        return false
    }

    override fun hashCode(): Int {
        return spanId.hashCode()
    }

    override fun onClick(widget: View) {
        ClickCodes.sendClickLog("rlsp.select")
        onClickListener(this@SESpellCheckSpan)
    }

    fun removeSpan() {
        spannableProvider()?.let { spEditable ->
            spEditable.getSpans(0, spEditable.length, SESpellCheckSpan::class.java).find {
                it.spanId == spanId
            }?.let {
                spEditable.removeSpan(it)
            }
        }
    }

    fun requestFocus(focus: Boolean = true) {
        // Does nothing when the provider returns null.
        spannableProvider()?.let { spannable ->
            spannable.resetSpan(this) {
                it.focused = focus
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Example: active=true and focused=false gives a transparent background, activeTextColor
        // and an underline. With both true, the background is activeFocusBackgroundColor and the
        // text is white.
        ds.bgColor = if (active && focused) {
            activeFocusBackgroundColor
        } else if (focused) {
            focusBackgroundColor
        } else {
            Color.TRANSPARENT
        }
        ds.color = if (focused) {
            Color.WHITE
        } else {
            if (active) {
                activeTextColor
            } else {
                defaultTextColor
            }
        }
        // Unfocused spans are underlined; focused spans show a background instead.
        ds.isUnderlineText = !focused
    }

    companion object {
        /**
         * These defaults hold until setColors replaces them. They are shared by every span, so a
         * change shows on each span the next time it is drawn.
         */
        var focusBackgroundColor = Color.RED
        var defaultTextColor = Color.RED
        var activeFocusBackgroundColor = Color.GREEN
        var activeTextColor = Color.GREEN
        /**
         * Ids start from the clock value when the class loads and rise by one per new span, for
         * example 1000, then 1001.
         */
        private var idCounter = System.currentTimeMillis()

        fun setColors(
            @ColorInt focusBackgroundColor: Int,
            @ColorInt defaultTextColor: Int,
            @ColorInt activeFocusBackgroundColor: Int,
            @ColorInt activeTextColor: Int
        ) {
            SESpellCheckSpan.focusBackgroundColor = focusBackgroundColor
            SESpellCheckSpan.defaultTextColor = defaultTextColor
            SESpellCheckSpan.activeFocusBackgroundColor = activeFocusBackgroundColor
            SESpellCheckSpan.activeTextColor = activeTextColor
        }

        private fun nextId(): Long {
            return idCounter++
        }
    }
}
