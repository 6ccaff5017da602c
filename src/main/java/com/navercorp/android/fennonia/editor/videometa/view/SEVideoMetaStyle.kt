/*
 * Sets up the styling scope for the video-meta screens. VideoMetaTheme gets a style from
 * SEScreenAppCompatTheme, measures the available width, and provides the style, the horizontal
 * content padding, the text selection colors and a click-log sender to its content. The
 * contentPadding and videoMetaStyle getters read these values back, so they return themed values
 * only inside VideoMetaTheme; outside it they fall back to 30.dp and VideoMetaStyle.default.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme

import editor.clickcode.ClickCodes

private val LocalVideoMetaStyle =
    staticCompositionLocalOf { VideoMetaStyle.default }
private val LocalContentPadding = staticCompositionLocalOf { 30.dp }
/**
 * Defaults to null, so callers outside VideoMetaTheme must handle a missing sender.
 */
val LocalNClickSender = staticCompositionLocalOf<((String) -> Unit)?> { null }

@Composable
internal fun VideoMetaTheme(
    editorKey: EditorKey,
    content: @Composable () -> Unit,
) {
    SEScreenAppCompatTheme(
        configKey = editorKey.config,
        style = VideoMetaStyle.default,
        defaultStyle = VideoMetaStyle.alternate,
    ) { style ->
        val defaultContentPadding = 30.dp
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Despite its name, this is the width left after 30dp on each side. With maxWidth
            // 800dp it is 740dp, which is over 640dp, so the padding becomes (800 - 640) / 2 =
            // 80dp.
            val contentPadding = maxWidth - defaultContentPadding - defaultContentPadding
            val maxContentWidth = 640.dp
            CompositionLocalProvider(
                LocalTextSelectionColors provides TextSelectionColors(
                    handleColor = LocalPrimaryColor.current,
                    backgroundColor = LocalPrimaryColor.current.copy(alpha = 0.4f),
                ),
                LocalVideoMetaStyle provides style,
                // Once the width is wider than the maximum content width, center the content horizontally
                LocalContentPadding provides if (contentPadding > maxContentWidth) {
                    (maxWidth - maxContentWidth) / 2
                } else {
                    // With maxWidth 600dp the remaining width is 540dp, which fits within 640dp,
                    // so the fixed 30dp is kept.
                    defaultContentPadding
                },
                LocalNClickSender provides { ClickCodes.sendClickLog(it) },
                content = content,
            )
        }
    }
}

val contentPadding: Dp
    @Composable
    @ReadOnlyComposable
    get() = LocalContentPadding.current

internal val videoMetaStyle: VideoMetaStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalVideoMetaStyle.current
