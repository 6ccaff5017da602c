/*
 * Forwards each layout the view model emits to the activity's applyLayout, suspending for as long
 * as the layout flow is collected.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.collectLatest

internal object LayoutObserver {

    suspend fun observe(activity: WebtoonEditorActivity) {
        activity.viewModel
            .layout
            .collectLatest { layout -> applyLayout(activity, layout) }
    }

    private fun applyLayout(
        activity: WebtoonEditorActivity,
        layout: SEWebtoonLayout
    ) {
        activity.applyLayout(layout)
    }
}
