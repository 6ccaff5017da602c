/*
 * Acts as a span watcher for one TextView. When a span implementing TextViewNeededSpan is added it
 * is attached to that view, and when it is removed it is detached; range changes are only logged.
 * Attach registers the span as a layout-change listener on the view and as a lifecycle observer of
 * the activity found from the view's context, dropping earlier registrations when either one
 * changes. Detach removes the layout listener, and onDestroy drops both view and context.
 * reapplyToText removes the span and sets it again at its current range and flags, in the text and
 * in a copy of the hint that contains it.
 */
package com.navercorp.fennonia.core.span.helpers

import android.content.Context
import android.text.SpanWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.annotation.RestrictTo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.fennonia.commons.extfunc.findFragmentActivity
import com.navercorp.android.fennonia.commons.util.logPass
import androidx.annotation.MainThread

/**
 * attaches and detaches [TextViewNeededSpan]s to the watched [TextView]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TextViewNeededSpanHelper(private val view: TextView) : SpanWatcher {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface TextViewNeededSpan: DefaultLifecycleObserver, View.OnLayoutChangeListener {
        /**
         * [TextView] of which associates with this.
         */
        var view: TextView?

        /**
         * [context][android.content.Context] from which this render.
         */
        var context: Context?

        /**
         * means the content is changed: the span is set again so the view measures and draws it
         * anew.
         */
        fun update() = reapplyToText()

        /**
         * force set the start, end indexes and flag when text change
         */
        fun reapplyToText() {
            // Start -1 means the span is not in this text, so nothing is reset; a failing setSpan
            // is swallowed and leaves the span removed. If this helper watches the text, the
            // removal detaches the span and the re-add attaches it again.
            fun Spannable.setSpan() {
                val start = getSpanStart(this@TextViewNeededSpan)
                if (start == -1) {
                    return // span removed
                }
                val end = getSpanEnd(this@TextViewNeededSpan)
                val flag = getSpanFlags(this@TextViewNeededSpan)
                removeSpan(this@TextViewNeededSpan)
                runCatching {
                    setSpan(this@TextViewNeededSpan, start, end, flag)
                }
            }

            // Reapply in normal text
            with(view?.text) {
                // Only a Spannable can have its span reset in place.
                if (this is Spannable) {
                    setSpan()
                }
            }

            // Reapply in hint text
            (view?.hint as? Spanned)?.let { hint ->
                if (hint.getSpans(0, hint.length, TextViewNeededSpan::class.java)
                        .contains(this)
                ) {
                    view?.let { view ->
                        val spannableHint = SpannableString.valueOf(hint)
                        spannableHint.setSpan()
                        view.hint = spannableHint
                    }
                }
            }
        }

        @MainThread
        fun attach(view: TextView) {
            // Registration happens only when the view differs, so repeated attach calls to one
            // view add no duplicate listeners.
            if (this.view != view) {
                this.view?.removeOnLayoutChangeListener(this)
                view.addOnLayoutChangeListener(this)
                this.view = view
            }

            // The observer is moved from the old context's lifecycle to the new one; when no
            // lifecycle is found, the null-safe chain just skips that step.
            if (this.context != view.context) {
                context
                    .findFragmentActivity()
                    ?.lifecycle
                    ?.removeObserver(this)

                context = view.context
                context
                    .findFragmentActivity()
                    ?.lifecycle
                    ?.addObserver(this)
            }
        }

        @MainThread
        override fun onDestroy(owner: LifecycleOwner) {
            // Both references are cleared, so a later attach treats any view and context as new.
            view = null
            context = null
        }

        @MainThread
        fun detach() {
            view?.removeOnLayoutChangeListener(this@TextViewNeededSpan)
            view = null
        }
    }

    override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {
        if (what is TextViewNeededSpan) {
            what.attach(view)
        }
    }

    override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {
        if (what is TextViewNeededSpan) {
            what.detach()
        }
    }

    override fun onSpanChanged(
        text: Spannable?,
        what: Any?,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        // Moving a span only logs; its attachment does not change.
        logPass()
    }
}
