/*
 * Replaces a range of the EditText's text with the recognized speech text. The range starts as 0
 * to replaceLength and is shifted by offset when action runs. Invalid ranges are skipped, and the
 * end is clamped to the text length.
 */
package com.navercorp.android.fennonia.editor.event.speech

import android.text.Editable
import android.widget.EditText

import com.navercorp.android.fennonia.commons.logging.SELog

import java.util.Locale

/**
 * @suppress
 */
class SEReplaceTextBySpeechEvent(
    replaceLength: Int,
    next: String?,
) : SESpeechResultEvent(next) {
    private var start = 0
    var offset: Int = UNDEFINED_SELECTION
    private var end = 0

    override fun action(editText: EditText?) {
        editText ?: return

        // The shift is added to the stored fields, so each call moves the range again. If offset
        // is left at UNDEFINED_SELECTION, end becomes negative for any non-negative replaceLength
        // and the check below returns.
        this.start += offset
        this.end += offset

        SELog.d(
            "SEReplaceTextBySpeechEvent",
            String.format(Locale.US, "start: %d, end: %d", start, end)
        )
        if (end < start || end < 0) {
            return
        }

        val editable: Editable = editText.text
        // Clamps start and end to the text length.
        if (end > editText.length()) {
            // For example, with replaceLength 3, offset 5 and a text length of 6, the range 5 to 8
            // is clamped to 5 to 6.
            end = editText.length()
        }
        if (start > end) {
            // If start lies past the clamped end, the replace becomes an insertion at the end.
            start = end
        }
        editable.replace(start, end, text)
    }

    companion object {
        const val UNDEFINED_SELECTION = Int.MIN_VALUE
    }

    init {
        this.end = replaceLength
    }
}
