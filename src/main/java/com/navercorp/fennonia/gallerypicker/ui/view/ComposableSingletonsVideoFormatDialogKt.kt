/*
 * Provides one shared composable title that shows the select-360-video-type alert string as Text.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R

internal object ComposableSingletonsVideoFormatDialogKt {
    /**
     * Padding is vertical only, with 25 dp above and 19 dp below and zero at the sides, so the
     * title adds 44 dp of height but keeps its parent's width.
     */
    val videoFormatTitle: @Composable () -> Unit = {
        Text(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 25.dp,
                    end = 0.dp,
                    bottom = 19.dp,
                ),
            text = stringResource(R.string.gp_alert_title_select_360_video_type),
        )
    }
}
