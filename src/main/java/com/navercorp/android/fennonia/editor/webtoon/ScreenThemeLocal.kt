/*
 * Outer layer of the editor screen's composable chain. It provides gnbStyle as LocalGnbStyle, then
 * runs ScreenThemeSurface, which in turn wraps ScreenThemeContent. The other arguments are only
 * passed down.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.ScreenBackground

class ScreenThemeLocal(
    private val gnbStyle: GnbStyle,
    private val insets: WindowInsets?,
    private val background: ScreenBackground,
    private val style: DefaultStyle,
    private val activity: WebtoonEditorActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Providing the style here is what lets ScreenThemeContent pick it up through
        // LocalGnbStyle.current. Without this, that read would not see gnbStyle.
        CompositionLocalProvider(
            LocalGnbStyle provides gnbStyle,
            ScreenThemeSurface(insets, background, style, activity)
        )
    }
}
