/*
 * Builds the editor's top bar by handing GnbLayout the style from LocalGnbStyle, an empty lambda,
 * and the cancel and complete buttons.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout

class ScreenThemeContent(
    private val style: DefaultStyle,
    private val activity: WebtoonEditorActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each button gets the activity itself and reads viewModel from it when it is composed.
        GnbLayout(
            LocalGnbStyle.current,
            { },
            WebtoonEditorActivityInitViews311(activity),
            WebtoonEditorActivityInitViews312(activity)
        )
    }
}
