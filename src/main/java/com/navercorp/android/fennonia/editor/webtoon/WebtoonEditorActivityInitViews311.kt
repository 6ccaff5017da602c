package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.view.GnbButton

internal class WebtoonEditorActivityInitViews311(private val activity: WebtoonEditorActivity) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Cancel button. A new click handler is built on each recomposition and reads viewModel
        // at that time.
        GnbButton(
            text = CommonResources.string.se_common_cancel,
            onClick = WebtoonEditorActivityInitViews3111(activity.viewModel)
        )
    }
}
