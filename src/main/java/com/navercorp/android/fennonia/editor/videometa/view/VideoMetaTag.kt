/*
 * Renders the tag section of a video metadata editor: a title row, then a flowing list where each
 * finished tag is a chip with a delete button and each editing tag is a native EditText hosted in
 * Compose. VideoMetaTag turns edits, additions and deletions into UpdateTag, AddTag and RemoveTag
 * actions sent through onAction, and the new list comes back through video.tags on the next
 * composition. Adding a tag raises a shouldFocusOnNewTag flag that travels down to the edit field,
 * which requests focus when recomposed with empty text at a nonzero index and clears the flag once
 * it gains focus. The field's focus state is lifted into Content, where it colours the title and
 * the field border. The EditText's text is pushed from state in the AndroidView update block, and
 * its listeners are released on dispose.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.AddTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.RemoveTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction.UpdateTag
import androidx.compose.ui.tooling.preview.Preview
import holder.ValueHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun VideoMetaTag(
    video: VideoMeta,
    focusRequester: FocusRequester,
    onAction: (VideoMetaAction) -> Unit,
) {
    // Kept at this level so it survives recomposition of the children; addTag sets it to true and
    // the edit field resets it through resetShouldFocusFlag.
    var shouldFocusOnNewTag by remember { mutableStateOf(false) }
    // Keyed on onAction and video, so children get the same lambda instance while both stay equal,
    // and a new video yields lambdas bound to that video.
    val onTagChange = remember(onAction, video) {
        { text: String ->
            onAction(UpdateTag(video, text))
        }
    }
    val addTag = remember(onAction, video) {
        { text: String ->
            // The edit text of the tag added next takes the focus
            shouldFocusOnNewTag = true
            onAction(AddTag(video, text))
        }
    }
    val deleteTag = remember(onAction, video) {
        { tag: VideoMeta.VideoMetaTag.TextTag ->
            onAction(RemoveTag(video, tag))
        }
    }
    val id = video.component.id
    val tagList = video.tags
    // A new ValueHolder is built only when tagList changes by equality; otherwise the same holder
    // instance is passed down.
    val tags = remember(tagList) { ValueHolder(tagList) }
    Content(
        id = id,
        tags = tags,
        focusRequester = focusRequester,
        shouldFocusOnNewTag = shouldFocusOnNewTag,
        resetShouldFocusFlag = { shouldFocusOnNewTag = it },
        onTextChange = onTagChange,
        addTag = addTag,
        deleteTag = deleteTag
    )
}

/**
 * The defaults let the preview render three text tags followed by one empty editing tag.
 */
