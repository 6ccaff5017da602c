/*
 * Holds one reusable composable lambda that shows the localized tag max-count message as plain
 * text, so every caller shares one instance.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.navercorp.android.fennonia.commons.R

internal object ComposableSingletonsVideoMetaTag {
    val `lambda-1`: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.se_text_mediameta_edit_tag_max_count),
        )
    }
}
