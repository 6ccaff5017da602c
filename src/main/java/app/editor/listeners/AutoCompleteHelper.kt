/*
 * Tracks a hashtag as it is typed into an edit field and reports it as a completion query through
 * a callback. HashTagAutoComplete takes text, selection and focus events. On each small edit,
 * onTextChanged scans left from the cursor for a '#' that is followed only by letters, digits or
 * '_', and stores that span as activeRange. It passes the text of that span to the callback
 * whenever it changes, and copies the span into pendingRange so that complete can later swap it
 * for the chosen tag. Moving the selection out of the span, any focus event while a span is
 * active, or a multi-character edit clears the state and sends an empty TextHolder.
 */
package app.editor.listeners

import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import app.sticker2.TextHolder
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import kotlin.math.abs

interface AutoCompleteHelper {
    @StabilityInferred(parameters = 1)
    class Range2 internal constructor(internal val start: Int, internal val end: Int)

    fun onFocusChanged(hasFocus: Boolean)

    fun onSelectionChanged(selStart: Int, selEnd: Int)

    fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int)

    fun complete(editText: EditText, hashTag: String)

    @StabilityInferred(parameters = 0)
    class HashTagAutoComplete(private val callback: (TextHolder) -> Unit) : AutoCompleteHelper {
        /**
         * Span of the hashtag being typed, from the '#' index to the cursor; null while no hashtag
         * is active.
         */
        private var activeRange: Range2? = null
        /**
         * Span last reported to the callback; reset does not clear it, so complete can still
         * replace it until complete itself runs.
         */
        private var pendingRange: Range2? = null

        private var lastQuery: String = ""

        override fun onSelectionChanged(selStart: Int, selEnd: Int) {
            activeRange?.run {
                // A selection that stays inside the span keeps the suggestion, e.g. span 3..7 with
                // the cursor at 5 returns early.
                if (start <= selStart && selEnd <= end) {
                    return
                }

                reset()
            }
        }

        override fun onFocusChanged(hasFocus: Boolean) {
            activeRange?.run {
                reset()
            }
        }

        override fun complete(editText: EditText, hashTag: String) {
            pendingRange?.run {
                val replacement = "$hashTag "
                editText.setText(editText.text.replace(start, end, replacement))
                // Places the cursor right after the space appended to the inserted tag.
                editText.setSelection(start + hashTag.length + 1)
                pendingRange = null

                reset()
            }
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // A paste or bulk delete changes the length by more than one and drops the hashtag
            // state; typing one character (before 0, count 1) or a same-length replacement passes.
            if (abs(count - before) > 1) {
                activeRange?.let { reset() }
                return
            }
            // start + count is the index just past the inserted text, which is the cursor position
            // after the edit.
            findHashTagRange(text, start + count)?.let {
                activeRange = it
                val query = text.toString().substring(it.start, it.end)
                // Stops the callback from being called again for a query it already has.
                if (lastQuery != query) {
                    onHashTagFound(query)
                    lastQuery = query
                }
            } ?: activeRange?.let {
                reset()
            }
        }

        private fun reset() {
            activeRange = null
            lastQuery = ""
            // An empty TextHolder tells the callback there is no query.
            callback(TextHolder(""))
        }

        private fun onHashTagFound(hashTag: String) {
            SEOneLogger.debug(TAG, "find hash tag $hashTag")
            activeRange?.let {
                pendingRange = Range2(it.start, it.end)
                callback(TextHolder(hashTag))
            }
        }

        private fun findHashIndex(text: CharSequence, cursor: Int): Int {
            // Walks left from the character before the cursor: in "a #ab" with cursor 5 it stops
            // at the '#' at index 2, while in "#a b" with cursor 4 the space at index 2 ends the
            // search with NOT_FOUND; cursor 0 runs no loop.
            for (i in cursor - 1 downTo 0) {
                if (text[i] == HASH_PREFIX) {
                    return i
                } else if (isSeparator(text[i])) {
                    return NOT_FOUND
                }
            }
            return NOT_FOUND
        }

        private fun findHashTagRange(text: CharSequence, cursor: Int): Range2? =
            findHashIndex(text, cursor)
                .takeUnless { it == NOT_FOUND }
                ?.let { Range2(it, cursor) }

        private fun isSeparator(ch: Char): Boolean =
            !(Character.isLetterOrDigit(ch) || EXTRA_WORD_CHARS.any { it == ch })

        companion object {
            private const val NOT_FOUND = -1

            private const val HASH_PREFIX = '#'
            private val EXTRA_WORD_CHARS = charArrayOf('_')

            private const val TAG = "SEAutoCompleteHelper"
        }
    }
}
