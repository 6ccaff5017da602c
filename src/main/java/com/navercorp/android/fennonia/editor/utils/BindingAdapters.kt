/*
 * Data binding adapters that copy layout attribute values onto the editor's custom text views.
 * Adapters that take an SEEditText assign the value directly. Adapters that take a plain EditText
 * act only when the view is an SELengthFilterEditText and do nothing for any other view. Listener
 * and handler values replace whatever was set before.
 */
package com.navercorp.android.fennonia.editor.utils

import android.widget.EditText

import androidx.databinding.BindingAdapter

import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener
import com.navercorp.android.fennonia.editor.view.edittext.SELengthFilterEditText
import com.navercorp.fennonia.core.span.SESpan

import kotlin.jvm.JvmStatic

object BindingAdapters {
    @BindingAdapter("remainedLengthInDocument")
    @JvmStatic
    fun setRemainedLengthInDocument(editText: EditText, lengthProvider: (() -> Int)?) {
        if (editText is SELengthFilterEditText) {
            editText.remainedLengthInDocument = lengthProvider
        }
    }

    @BindingAdapter("onInputEnter")
    @JvmStatic
    fun setOnInputEnter(editText: SEEditText, listener: OnInputEnterListener) {
        editText.onInputEnterListener = listener
    }

    @BindingAdapter("onDeleteKeyDown")
    @JvmStatic
    fun setOnDeleteKeyDown(editText: SEEditText, listener: OnDeleteKeyDownListener) {
        editText.onDeleteKeyDownListener = listener
    }

    @BindingAdapter("onSelectionChanged")
    @JvmStatic
    fun setOnSelectionChangedListener(editText: SEEditText, listener: OnSelectionChangedListener) {
        editText.onSelectionChangedListener = listener
    }

    @BindingAdapter("onInputContent")
    @JvmStatic
    fun setOnInputContentHandler(editText: SEEditText, handler: SEEditText.InputContentHandler?) {
        editText.inputContentHandler = handler
    }

    @BindingAdapter("permittedSpans")
    @JvmStatic
    fun setPermittedSpans(view: SEEditText, permittedSpans: Set<Class<out SESpan<*>>>?) {
        // A null set is ignored, which keeps the current spans. An equal set is not reassigned, so
        // the setter runs only when the set actually changes.
        if (permittedSpans != null && view.permittedSpans != permittedSpans) {
            view.permittedSpans = permittedSpans
        }
    }

    @BindingAdapter("textAlignment")
    @JvmStatic
    fun setSeAlignment(editText: SEEditText, alignment: String?) {
        // The alignment string goes through unchanged, null included, and the view decides how to
        // interpret it.
        editText.seAlignment = alignment
    }

    @BindingAdapter("onTextPasted")
    @JvmStatic
    fun setOnTextPasted(editText: SEEditText, listener: OnTextPastedListener) {
        editText.onTextPastedListener = listener
    }

    @BindingAdapter("onFocusChanged")
    @JvmStatic
    fun setOnFocusChanged(editText: SEEditText, listener: OnFocusChangedListener) {
        editText.onFocusChangedListener = listener
    }

    @BindingAdapter("maxLength")
    @JvmStatic
    fun setMaxLength(editText: EditText, maxLength: Int) {
        if (editText is SELengthFilterEditText) {
            editText.componentMaxLength = maxLength
        }
    }

    @BindingAdapter("onReachMaxLength")
    @JvmStatic
    fun setOnReachMaxLength(editText: EditText, listener: OnReachMaxLengthListener) {
        if (editText is SELengthFilterEditText) {
            editText.onReachMaxLengthListener = listener
        }
    }
}
