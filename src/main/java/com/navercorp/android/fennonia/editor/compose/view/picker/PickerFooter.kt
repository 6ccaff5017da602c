/*
 * Shows a full-width loading row for a picker list, centering a LoadingLayout drawn with the
 * footer style's loading style.
 */
package com.navercorp.android.fennonia.editor.compose.view.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evmerex.FooterStyle
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout

@Composable
fun PickerFooter(
    style: FooterStyle = FooterStyle.default,
) {
    // Padding comes after the height, so it sits inside the 36dp and leaves 32dp for the centered
    // loading content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(top = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingLayout(style.loadingStyle)
    }
}
