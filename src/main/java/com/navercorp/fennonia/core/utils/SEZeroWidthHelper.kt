/*
 * Tracks how many ZeroWidth characters an edited text holds and removes them at the point of an
 * edit. This class implements TextWatcher, so its callbacks run in the order before, on, after.
 * beforeTextChanged stores the replaced range and its count. onTextChanged stores the inserted
 * range, its count and its last index. afterTextChanged applies the difference to the running
 * total and then clears the stored state.
 */
package com.navercorp.fennonia.core.utils

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import com.navercorp.android.fennonia.commons.logging.SELog

const val ZeroWidth: Char = 8288.toChar()
const val ZeroWidthAsString: String = "\u2060"

/**
 * Keeps a running count of zero-width characters in the watched text and
 * removes zero-width characters left directly before the end of an edit.
 */
class SEZeroWidthHelper : TextWatcher {
    /**
     * A value of -1 means no pending edit, because getOrNull(-1) is null and the delete loop does
     * not run.
     */
    private var changeIndex = -1
    private var newText = ""
    private var newZeroWidthCount = 0
    private var previousText = ""
    private var previousZeroWidthCount = 0
    /**
     * The total changes only by per-edit differences, so it counts only characters added while
     * this watcher is attached.
     */
    private var zeroWidthTotal = 0

    private fun countZeroWidth(s: CharSequence?, start: Int, count: Int): Int {
        return try {
            // The end is clamped to the length, but a start past the end throws; the exception is
            // logged and 0 is returned.
            s?.subSequence(start, (start + count).coerceAtMost(s.length))?.count { it == ZeroWidth } ?: 0
        } catch (t: Throwable) {
            SELog.e("SEZeroWidthHelper.countZeroWidthFrom", t.message, t)
            0
        }
    }

    private fun getTextPart(s: CharSequence?, start: Int, count: Int): String {
        return try {
            s?.subSequence(start, (start + count).coerceAtMost(s.length))?.toString() ?: ""
        } catch (t: Throwable) {
            SELog.e("SEZeroWidthHelper.getTextPart", t.message, t)
            ""
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, replacing one ZeroWidth with "ab" gives 0 - 1, which lowers the total by 1.
        zeroWidthTotal += newZeroWidthCount - previousZeroWidthCount
        newZeroWidthCount = 0
        previousZeroWidthCount = 0

        // Removal is skipped when a lone space was deleted with nothing inserted, or when the
        // insertion is exactly ZeroWidth followed by a space.
        if (previousText != " " || newText != "") {
            if (newText != "$ZeroWidth ") {
                // The loop walks backward from the last inserted character and deletes each
                // consecutive ZeroWidth it finds.
                while (s != null && s.getOrNull(changeIndex) == ZeroWidth) {
                    s.delete(changeIndex, changeIndex + 1)
                    changeIndex--
                }
            }
        }
        changeIndex = -1
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = getTextPart(s, start, count)
        previousZeroWidthCount = countZeroWidth(s, start, count)
    }

    val zeroWidthCount: Int
        get() = zeroWidthTotal

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        newText = getTextPart(s, start, count)
        newZeroWidthCount = countZeroWidth(s, start, count)

        // For example, inserting 2 characters at index 5 gives 6. A pure deletion has count 0, so
        // this gives the character just before the deletion point.
        changeIndex = start + count - 1
    }

    companion object {
        /**
         * The count comes from the first SEZeroWidthHelper span over the range from 0 to at most
         * 1. It is 0 when the text is null or has no such span.
         */
        val Spanned?.zeroWidthCount: Int
            get() {
                if (this == null) {
                    return 0
                }

                val spans =
                    getSpans(0, 1.coerceAtMost(length), SEZeroWidthHelper::class.java)
                return spans.firstOrNull()?.zeroWidthCount ?: 0
            }

        val Spanned?.lengthWithoutZeroWidth: Int
            get() {
                return if (this == null) {
                    0
                } else {
                    // For example, a length of 10 with 2 counted zero-width characters gives 8.
                    length - zeroWidthCount
                }
            }
    }
}
