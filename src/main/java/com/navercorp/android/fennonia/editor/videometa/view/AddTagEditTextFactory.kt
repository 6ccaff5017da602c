/*
 * Builds the single-line field for typing a new tag and connects its hint, input filters and
 * listeners to callbacks from the caller. Invoking the factory with a Context creates the view and
 * stores it in dataHolder.editText, which the last input filter reads for focus and bounds. The
 * Done action and an Enter key-up both pass the non-empty text to currentAddTag and stamp a shared
 * time. The last filter passes the would-be text to currentOnTextChange only while the field is
 * focused and once that stamp is over 100 ms old. Gaining focus scrolls the field into view after
 * 300 ms.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.navercorp.android.fennonia.editor.videometa.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.videometa.VideoMetaViewModel
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.view.SELineHeightEditText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as a (Context) -> SELineHeightEditText function. currentAddTag and currentOnTextChange are
 * read through .value at each event, so the lambda held by the State at that moment is the one
 * called; shouldFocusOnNewTag is a plain Boolean fixed when the factory is built.
 */
private class AddTagEditTextFactory(
    private val style: TextStyle,
    private val tagStyle: VideoMetaStyle.TagStyle,
    private val dataHolder: EditTextBundle,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val nClickSender: ((String) -> Unit)?,
    private val shouldFocusOnNewTag: Boolean,
    private val resetShouldFocusFlag: (Boolean) -> Unit,
    private val onFocusChange: (Boolean) -> Unit,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val currentAddTag: androidx.compose.runtime.State<(String) -> Unit>,
    private val currentOnTextChange: androidx.compose.runtime.State<(String) -> Unit>
) : (Context) -> SELineHeightEditText {
    override fun invoke(context: Context): SELineHeightEditText {
        val hint = SpannableString(
            context.getString(CommonResources.string.se_text_mediameta_add_tag_placeholder)
        )
        // The whole placeholder is bold; the text watcher puts this same hint object back whenever
        // the field empties.
        hint.setSpan(BoldSpan(false), 0, hint.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Time of the last tag submission. The Done and Enter handlers set it; the last filter
        // reads it to mute text reports for 100 ms afterwards.
        val lastChangedTextTimeHolder = Ref.LongRef()

        return SELineHeightEditText(context).apply {
            id = EditorResources.EditorIds.se_video_meta_description_tag_id
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            applyStyle(style)
            setHintTextColor(tagStyle.placeholderTextColor.toArgb())
            setHint(hint)
            // Done makes the keyboard action button report IME_ACTION_DONE, which onEditorAction
            // turns into a tag submission; the flag keeps the keyboard out of fullscreen extract
            // mode.
            imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
            inputType = InputType.TYPE_CLASS_TEXT
            setSingleLine(true)

            addTextChangedListener(
                object : android.text.TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Clears the hint while there is text and restores the bold hint on null or
                    // empty text.
                    override fun afterTextChanged(s: android.text.Editable?) {
                        if (s.isNullOrEmpty()) {
                            setHint(hint)
                        } else {
                            setHint("")
                        }
                    }
                }
            )

            setOnFocusChangeListener { _, hasFocus ->
                onFocusChanged(
                    scope = scope,
                    nClickSender = nClickSender,
                    shouldFocusOnNewTag = shouldFocusOnNewTag,
                    resetShouldFocusFlag = resetShouldFocusFlag,
                    onFocusChange = onFocusChange,
                    bringIntoViewRequester = bringIntoViewRequester,
                    editText = this,
                    hasFocus = hasFocus
                )
            }

            setOnEditorActionListener { view, actionId, _ ->
                onEditorAction(
                    editText = this,
                    lastChangedTextTimeHolder = lastChangedTextTimeHolder,
                    currentAddTag = currentAddTag,
                    view = view,
                    actionId = actionId
                )
            }

            setOnKeyListener { view, keyCode, event ->
                onEnterKey(
                    editText = this,
                    lastChangedTextTimeHolder = lastChangedTextTimeHolder,
                    currentAddTag = currentAddTag,
                    view = view,
                    keyCode = keyCode,
                    event = event
                )
            }

            // Build up chain of InputFilters
            this.filters = this.filters.run {
                // Deletes every match of unacceptedTagCharsPattern, then turns newline matches
                // into spaces, working over the whole source. Returning null when nothing changed
                // accepts the source unaltered.
                this + InputFilter { source, _, _, _, _, _ ->
                    val modified = VideoMetaViewModel.unacceptedTagCharsPattern.replace(source, "")
                    val newSource = VideoMetaViewModel.newLinePattern.replace(modified, " ")
                    if (newSource != source.toString()) newSource
                    else null
                }
            }

            // Length limit filter to 35
            this.filters = this.filters.run {
                // Runs after the cleaner, so it counts cleaned characters. For example, with 33
                // characters in the field and a 5-character paste, 35 - 33 = 2 characters are
                // kept.
                this + InputFilter.LengthFilter(35)
            }

            this.filters = this.filters.run {
                // Returns null, so input is never altered. Appended last, so it sees the source as
                // cleaned and capped. On each edit while focused it scrolls the field into view
                // after 100 ms and reports the would-be text. For example,
                // dest "ab" with dStart = dEnd = 1 and source "x" gives "axb".
                this + InputFilter { source, _, _, dest, dStart, dEnd ->
                    if (dataHolder.editText?.hasFocus() == true) {
                        // Bounds come from dataHolder.editText at the time the coroutine runs,
                        // falling back to 0f if it is unset.
                        scope.launch {
                            delay(100)
                            bringIntoViewRequester.bringIntoView(
                                Rect(
                                    dataHolder.editText?.left?.toFloat() ?: 0f,
                                    dataHolder.editText?.top?.toFloat() ?: 0f,
                                    dataHolder.editText?.right?.toFloat() ?: 0f,
                                    dataHolder.editText?.bottom?.toFloat() ?: 0f
                                )
                            )
                        }
                        // The stamp starts at 0, so edits before any submission are reported.
                        // After a submission at time T, an edit at T+50 fails T < T-50 and is not
                        // reported; one at T+150 passes T < T+50.
                        if (lastChangedTextTimeHolder.element < System.currentTimeMillis() - 100) {
                            val currentValue = (currentOnTextChange.value as (String) -> Unit)
                            currentValue(dest.toString().replaceRange(dStart, dEnd, source).toString())
                        }
                    }
                    null
                }
            }

            // Set after all filters are attached; the last filter reads it only when an edit
            // happens, by which time it holds this view.
            dataHolder.editText = this
        }
    }

    companion object {
        /**
         * On focus gain, waits 300 ms and then reads the view's current bounds for bringIntoView,
         * sends the event string if a sender exists, and clears the should-focus flag only when it
         * was true. onFocusChange is called for gain and loss alike, without waiting for the
         * scroll.
         */
        internal fun onFocusChanged(
            scope: kotlinx.coroutines.CoroutineScope,
            nClickSender: ((String) -> Unit)?,
            shouldFocusOnNewTag: Boolean,
            resetShouldFocusFlag: (Boolean) -> Unit,
            onFocusChange: (Boolean) -> Unit,
            bringIntoViewRequester: BringIntoViewRequester,
            editText: SELineHeightEditText,
            hasFocus: Boolean
        ): Unit {
            if (hasFocus) {
                scope.launch {
                    delay(300)
                    bringIntoViewRequester.bringIntoView(
                        Rect(
                            editText.left.toFloat(),
                            editText.top.toFloat(),
                            editText.right.toFloat(),
                            editText.bottom.toFloat()
                        )
                    )
                }
                nClickSender?.invoke("rlv*m.selectaddtag")
                if (shouldFocusOnNewTag) {
                    resetShouldFocusFlag(false)
                }
            }
            onFocusChange(hasFocus)
        }

        /**
         * Only IME_ACTION_DONE is consumed, even when the field is empty, in which case nothing is
         * submitted. The stamp is set before currentAddTag runs, so edits made during the callback
         * or within 100 ms after it are not reported by the last filter.
         */
        internal fun onEditorAction(
            editText: SELineHeightEditText,
            lastChangedTextTimeHolder: Ref.LongRef,
            currentAddTag: androidx.compose.runtime.State<(String) -> Unit>,
            view: TextView,
            actionId: kotlin.Int
        ): kotlin.Boolean {
            return when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Null text counts as length 0, so nothing is submitted.
                    val length = editText.text?.length ?: 0
                    if (0 < length) {
                        lastChangedTextTimeHolder.element = System.currentTimeMillis()
                        val currentValue = (currentAddTag.value as (String) -> Unit)
                        currentValue(editText.text?.toString() ?: "")
                    }
                    true
                }

                else -> false
            }
        }

        /**
         * Consumes both ACTION_DOWN and ACTION_UP of Enter, so the view's own Enter handling never
         * runs, but submits only on ACTION_UP, so one press sends the text once. Other keys return
         * false and pass through.
         */
        internal fun onEnterKey(
            editText: SELineHeightEditText,
            lastChangedTextTimeHolder: Ref.LongRef,
            currentAddTag: androidx.compose.runtime.State<(String) -> Unit>,
            view: View,
            keyCode: kotlin.Int,
            event: KeyEvent
        ): kotlin.Boolean {
            return when (keyCode == KeyEvent.KEYCODE_ENTER) {
                true -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val length = editText.text?.length ?: 0
                        if (0 < length) {
                            lastChangedTextTimeHolder.element = System.currentTimeMillis()
                            val currentValue = (currentAddTag.value as (String) -> Unit)
                            currentValue(editText.text?.toString() ?: "")
                        }
                    }
                    true
                }

                else -> false
            }
        }
    }
}
