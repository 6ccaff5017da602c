/*
 * Lets a caption EditText end editing when Enter is typed, and forwards selection and background
 * changes; implementers supply the event bus that receives the posted events.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.editor.event.text.SERequestFocusIfNeededOrAddEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SESetTextToolbarStatusEvent
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.utils.splitIntoLines

interface SECaptionedViewModel {

    fun getEventBus(): SEEventBus

    fun onInputEnter(editText: EditText, start: Int, variation: Int) {
        // Only a single inserted character is handled, so pastes or deletions (any variation other
        // than 1) pass through untouched.
        if (variation != 1) {
            return
        }

        val text = editText.text
        val paragraphSpannableList = text.splitIntoLines(start, start + variation)

        // The Enter closes the caption only when there is at most one part or the second part is
        // empty; an Enter that leaves text after it is ignored.
        val validCaption = paragraphSpannableList.size <= 1 || paragraphSpannableList[1].isEmpty()
        if (!validCaption) {
            return
        }

        // Focus is cleared before the text is reset to the first part, which drops the typed line
        // break, and the cursor moves to its end; then an SERequestFocusIfNeededOrAddEvent is
        // posted with -3 and true.
        editText.clearFocus()
        editText.setText(paragraphSpannableList[0])
        editText.setSelection(paragraphSpannableList[0].length)
        getEventBus().post(
            SERequestFocusIfNeededOrAddEvent(
                -3,
                true
            )
        )
    }

    fun onFocusChanged(caption: EditText, isFocused: Boolean)

    fun onSelectionChanged(editText: EditText, selStart: Int, selEnd: Int) {
        getEventBus().post(SESetTextToolbarStatusEvent(editText, selStart, selEnd))
    }

    fun setCaptionBackgroundColor(caption: EditText, @ColorRes colorRes: Int) {
        caption.setBackgroundColor(ContextCompat.getColor(caption.context, colorRes))
    }

}
