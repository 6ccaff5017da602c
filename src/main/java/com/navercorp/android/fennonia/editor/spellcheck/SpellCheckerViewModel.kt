package com.navercorp.android.fennonia.editor.spellcheck

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The spell-check screen's state. The check's spans arrive through setSpans; a tapped span becomes
 * the focused one, which fills the bottom sheet (its errata type, the text to apply, the count of
 * other spans with the same errata) and tells the screen which rows to redraw (onGrammarCheck).
 */
class SpellCheckerViewModel : ViewModel() {
    val spanList = MutableStateFlow<List<SESpellCheckSpan>?>(null)
    val focusedSpan = MutableStateFlow<SESpellCheckSpan?>(null)
    /** Component position of the span focused last. */
    var focusedIndex: Int? = null
    val processing = MutableStateFlow(false)
    /** False while the document view is not ready: a span picked then is shown a moment later. */
    val editorState = MutableStateFlow<Boolean?>(null)
    val completionFlow = MutableSharedFlow<Unit?>()

    // The bottom sheet's fields (data binding).
    val showGrammarSheet = MutableLiveData(false)
    val errataType = MutableLiveData<String>()
    val inputText = MutableLiveData<CharSequence>()
    val isTogetherChecked = MutableLiveData(false)
    val isKeyboardShowing = MutableLiveData(false)
    val modifyButtonText = MutableLiveData<String>()
    val sameCount = MutableLiveData(0)
    val isEditTextFocusable = MutableLiveData(false)
    val isFixed = MutableLiveData(false)
    val countText = MutableLiveData<CharSequence>()

    var maxTextLength = Int.MAX_VALUE
    var adapter: () -> RecyclerView.Adapter<*>? = { null }
    var onError: (Throwable) -> Unit = {}
    var onLoading: (Boolean) -> Unit = {}
    var onDone: () -> Unit = {}
    var onUpdate: (List<Int>) -> Unit = {}
    var onRefresh: () -> Unit = {}
    var onGrammarCheck: ((Int?, SESpellCheckSpan?) -> Unit)? = null
    var onSpanListChanged: (suspend (List<SESpellCheckSpan>?) -> Unit)? = null
    var onSpanSelected: ((SESpellCheckSpan) -> Unit)? = null
    private var onCancel: () -> Unit = {}
    private var onClick: () -> Unit = {}
    private var selected: SESpellCheckSpan? = null
    private var started = false

    fun setOnCancel(listener: () -> Unit) {
        onCancel = listener
    }

    fun setOnClick(listener: () -> Unit) {
        onClick = listener
    }

    /** Starts following the span list and the focus (once, whatever the screen's recreations). */
    fun onCreated() {
        if (started) return
        started = true
        viewModelScope.launch { collectSpanList(this@SpellCheckerViewModel) }
        viewModelScope.launch { collectFocusedSpan(this@SpellCheckerViewModel) }
    }

    fun setSpans(spans: List<SESpellCheckSpan>) {
        spanList.value = spans
    }

    /** The spans' click listener: the tapped span takes the focus. */
    fun onSpanClick(span: SESpellCheckSpan) {
        focusedSpan.value = span
    }

    /** A touch on the document outside a span closes the sheet. */
    fun onTouchDown() {
        focusedSpan.value = null
    }

    fun isFocusedSpan(span: SESpellCheckSpan): Boolean = focusedSpan.value == span

    internal fun selectSpan(span: SESpellCheckSpan?) {
        if (selected != span) selected?.requestFocus(false)
        selected = span
        span?.requestFocus(true)
        val spans = spanList.value.orEmpty()
        showGrammarSheet.value = shouldShowGrammarSheet(spanList.value, span)
        isFixed.value = span?.active == true
        isEditTextFocusable.value = span != null && !span.active
        errataType.value = span?.suggest?.desc
        modifyButtonText.value = span?.suggest?.term
        inputText.value = span?.textProvider?.invoke()
        sameCount.value = span?.let { s -> spans.filter(ExceptClickFilterA(setOf(s))).count { it.text == s.text } } ?: 0
        countText.value = span?.let { "${spans.indexOf(it) + 1}/${spans.size}" }
        span?.let { onSpanSelected?.invoke(it) }
    }

    /** Writes the span's text (textProvider) over its errata in its component and marks it fixed. */
    internal fun updateSpan(span: SESpellCheckSpan) {
        val text = span.spannableProvider() ?: return
        val start = text.getSpanStart(span)
        if (start < 0) return
        val newText = span.textProvider()
        val flags = text.getSpanFlags(span)
        val edited = SpannableStringBuilder(text)
        edited.removeSpan(span)
        edited.replace(start, text.getSpanEnd(span), newText)
        span.active = true
        edited.setSpan(span, start, start + newText.length, flags)
        span.onSpannable(edited)
        onUpdate(listOf(span.position))
    }

    internal fun onModified() {
        processing.value = false
        onRefresh()
        selectSpan(focusedSpan.value)
    }

    /** The sheet's fix button: the focused span takes the typed text (with its twins when asked). */
    fun onFixClick(view: View?) {
        val span = focusedSpan.value ?: return
        val text = inputText.value
        if (text.isNullOrEmpty() || text.length > maxTextLength) return
        viewModelScope.launch {
            if (isTogetherChecked.value == true) {
                spanList.value.orEmpty().filter { it == span || (!it.active && it.text == span.text) }
                    .forEach { it.textProvider = { text }; updateSpan(it) }
            } else {
                span.textProvider = { text }
                modifyClickSpan(this@SpellCheckerViewModel, span)
            }
            focusedSpan.value = spanList.value.orEmpty().firstOrNull(UpdateSpanFocusFilterA)
            onModified()
        }
    }

    /** The sheet's fix-all button: every unfixed span takes its suggestion, the focused one the typed text. */
    fun onModifyClick(view: View?) {
        val oldFocused = focusedSpan.value
        val oldTogether = isTogetherChecked.value == true
        processing.value = true
        viewModelScope.launch {
            modifyAllJob(this@SpellCheckerViewModel, inputText.value)
            modifyAllRefresh(this@SpellCheckerViewModel, oldFocused, oldTogether)
        }
    }

    fun onCloseClick(view: View?) {
        focusedSpan.value = null
    }

    fun onCancelClick() = onCancel()

    fun onConfirmClick() = onClick()
}
