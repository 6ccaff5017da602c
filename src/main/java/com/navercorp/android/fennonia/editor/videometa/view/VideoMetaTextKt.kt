/*
 * Builds the title and description inputs of the video metadata editor: a label, a wrapped
 * SELineHeightEditText and a divider, with the label and divider colored by focus. VideoMetaTitle
 * and VideoMetaDescription choose the field kind, a pair of focus requesters and the action each
 * text change becomes, then delegate to VideoMetaText, which lays out the column around
 * AndroidEditText. Because the native view is created only once, its listeners read the newest
 * callback and requesters through remembered state. Focus enters through the first requester and
 * leaves through clearTextFocus to the second.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.navercorp.android.fennonia.editor.videometa.view

import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.videometa.VideoMetaViewModel
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.view.SELineHeightEditText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Title field with a 40-character cap; Enter or IME Next passes focus to the description
 * requester, and each change is sent as UpdateTitle for this video.
 */
@Composable
fun VideoMetaTitle(
    video: VideoMeta,
    focusRequester: FocusRequester,
    descriptionFocusRequester: FocusRequester,
    onAction: (VideoMetaAction) -> Unit,
) {
    VideoMetaText(
        video = video,
        isTitle = true,
        focusTargets = FocusRequesters(focusRequester, descriptionFocusRequester),
        onTextChange = { onAction(VideoMetaAction.UpdateTitle(video, it)) },
    )
}

/**
 * Description field with a 300-character cap; focus moves on to the tag requester, and each change
 * is sent as UpdateDescription for this video.
 */
@Composable
fun VideoMetaDescription(
    video: VideoMeta,
    focusRequester: FocusRequester,
    tagFocusRequester: FocusRequester,
    onAction: (VideoMetaAction) -> Unit,
) {
    VideoMetaText(
        video = video,
        isTitle = false,
        focusTargets = FocusRequesters(focusRequester, tagFocusRequester),
        onTextChange = { onAction(VideoMetaAction.UpdateDescription(video, it)) },
    )
}

/**
 * Every parameter has a default, so it can be called bare; isTitle picks the style, label, hint,
 * view id and length cap.
 */
@Composable
internal fun VideoMetaText(
    video: VideoMeta = VideoMeta.empty(),
    isTitle: Boolean = true,
    focusTargets: FocusRequesters = FocusRequesters(),
    onTextChange: (String) -> Unit = { },
) {
    val styles = videoMetaStyle
    val metaTextStyle: VideoMetaStyle.MetaTextStyle =
        if (isTitle) styles.titleTextStyle else styles.descriptionTextStyle

    Column(
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = contentPadding),
    ) {
        // Set by the EditText's focus listener through onFocusChange; while true, both the label
        // and the divider use LocalPrimaryColor.
        var focused by remember { mutableStateOf(false) }

        ProvideFontFamily {
            ProvideSETextStyle(metaTextStyle.labelStyle) {
                Text(
                    text = stringResource(
                        if (isTitle) {
                            CommonR.string.se_text_mediameta_subject
                        } else {
                            CommonR.string.se_text_mediameta_content
                        }
                    ),
                    color = if (focused) LocalPrimaryColor.current else Color.Unspecified,
                )
            }
        }
        Spacer(Modifier.height(5.dp))

        AndroidEditText(
            video,
            focusTargets,
            metaTextStyle,
            isTitle,
            onFocusChange = { focused = it },
            onTextChange = onTextChange,
        )

        Spacer(Modifier.height(5.dp))
        Divider(
            color = if (focused) LocalPrimaryColor.current else metaTextStyle.bottomLineColor,
        )
    }
}

