/*
 * Tracks hashtag typing in an edit text and drives a hashtag suggestion toolbar by sending events.
 * The host forwards text, selection and focus changes. onTextChanged scans back from the cursor
 * for a '#' not cut off by a blocking character, records that range as inputInfo and, when the tag
 * text differs from the last one sent, copies it to targetInfo and sends a show event with the
 * tag. Moving the selection outside the range, any focus change, edits of more than one character,
 * or losing the '#' send an empty-tag event instead. autoComplete then replaces targetInfo's range
 * with the chosen tag and a trailing space.
 */
package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.editor.event.toolbar.SEShowHashTagToolbarEvent

import kotlin.math.abs

internal interface SEAutoCompleteHelper {
    fun autoComplete(view: EditText, tag: String)

    fun onSelectionChanged(selStart: Int, selEnd: Int)

    fun onFocusChanged(hasFocus: Boolean)

    fun onTextChanged(
        text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int,
    )

    class PositionInfo(internal val start: Int, internal val end: Int)

    class SEHashTagHelper(
        private val sendEvent: (any: Any) -> Unit,
    ) : SEAutoCompleteHelper {
        // Range of the hashtag being typed, from the '#' index to the cursor; null while no
        // suggestion is open.
        private var inputInfo: PositionInfo? = null

        // Range that autoComplete replaces; cleanHashTagResult leaves it set, and only
        // autoComplete clears it.
        private var targetInfo: PositionInfo? = null

        // Last tag sent, so an edit that leaves the same tag text does not resend the show event.
        private var beforeTag: String = ""
        private val HASH_CHAR = '#'

        // Non-alphanumeric characters that do not end the backward scan for '#'.
        private val NOT_BLOCK_CHAR = charArrayOf('_')

        /**
         * 해시태그 제안 결과 창을 닫음
         */
        private fun cleanHashTagResult() {
            inputInfo = null
            beforeTag = ""
            sendEvent(SEShowHashTagToolbarEvent(""))
        }

        private fun findHashTag(input: String) {
            SELog.d("SEAutoCompleteHelper", "find hash tag $input")
            inputInfo?.let { currentInputInfo ->
                targetInfo = PositionInfo(currentInputInfo.start, currentInputInfo.end)
                sendEvent(SEShowHashTagToolbarEvent(input))
            }
        }

        private fun getCurrentHashTagInputInfo(
            text: CharSequence,
            cursorPosition: Int,
        ): PositionInfo? {
            val hashTagStart = getHashTagStart(text, cursorPosition)
            if (hashTagStart == -1) {
                return null
            }
            return PositionInfo(hashTagStart, cursorPosition)
        }

        private fun getHashTagStart(text: CharSequence, cursorPosition: Int): Int {
            // Example: in "hi #ab_c" with cursor 8, the scan passes c, _, b, a and returns 3; in
            // "#a b" with cursor 4, the space blocks and -1 is returned.
            for (i in cursorPosition - 1 downTo 0) {
                when {
                    text[i] == HASH_CHAR -> return i
                    isBlockingChar(text[i]) -> break
                }
            }
            return -1
        }

        private fun isBlockingChar(char: Char): Boolean {
            // Char.isLetterOrDigit covers Unicode letters, so non-Latin letters continue a
            // hashtag.
            if (char.isLetterOrDigit()) {
                return false
            }
            NOT_BLOCK_CHAR.forEach {
                if (it == char) return false
            }
            return true
        }

        override fun autoComplete(
            view: EditText,
            tag: String,
        ) {
            targetInfo?.let { info ->
                view.setText(
                    view.text.replace(info.start, info.end, "$tag ")
                )
                // Places the cursor just after the inserted space, e.g. start 3 with tag length 4
                // gives 8.
                view.setSelection(info.start + tag.length + 1)
                targetInfo = null
                cleanHashTagResult()
            }
        }

        override fun onFocusChanged(hasFocus: Boolean) {
            inputInfo ?: return
            cleanHashTagResult()
        }

        override fun onSelectionChanged(selStart: Int, selEnd: Int) {
            inputInfo?.let {
                // Closes suggestions once either end of the selection leaves the recorded hashtag
                // range.
                if (it.start > selStart || selEnd > it.end) {
                    cleanHashTagResult()
                }
            } ?: return
        }

        override fun onTextChanged(
            text: CharSequence,
            start: Int,
            lengthBefore: Int,
            lengthAfter: Int,
        ) {
            // Pastes or multi-character replacements (e.g. 0 before, 3 after) close suggestions
            // instead of being tracked.
            if (abs(lengthAfter - lengthBefore) > 1) {
                if (inputInfo != null) {
                    cleanHashTagResult()
                }
                return
            }

            // start + lengthAfter is the cursor position right after the edit.
            getCurrentHashTagInputInfo(text, start + lengthAfter)?.let { newInputInfo ->
                inputInfo = newInputInfo
                // The substring starts at the '#', so the sent tag includes it.
                val hashTag = text.toString().substring(newInputInfo.start, newInputInfo.end)
                if (beforeTag != hashTag) {
                    findHashTag(hashTag)
                    beforeTag = hashTag
                }
            } ?: run {
                if (inputInfo != null) {
                    cleanHashTagResult()
                }
            }
        }
    }
}
