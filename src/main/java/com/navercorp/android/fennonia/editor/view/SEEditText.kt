package com.navercorp.android.fennonia.editor.view

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.editor.listeners.AutoCompleteHelper
import app.editor.listeners.OnEditTextKeyListener
import app.editor.listeners.StyledEditText
import app.editor.listeners.TextWatcherControl
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.event.text.SEEditTextFocusChangedEvent
import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener
import com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener
import com.navercorp.android.fennonia.editor.view.edittext.SELengthFilterEditText
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.annotateAiSpans
import com.navercorp.fennonia.core.utils.restoreAiSpans
import com.navercorp.fennonia.core.utils.splitAiSpans
import java.io.File
import java.io.IOException

/**
 * The editor's text field. It reports focus, selection, Enter, Delete at the start, key events and
 * pastes to the listeners its binding sets, limits input by length, and hands content that a
 * keyboard commits (an image from the keyboard) to inputContentHandler as a local file.
 */
open class SEEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : StyledEditText(context, attrs), SELengthFilterEditText, TextWatcherControl {

    /**
     * What a text change inserted: [count] characters at [start] replacing [before] characters of
     * [text].
     */
    class TextChangedData(val text: Spannable, val start: Int, val before: Int, val count: Int)

    fun interface TextChangeListener {
        fun onTextChanged(text: CharSequence)
    }

    fun interface InputContentHandler {
        /**
         * Gets the path of a file that a keyboard committed; true when it was taken.
         */
        fun handleContentFile(filePath: String): Boolean
    }

    override var componentMaxLength: Int = 0
        set(value) {
            field = value
            updateLengthFilter()
        }

    override var remainedLengthInDocument: (() -> Int)? = null

    override var onReachMaxLengthListener: OnReachMaxLengthListener? = null

    private var _textWatcherDisabled = false

    override fun setTextWatcherDisabled(disabled: Boolean) {
        _textWatcherDisabled = disabled
    }

    override fun getTextWatcherDisabled(): Boolean = _textWatcherDisabled

    var onTextPastedListener: OnTextPastedListener? = null
    var inputContentHandler: InputContentHandler? = null
    var onSelectionChangedListener: OnSelectionChangedListener? = null
    var onFocusChangedListener: OnFocusChangedListener? = null
    var onInputEnterListener: OnInputEnterListener? = null
    var onKeyEventListener: OnEditTextKeyListener? = null
    var onDeleteKeyDownListener: OnDeleteKeyDownListener? = null
    var textChangeListener: TextChangeListener? = null

    /** Follows the typing for a hashtag being written; [applyAutoComplete] puts a chosen one in. */
    var autoCompleteHelper: AutoCompleteHelper? = null

    /**
     * The span types this field keeps; spans of other types that a paste brings in are dropped.
     * Null keeps every span.
     */
    var permittedSpans: Set<Class<out SpanValue<*>>>? = null

    /** Whether this field takes any span at all (styling its selection means something). */
    fun hasPermittedSpan(): Boolean = permittedSpans?.isNotEmpty() ?: true

    /**
     * The alignment value of the field ("left", "center", "right", "justify").
     */
    var seAlignment: String? = null
        set(value) {
            field = value
            textAlignment = SEAlignment.convertToTextAlignment(value)
        }

    private var lengthFilter: InputFilter? = null