@Composable
private fun AndroidEditText(
    video: VideoMeta,
    focusTargets: FocusRequesters,
    metaTextStyle: VideoMetaStyle.MetaTextStyle,
    isTitle: Boolean,
    onFocusChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()

    val hintResId = if (isTitle) {
        CommonR.string.se_input_mediameta_subject_placeholder
    } else {
        CommonR.string.se_input_mediameta_content_placeholder
    }
    val maxLength = if (isTitle) 40 else 300

    // Kept as a State object because TextChangeWatcher reads its value on every change, so a
    // lambda from a later recomposition reaches the watcher built once in factory.
    val currentOnTextChangedState = rememberUpdatedState(onTextChange)
    val currentOnTextChanged by currentOnTextChangedState
    // Delegated read: the key and editor-action listeners see the latest requester pair when the
    // event fires, not the pair present when the view was built.
    val currentFocusTargets by rememberUpdatedState(focusTargets)
    // May be null; when present it receives a code string each time the field gains focus.
    val nClickSender = LocalNClickSender.current
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    val text = if (isTitle) video.title else video.description
    // Holds the created EditText and the component id whose text was last pushed into it;
    // remembered so both survive recomposition.
    val dataHolder = remember { EditTextPair(null, null) }

    ProvideFontFamily {
        val style = LocalTextStyle.current.merge(metaTextStyle.textStyle)

        AndroidView(
            factory = { context ->
                SELineHeightEditText(context).apply {
                    id = if (isTitle) {
                        R.id.se_video_meta_title_text_id
                    } else {
                        R.id.se_video_meta_description_text_id
                    }

                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )

                    applyStyle(style)
                    setHintTextColor(metaTextStyle.placeholderTextColor.toArgb())

                    // The hint carries BoldSpan(false) over its full length;
                    // SPAN_EXCLUSIVE_INCLUSIVE also covers text appended at its end.
                    SpannableString(context.getString(hintResId)).apply {
                        setSpan(BoldSpan(false), 0, this.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        hint = this
                    }

                    // No fullscreen extract UI, and the IME shows a Next action that the
                    // editor-action listener below turns into a focus move.
                    imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or
                            EditorInfo.IME_ACTION_NEXT

                    inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE

                    // Text wraps over several lines even though Enter is consumed by the key
                    // listener below.
                    isSingleLine = false

                    // On gaining focus, scrolls the view's bounds into view after 300 ms and sends
                    // the click code; on both gain and loss it reports focus so the label and
                    // divider recolor.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            scope.launch {
                                delay(300L)
                                bringIntoViewRequester.bringIntoView(
                                    Rect(
                                        left = left.toFloat(),
                                        top = top.toFloat(),
                                        right = right.toFloat(),
                                        bottom = bottom.toFloat()
                                    )
                                )
                            }
                            val nClickCode =
                                if (isTitle) "rlv*m.selecttitle" else "rlv*m.selectdescription"
                            nClickSender?.invoke(nClickCode)
                        }
                        onFocusChange(hasFocus)
                    }
                    // IME Next moves focus to the second requester and consumes the action; any
                    // other action falls through to default handling.
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            clearTextFocus(this, currentFocusTargets)
                            true
                        } else {
                            false
                        }
                    }

                    // Enter is consumed on both key down and key up, so it never reaches the
                    // editor as input; only ACTION_UP triggers the focus move, so one press moves
                    // focus once.
                    setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (event.action == KeyEvent.ACTION_UP) {
                                clearTextFocus(this, currentFocusTargets)
                            }
                            true
                        } else {
                            false
                        }
                    }
                    // Reports the full text after each applied edit regardless of focus, including
                    // the setText done in update.
                    addTextChangedListener(TextChangeWatcher(currentOnTextChangedState))

                    // Removes every match of newLinePattern from inserted text; returning null
                    // keeps the source as is, spans included, when nothing matched.
                    filters = filters + InputFilter { src, _, _, _, _, _ ->
                        val filtered = VideoMetaViewModel.newLinePattern.replace(src, "")
                        if (filtered == src.toString()) {
                            null
                        } else {
                            filtered
                        }
                    }

                    // Added after the newline filter, so the cap applies after disallowed
                    // characters are removed: 40 characters for the title, 300 for the description.
                    filters = filters + InputFilter.LengthFilter(maxLength)

                    // Reports the resulting text before the change is applied and keeps the field visible
                    filters = filters + InputFilter { source, start, end, dest, dstart, dend ->
                        if (hasFocus()) {
                            // Reached only while the field has focus, so the setText in update is
                            // not reported here; the scroll waits 100 ms.
                            scope.launch {
                                delay(100)
                                bringIntoViewRequester.bringIntoView(
                                    Rect(
                                        left = left.toFloat(),
                                        top = top.toFloat(),
                                        right = right.toFloat(),
                                        bottom = bottom.toFloat()
                                    )
                                )
                            }

                            // Splices source[start, end) into dest over [dstart, dend), giving the
                            // text the edit will produce; since filters run in order, source is
                            // already stripped and capped. Example: dest "abc", dstart 1, dend 2,
                            // source "X" gives "aXc".
                            val current = dest.toString()
                            val newString = current.replaceRange(dstart, dend, source.subSequence(start, end))
                            currentOnTextChanged(newString.toString())
                        }
                        null
                    }
                    // Stores the view so update and the focus hand-off can reach it; before this,
                    // editText is null and their calls do nothing.
                    dataHolder.setEditText(this)
                }
            },
            modifier = Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .focusRequester(focusTargets.first)
                // Hands focus received by the Compose node over to the wrapped EditText
                .onFocusChanged { state ->
                    if (state.isFocused) {
                        // 100 ms after the Compose node gains focus, focus is requested on the
                        // EditText; runCatching swallows any failure, and a null editText makes it
                        // a no-op.
                        scope.launch {
                            delay(100L)
                            runCatching { dataHolder.editText?.requestFocus() }
                        }
                    }
                }
                .focusable()
                .fillMaxWidth()
                .wrapContentHeight(),
            update = {
                if (dataHolder.text != video.component.id) {
                    // Text is pushed only when the component id differs from the stored one, so
                    // recompositions for the same video keep the typed text and cursor. Example:
                    // stored null, id A sets the title and stores A; later passes with A skip; id
                    // B replaces the text.
                    dataHolder.editText?.setText(text)
                    dataHolder.setText(video.component.id)
                }
            }
        )
    }
}

/**
 * Drops focus from the EditText, then asks the next field's requester for focus; runCatching
 * absorbs an exception the requester can throw, such as when it is attached to no node.
 */
private fun clearTextFocus(text: SELineHeightEditText, focusTargets: FocusRequesters) {
    text.clearFocus()
    runCatching { focusTargets.second.requestFocus() }
}
