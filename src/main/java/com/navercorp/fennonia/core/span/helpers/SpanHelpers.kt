/*
 * Keeps a running count of zero-width characters in an editable text. It starts from a regex count
 * of the initial text and adds the difference counted in each edited range. beforeTextChanged
 * records the replaced part and its count. onTextChanged records the inserted part, its count and
 * the index of its last character. afterTextChanged applies the difference, then deletes
 * zero-width characters going backward from that index unless the edit is one of two exempt cases
 * or a newline comes first. The Spanned extensions read the count back from a SpanHelpers attached
 * as a span at the start of the text.
 */
package com.navercorp.fennonia.core.span.helpers

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import com.navercorp.android.fennonia.commons.logging.SEOneLogger

/**
 * observes the insertion/deletion of the WORD JOINER (U+2060) zero width character
 */
class SpanHelpers(text: CharSequence) : TextWatcher {
    /**
     * captured zero width char amount before updating
     */
    private var countBefore: Int = 0

    /**
     * captured zero width char amount after updating
     */
    private var countAfter: Int = 0

    /**
     * total zero width char amount in text
     */
    var zeroWidthCount = ZERO_WIDTH_REGEX.findAll(text).count()
        private set

    /**
     * previous string to update
     */
    private var textBefore = ""

    /**
     * string after updating
     */
    private var textAfter = ""

    /**
     * captured edit index
     */
    private var lastEditIndex = -1

    /**
     * Counts the characters from start through start+count, with the end clamped to the length;
     * null text gives 0, and any exception, such as a start out of range, is logged and gives 0.
     */
    private fun CharSequence?.countZeroWidth(
        start: Int,
        count: Int
    ): Int = runCatching {
        this ?: return@runCatching 0

        subSequence(
            start,
            (start + count).coerceAtMost(this.length)
        ).fold(0) { acc, char ->
            return@fold if (char == ZERO_WIDTH_CHAR) {
                acc + 1
            } else {
                acc
            }
        }
    }.getOrElse {
        SEOneLogger.errorThrowable("SEZeroWidthHelper.countZeroWidthFrom", it, true)
        0
    }

    /**
     * Same range rules as countZeroWidth, returning the text itself, or "" on null or failure.
     */
    private fun CharSequence?.getTextPart(
        start: Int,
        count: Int
    ): String = runCatching {
        this ?: return@runCatching ""

        subSequence(
            start,
            (start + count).coerceAtMost(this.length)
        ).toString()
    }.getOrElse {
        SEOneLogger.errorThrowable("SEZeroWidthHelper.getTextPart", it, true)
        ""
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // Before the edit, the count characters at start are about to be replaced, so their text
        // and zero-width count are captured here.
        textBefore = text.getTextPart(start, count)
        countBefore = text.countZeroWidth(start, count)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        textAfter = text.getTextPart(start, count)
        countAfter = text.countZeroWidth(start, count)

        // Points at the last inserted character: start 4 with count 3 gives 6, while a pure
        // deletion (count 0) gives start-1.
        lastEditIndex = start + count - 1
    }

    override fun afterTextChanged(s: Editable?) {
        // Removed zero-width characters are subtracted and inserted ones added, so replacing one
        // with two adds 1; resetting means a later call without the earlier callbacks changes
        // nothing.
        zeroWidthCount += (countAfter - countBefore)
        countAfter = 0
        countBefore = 0

        // False when a single space was deleted with nothing inserted, or when exactly a
        // zero-width character followed by a space was inserted; in those cases no trailing
        // zero-width characters are removed.
        val spurt = !((textBefore == " " && textAfter.isEmpty())
                || (textAfter == "$ZERO_WIDTH_CHAR ".toString())
        )

        // Stops at the first other character, at an index outside the text (getOrNull gives null),
        // or when the character before is a newline.
        while (s != null && s.getOrNull(lastEditIndex) == ZERO_WIDTH_CHAR && spurt) {
            if (s.getOrNull(lastEditIndex - 1) == '\n') break
            else s.delete(lastEditIndex, lastEditIndex + 1)
            lastEditIndex--
        }
        // Cleared so a later edit cannot reuse this position.
        lastEditIndex = -1
    }

    companion object {
        private const val ZERO_WIDTH_CHAR = '\u2060'
        private val ZERO_WIDTH_REGEX = ZERO_WIDTH_CHAR.toString().toRegex()

        /**
         * @return the length of text which is not zero width characters
         */
        val Spanned?.visibleLength: Int
            get() {
                // Clamped at 0 so a count larger than the length cannot yield a negative length.
                return this?.let {
                    (it.length - it.zeroWidthCount).coerceAtLeast(0)
                } ?: 0
            }

        /**
         * @return amount of zero width char tracked by the attached [SpanHelpers]
         */
        val Spanned?.zeroWidthCount: Int
            get() {
                return this?.let {
                    // Only spans touching the first character (or offset 0 of empty text) are
                    // searched, and the first SpanHelpers found supplies the count; with none, the
                    // result is 0.
                    it.getSpans(0, 1.coerceAtMost(it.length), SpanHelpers::class.java)
                        .firstOrNull()?.zeroWidthCount ?: 0
                } ?: 0
            }
    }
}