    init {
        if (tag == null) tag = TAG
        updateLengthFilter()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (textWatcherDisabled || s == null) return
                autoCompleteHelper?.onTextChanged(s, start, before, count)
                // A single typed line break is an Enter, handed to the enter listener (a text's binding links the word before it).
                if (count == 1 && before == 0 && s.length > start && s[start] == '\n') {
                    onInputEnterListener?.onInputEnter(this@SEEditText, start, count)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (textWatcherDisabled || s == null) return
                textChangeListener?.onTextChanged(s)
            }
        })
    }

    private fun updateLengthFilter() {
        // The filter reads componentMaxLength and remainedLengthInDocument when it runs; it is
        // replaced, not added twice, when the limit changes.
        val others = filters.filter { it !== lengthFilter }
        lengthFilter = getLengthFilter(this)
        filters = (others + lengthFilter!!).toTypedArray()
    }

    /**
     * Runs [block] with the text watchers' work switched off, restoring the previous state.
     */
    fun runWithTextWatcherDisabled(block: () -> Unit) {
        val previous = textWatcherDisabled
        textWatcherDisabled = true
        try {
            block()
        } finally {
            textWatcherDisabled = previous
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChangedListener?.onSelectionChanged(this, selStart, selEnd)
        autoCompleteHelper?.onSelectionChanged(selStart, selEnd)
    }

    /** Replaces the hashtag being typed with [tag] (a suggestion the user picked). */
    fun applyAutoComplete(tag: String) {
        autoCompleteHelper?.complete(this, tag)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        onFocusChangedListener?.onFocusChanged(this, focused)
        autoCompleteHelper?.onFocusChanged(focused)
        // The editor's text handler gives its component the focus (as SECodeEditText's event does).
        editorKey?.let { EventBusRegistry.getEventBus(it).post(SEEditTextFocusChangedEvent(focused, id)) }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (onKeyEventListener?.onKey(this, event) == true) return true
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL && isCursorAtStart()) {
            onDeleteKeyDownListener?.let {
                it.onDeleteKeyDown(this)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun isCursorAtStart(): Boolean = selectionStart == 0 && selectionEnd == 0

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.copy || id == android.R.id.cut) {
            // AI markers leave as "ai" annotations, which the clipboard keeps.
            val editable = text ?: return super.onTextContextMenuItem(id)
            val marks = editable.annotateAiSpans(0, editable.length)
            try {
                return super.onTextContextMenuItem(id)
            } finally {
                marks.forEach { editable.removeSpan(it) }
            }
        }
        if (id != android.R.id.paste && id != android.R.id.pasteAsPlainText) {
            return super.onTextContextMenuItem(id)
        }
        val lengthBefore = text?.length ?: 0
        val start = minOf(selectionStart, selectionEnd).coerceAtLeast(0)
        val before = maxOf(selectionStart, selectionEnd).coerceAtLeast(0) - start
        val handled = super.onTextContextMenuItem(id)
        val editable = text ?: return handled
        val count = (editable.length - lengthBefore + before).coerceAtLeast(0)
        // Pasted "ai" annotations become AI markers; text pasted without one is cut out of the
        // markers around it.
        editable.splitAiSpans(start, start + count)
        editable.restoreAiSpans(start, start + count, shouldRestore = true)
        removeNotPermittedSpans(editable, start, start + count)
        onTextPastedListener?.onTextPasted(this, TextChangedData(editable, start, before, count))
        return handled
    }

    private fun removeNotPermittedSpans(text: Spannable, start: Int, end: Int) {
        val permitted = permittedSpans ?: return
        text.getSpans(start, end, SpanValue::class.java)
            .filter { span -> permitted.none { it.isInstance(span) } }
            .forEach { text.removeSpan(it) }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        val wrapped = object : InputConnectionWrapper(connection, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Soft keyboards delete by text, not by key: a delete with nothing before the
                // cursor is the Delete at the start of the field.
                if (beforeLength == 1 && afterLength == 0 && isCursorAtStart()) {
                    onDeleteKeyDownListener?.let {
                        it.onDeleteKeyDown(this@SEEditText)
                        return true
                    }
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
        if (inputContentHandler == null) return wrapped
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
        return InputConnectionCompat.createWrapper(wrapped, outAttrs) { info, flags, _ ->
            commitContent(info, flags)
        }
    }

    private fun commitContent(info: InputContentInfoCompat, flags: Int): Boolean {
        val handler = inputContentHandler ?: return false
        if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission()
            } catch (e: Exception) {
                SEOneLogger.errorThrowable(TAG, e)
                return false
            }
        }
        return try {
            val file = copyToCache(info.contentUri, info.description.getMimeType(0))
            file != null && handler.handleContentFile(file.absolutePath)
        } catch (e: IOException) {
            SEOneLogger.errorThrowable(TAG, e)
            false
        } catch (e: SecurityException) {
            SEOneLogger.errorThrowable(TAG, e)
            false
        } finally {
            info.releasePermission()
        }
    }

    private fun copyToCache(uri: Uri, mimeType: String?): File? {
        val extension = mimeType?.substringAfter('/', "")?.takeIf { it.isNotEmpty() } ?: "tmp"
        val target = File(context.cacheDir, "se_input_content_${System.currentTimeMillis()}.$extension")
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }

    /**
     * The document's handlers find the field in its component's view by the tag [TAG]; a layout's data binding
     * clears the tag the field was inflated with, so a cleared tag is this one.
     */
    override fun setTag(tag: Any?) = super.setTag(tag ?: TAG)

    companion object {
        private const val TAG = "SEEditText"
    }
}
