/*
 * Builds a search bar row: an embedded platform edit field, a clear button and a search button.
 * The typed text goes from the field's watcher through onValueChange into the saved query state
 * and out to onQueryChange. Clearing sets the query to null, and the AndroidView update step then
 * empties the field. A search starts from the IME Enter key or from a tap on the search icon, and
 * both paths call onSearchQuery.
 */
package com.navercorp.android.fennonia.editor.compose.view

import android.text.InputType
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.editor.videometa.view.applyStyle
import com.navercorp.android.fennonia.editor.view.SEEditText
import editor.commons.SearchBarStyle

/**
 * Renders the bar at full width with a platform string as its hint.
 */
@Preview
@UiComposable
@Composable
fun Preview() {
    SearchBarLayout(
        modifier = Modifier.fillMaxWidth(),
        hint = android.R.string.untitled
    )
}

@UiComposable
@Composable
fun SearchBarLayout(
    modifier: Modifier = Modifier,
    style: SearchBarStyle = SearchBarStyle.DEFAULT,
    onQueryChange: (String?) -> Unit = {},
    onSearchQuery: () -> Unit = {},
    @StringRes hint: Int? = null,
) {
    // Survives configuration changes. Null means the query was reset or never typed, while an
    // empty string means the user deleted all the text.
    var query: String? by rememberSaveable { mutableStateOf<String?>(null) }
    // The field is created once, so its listeners read the callbacks of the latest composition.
    val currentOnQueryChange by rememberUpdatedState(onQueryChange)
    val currentOnSearchQuery by rememberUpdatedState(onSearchQuery)
    // Receives the text from the watcher on each edit and null from the clear button, keeping
    // local state and the caller in step.
    val onValueChange = { it: String? ->
        query = it
        currentOnQueryChange(it)
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The factory runs only when the view is first created, so later changes reach the
            // field only through update.
            AndroidView(
                factory = { context ->
                    SEEditText(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Puts the saved query back into the field when it is recreated, for
                        // example after rotation.
                        setText(query)
                        // The hint colour is applied only when a hint resource is given.
                        hint?.let {
                            setHintTextColor(style.hintColor.toArgb())
                            setHint(it)
                        }
                        applyStyle(style.textStyle)
                        setBackgroundColor(context.getColor(android.R.color.transparent))
                        inputType = InputType.TYPE_CLASS_TEXT
                        isSingleLine = true
                        // Shows a search action on the keyboard, and the no-fullscreen flag keeps
                        // the keyboard from taking over the screen in landscape.
                        imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_FULLSCREEN
                        // Enter is consumed; the search runs when the key is released
                        setOnKeyListener { _, keyCode, event ->
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                if (event.action == KeyEvent.ACTION_UP) {
                                    currentOnSearchQuery()
                                }
                                // The down event is also consumed, so Enter never inserts a line
                                // break or reaches the field's own handling, and each press
                                // searches only once.
                                return@setOnKeyListener true
                            }
                            false
                        }
                        // The watcher never reports null, so deleting all text leaves query as ""
                        // rather than null.
                        addTextChangedListener(QueryTextWatcher(onValueChange))
                    }
                },
                modifier = Modifier.wrapContentSize(),
                update = { editText ->
                    // Clear the field once the query has been reset
                    query ?: run {
                        // Runs on recomposition while query is null. Emptying the field makes the
                        // watcher report "", so after a clear the caller sees null and then "",
                        // and query settles at "".
                        editText.text = null
                    }
                })
        }

        // The clear button appears only for a non-null, non-empty query.
        query?.let {
            if (query!!.isNotEmpty()) {

                Icon(
                    painter = painterResource(style.clearIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .rippleClickable(
                            onClick = {
                                onValueChange(null)
                            }
                        )
                        .padding(all = 9.dp),
                    tint = Color.Unspecified
                )
            }
        }

        // Remembered so that the pressed state carries across recompositions, which lets the icon
        // swap to its pressed image while it is held.
        val interactionSource = remember { MutableInteractionSource() }
        Icon(
            painter = painterResource(
                if (interactionSource.collectIsPressedAsState().value) {
                    style.pressedSearchIcon
                } else {
                    style.searchIcon
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 4.dp)
                .size(34.dp)
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = {
                        onSearchQuery()
                    })
                .padding(all = 8.dp),
            tint = Color.Unspecified
        )
    }
}
