/*
 * Composes the top bar's complete button. It is enabled according to the view model's applyEnabled
 * flow, and clicks go to WebtoonEditorActivityInitViews3121.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.view.GnbButton

internal class WebtoonEditorActivityInitViews312(private val activity: WebtoonEditorActivity) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flow is collected only while the lifecycle is at least STARTED. Each new value
        // recomposes the button with the matching enabled state.
        val applyEnabled = activity.viewModel.applyEnabled.collectAsStateWithLifecycle()
        GnbButton(
            text = CommonResources.string.se_btn_gnb_complete,
            enabled = applyEnabled.value,
            onClick = WebtoonEditorActivityInitViews3121(activity.viewModel)
        )
    }
}
