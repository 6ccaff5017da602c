/*
 * Data-binding adapters that copy XML attribute values onto editor text views, each assigning its
 * bound value to one property of the receiver view. The adapters declared on plain EditText act
 * only when the view is an SELengthFilterEditText and do nothing otherwise. The adapters share no
 * state and can run in any order.
 */
package com.navercorp.android.fennonia.editor.utils

import android.widget.EditText
import androidx.databinding.BindingAdapter
import com.navercorp.android.fennonia.editor.view.SECodeEditText
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.SELengthFilterEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener
import com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener
import app.editor.listeners.OnEditTextKeyListener
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener

object EditTextBindings {

    @JvmStatic
    @BindingAdapter("onTextPasted")
    fun SEEditText.bindOnTextPasted(listener: OnTextPastedListener) {
        onTextPastedListener = listener
    }

    @JvmStatic
    @BindingAdapter("onInputContent")
    fun SEEditText.bindInputContentHandler(listener: SEEditText.InputContentHandler?) {
        inputContentHandler = listener
    }

    @JvmStatic
    @BindingAdapter("onSelectionChanged")
    fun SEEditText.bindOnSelectionChanged(listener: OnSelectionChangedListener) {
        onSelectionChangedListener = listener
    }

    @JvmStatic
    @BindingAdapter("onFocusChanged")
    fun SEEditText.bindOnFocusChanged(listener: OnFocusChangedListener) {
        onFocusChangedListener = listener
    }

    @JvmStatic
    @BindingAdapter("onInputEnter")
    fun SEEditText.bindOnInputEnter(listener: OnInputEnterListener) {
        onInputEnterListener = listener
    }

    @JvmStatic
    @BindingAdapter("onReachMaxLength")
    fun EditText.bindOnReachMaxLength(listener: OnReachMaxLengthListener) {
        // Views that are not SELengthFilterEditText ignore this attribute.
        if (this is SELengthFilterEditText) onReachMaxLengthListener = listener
    }

    @JvmStatic
    @BindingAdapter("permittedSpans")
    fun SEEditText.bindPermittedSpans(spans: Set<Class<out SpanValue<*>>>?) {
        // A null binding leaves the current set in place instead of clearing it, and a set equal
        // to the current one is not reassigned.
        if (spans == null || permittedSpans == spans) return
        permittedSpans = spans
    }

    @JvmStatic
    @BindingAdapter("maxLength")
    fun EditText.bindMaxLength(maxLength: Int) {
        // The limit is stored only on length-filtering views; on any other EditText the attribute
        // is ignored.
        if (this is SELengthFilterEditText) {
            componentMaxLength = maxLength
        }
    }

    @JvmStatic
    @BindingAdapter("remainedLengthInDocument")
    fun EditText.bindRemainedLengthInDocument(remainedLengthProvider: (() -> Int)?) {
        // Unlike permittedSpans, a null provider is assigned, which removes any provider set
        // before.
        if (this is SELengthFilterEditText) {
            remainedLengthInDocument = remainedLengthProvider
        }
    }

    /**
     * Both this adapter and the next one bind "onKeyEvent", and data binding picks between them by
     * the type of the bound view.
     */
    @JvmStatic
    @BindingAdapter("onKeyEvent")
    fun SEEditText.bindKeyEvent(listener: OnEditTextKeyListener) {
        onKeyEventListener = listener
    }

    @JvmStatic
    @BindingAdapter("onKeyEvent")
    fun SECodeEditText.bindCodeKeyEvent(listener: OnEditTextKeyListener) {
        onKeyEventListener = listener
    }

    @JvmStatic
    @BindingAdapter("onDeleteKeyDown")
    fun SEEditText.bindOnDeleteKeyDown(listener: OnDeleteKeyDownListener) {
        onDeleteKeyDownListener = listener
    }

    @JvmStatic
    @BindingAdapter("textAlignment")
    fun SEEditText.bindTextAlignment(alignment: String?) {
        // The alignment arrives as a string, and null is passed through unchanged.
        seAlignment = alignment
    }
}
