/*
 * Middle layer of the screen chain. It draws a Material Surface in the background's colour and
 * places ScreenThemeContent inside it, padding for window insets when some are given.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground

class ScreenThemeSurface(
    private val insets: WindowInsets?,
    private val background: ScreenBackground,
    private val style: DefaultStyle,
    private val activity: WebtoonEditorActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            modifier = if (insets == null) {
                Modifier
            } else {
                Modifier.windowInsetsPadding(insets)
            },
            color = background.color,
            content = ScreenThemeContent(style, activity)
        )
    }
}
