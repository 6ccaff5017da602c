package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor

/** Label of the tag edit button; its color follows the focus state. */
internal class VideoMetaTagEditTagLabel(
    private val focusedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // stringResource resolves the title on every composition, so it follows configuration
        // changes such as locale.
        val buttonTitle = stringResource(CommonResources.string.se_text_mediameta_edit_tag)
        Text(
            text = buttonTitle,
            color = when {
                // The theme highlight color is used only while focused; every other case uses the
                // default branch.
                getFocused(focusedState) -> LocalPrimaryColor.current
                else -> Color.u()
            }
        )
    }
}