@Preview
@Composable
private fun Content(
    id: String = "",
    tags: ValueHolder<List<VideoMeta.VideoMetaTag>> = ValueHolder(
        listOf(
            VideoMeta.VideoMetaTag.TextTag("\ub124\ud314"),
            VideoMeta.VideoMetaTag.TextTag("\ud788\ub9d0\ub77c\uc57c"),
            VideoMeta.VideoMetaTag.TextTag("\ud398\uc640\ud638\uc218"),
            VideoMeta.VideoMetaTag.EditingTag("")
        )
    ),
    focusRequester: FocusRequester = FocusRequester.Default,
    shouldFocusOnNewTag: Boolean = false,
    resetShouldFocusFlag: (Boolean) -> Unit = {},
    onTextChange: (String) -> Unit = {},
    addTag: (String) -> Unit = {},
    deleteTag: (VideoMeta.VideoMetaTag.TextTag) -> Unit = {},
) {
    ProvideFontFamily {
        Column(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = contentPadding)
        ) {
            val tagStyle = videoMetaStyle.tagStyle
            // Raised by the edit field through onFocusChange. When false, Color.Unspecified lets
            // the label style's own colour apply; WritingTag uses the same value for its border.
            var focused by remember { mutableStateOf(false) }
            Row {
                ProvideSETextStyle(tagStyle.labelStyle) {
                    Text(
                        text = stringResource(id = R.string.se_videometa_tag_title),
                        color = if (focused) LocalPrimaryColor.current else Color.Unspecified,
                    )
                }
                Spacer(modifier = Modifier.width(6.dp))
                ProvideSETextStyle(tagStyle.subLabelStyle) {
                    Text(text = stringResource(id = R.string.se_videometa_tag_guide))
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Tags(
                id = id,
                tags = tags,
                focusRequester = focusRequester,
                shouldFocusOnNewTag = shouldFocusOnNewTag,
                resetShouldFocusFlag = resetShouldFocusFlag,
                focused = focused,
                onFocusChange = { focused = it },
                onTextChange = onTextChange,
                addTag = addTag,
                deleteTag = deleteTag
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Tags(
    id: String,
    tags: ValueHolder<List<VideoMeta.VideoMetaTag>>,
    focusRequester: FocusRequester,
    shouldFocusOnNewTag: Boolean,
    resetShouldFocusFlag: (Boolean) -> Unit,
    focused: Boolean,
    onFocusChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    addTag: (String) -> Unit,
    deleteTag: (VideoMeta.VideoMetaTag.TextTag) -> Unit,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index is passed on so AndroidEditText can skip auto focus for a field at position 0.
        // Tags that are neither TextTag nor EditingTag draw nothing.
        tags.value.forEachIndexed { index, tag ->
            when (tag) {
                is VideoMeta.VideoMetaTag.TextTag -> {
                    CompleteTag(
                        tag = tag,
                        deleteTag = deleteTag
                    )
                }
                is VideoMeta.VideoMetaTag.EditingTag -> {
                    WritingTag(
                        id = id,
                        index = index,
                        text = tag.text,
                        focusRequester = focusRequester,
                        shouldFocusOnNewTag = shouldFocusOnNewTag,
                        resetShouldFocusFlag = resetShouldFocusFlag,
                        focused = focused,
                        onFocusChange = onFocusChange,
                        onTextChange = onTextChange,
                        addTag = addTag
                    )
                }
                else -> Unit
            }
        }
    }
}

@Composable
private fun CompleteTag(
    tag: VideoMeta.VideoMetaTag.TextTag,
    deleteTag: (VideoMeta.VideoMetaTag.TextTag) -> Unit,
) {
    val tagStyle = videoMetaStyle.tagStyle
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(38.dp)
            .background(
                color = tagStyle.completeContainerStyle.backgroundColor,
                shape = RoundedCornerShape(1.dp),
            )
            .border(
                width = 1.dp,
                color = tagStyle.completeContainerStyle.borderColor,
            ),
    ) {
        ProvideSETextStyle(tagStyle.textStyle) {
            // weight(1f, fill = false) lets a long tag shrink and end in an ellipsis instead of
            // pushing the delete icon out of the row, while a short tag keeps its natural width.
            Text(
                text = tag.text,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(start = 11.dp)
                    .align(Alignment.CenterVertically),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The first padding is a 6dp gap outside the click area. The padding after clickable adds
        // 12dp on each side inside it, so the touch target is larger than the icon.
        Image(
            painter = painterResource(id = R.drawable.se_btn_mediameta_tag_delete),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 6.dp)
                .focusable()
                .clickable { deleteTag(tag) }
                .padding(12.dp),
            colorFilter = ColorFilter.tint(tagStyle.completeContainerStyle.deleteButtonTint),
        )
    }
}

@Composable
private fun WritingTag(
    id: String,
    index: Int,
    text: String,
    focusRequester: FocusRequester,
    shouldFocusOnNewTag: Boolean,
    resetShouldFocusFlag: (Boolean) -> Unit,
    focused: Boolean,
    onFocusChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    addTag: (String) -> Unit,
) {
    val tagStyle = videoMetaStyle.tagStyle
    // The border switches to the primary colour while the field has focus, matching the title
    // label in Content.
    Box(
        modifier = Modifier
            .background(
                color = tagStyle.writingContainerBackgroundColor,
                shape = RoundedCornerShape(1.dp),
            )
            .border(
                width = 1.dp,
                color = if (focused) LocalPrimaryColor.current else tagStyle.writingContainerBorderColor,
            )
            .padding(horizontal = 11.dp)
            .wrapContentWidth()
            .height(38.dp),
        contentAlignment = Alignment.Center,
    ) {
        AndroidEditText(
            id = id,
            index = index,
            text = text,
            focusRequester = focusRequester,
            shouldFocusOnNewTag = shouldFocusOnNewTag,
            resetShouldFocusFlag = resetShouldFocusFlag,
            onFocusChange = onFocusChange,
            onTextChange = onTextChange,
            addTag = addTag
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AndroidEditText(
    id: String,
    index: Int,
    text: String,
    focusRequester: FocusRequester,
    shouldFocusOnNewTag: Boolean,
    resetShouldFocusFlag: (Boolean) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    addTag: (String) -> Unit,
) {
    // Used on focus to scroll the field into view; bringIntoView suspends, so it is launched in
    // the remembered scope.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val tagStyle = videoMetaStyle.tagStyle
    val nClickSender = LocalNClickSender.current
    // The EditText listeners are installed once, in the factory, so they read these updated-state
    // holders to always call the latest lambdas rather than the ones captured at creation.
    val currentOnTextChange by rememberUpdatedState(onTextChange)
    val currentAddTag by rememberUpdatedState(addTag)
    // Shared by the factory, the focus modifier, the update block and the dispose handler, since
    // each needs the same view, watcher and pending focus job.
    val dataHolder = remember { EditTextHolder(null, null, null) }

    // Restarts whenever the flag changes.
    LaunchedEffect(shouldFocusOnNewTag) {
        // Example: for a list [TextTag("a"), EditingTag("")], the field has index 1 and empty
        // text, so a raised flag requests focus; a lone editing tag at index 0 never requests
        // focus here.
        if (shouldFocusOnNewTag && text.isEmpty() && index > 0) {
            focusRequester.requestFocus()
        }
    }

    ProvideFontFamily {
        // Only the size and colour of this merged style are copied onto the native view below.
        val textStyle = LocalTextStyle.current.merge(tagStyle.textStyle)
        AndroidView(
            factory = { context ->
                EditText(context).apply {
                    background = null
                    // A single line with the Done IME action gives the keyboard a Done key,
                    // handled by the editor action listener below.
                    isSingleLine = true
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    // TextView.textSize is in sp, so only sp sizes are applied; an em or
                    // unspecified size leaves the EditText default.
                    if (textStyle.fontSize.isSp) {
                        textSize = textStyle.fontSize.value
                    }
                    if (textStyle.color.isSpecified) {
                        setTextColor(textStyle.color.toArgb())
                    }
                    // The focus callback and flag captured here are the values current when the
                    // view was created.
                    setOnFocusChangeListener { _, hasFocus ->
                        onFocusChange(hasFocus)
                        if (hasFocus) {
                            // The new tag got its focus, so the request is done
                            if (shouldFocusOnNewTag) {
                                // The reset goes up to VideoMetaTag's state, so the next
                                // recomposition passes false and the LaunchedEffect does not
                                // request focus again.
                                resetShouldFocusFlag(false)
                            }
                            scope.launch { bringIntoViewRequester.bringIntoView() }
                        }
                    }
                    // The returned watcher is stored so dispose can remove it. Every text change
                    // is reported as a String, with a null Editable reported as empty text.
                    dataHolder.textWatcher = doAfterTextChanged { editable ->
                        currentOnTextChange(editable?.toString().orEmpty())
                    }
                    // Done with non-empty text sends currentAddTag and returns true to consume the
                    // action; empty text or any other action returns false so default handling
                    // applies. The field is not cleared here; its text changes only when state
                    // sends new text through update.
                    setOnEditorActionListener { view, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE && view.text.isNotEmpty()) {
                            currentAddTag(view.text.toString())
                            true
                        } else {
                            false
                        }
                    }
                    // Stored so Compose focus can be forwarded to this view and so dispose can
                    // detach it.
                    dataHolder.editText = this
                }
            },
            modifier = Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // When the Compose wrapper gains focus, focus is forwarded to the native
                        // EditText; any earlier pending forward is cancelled so only the latest
                        // runs.
                        dataHolder.focusJob?.cancel()
                        dataHolder.focusJob = scope.launch {
                            dataHolder.editText?.requestFocus()
                        }
                    }
                }
                .focusable()
                .wrapContentSize(),
            update = { editText ->
                dataHolder.editText = editText
                editText.tag = id
                if (editText.text.toString() != text) {
                    // Set only when the view differs from state, which avoids resetting the cursor
                    // on every recomposition and repeating a change the user just typed back
                    // through the watcher.
                    editText.setText(text)
                    // Puts the cursor at the end, e.g. text "abc" gives selection 3.
                    editText.setSelection(text.length)
                }
            }
        )
    }

    // The constant key means this effect is set up once for as long as the field stays in
    // composition.
    DisposableEffect(true) {
        onDispose {
            // Cancels a pending focus forward so it cannot run against a view that is leaving.
            dataHolder.focusJob?.cancel()
            // Detaches the watcher so the old view no longer reports text changes, then drops the
            // view reference.
            dataHolder.editText?.removeTextChangedListener(dataHolder.textWatcher)
            dataHolder.editText = null
        }
    }
}

// The writing field's native view, its text watcher and the pending focus forward.
private class EditTextHolder(
    var editText: EditText?,
    var textWatcher: TextWatcher?,
    var focusJob: Job?,
)
