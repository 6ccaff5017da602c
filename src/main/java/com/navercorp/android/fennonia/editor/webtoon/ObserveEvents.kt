/*
 * Launches a coroutine that feeds view model events to an EventCollector bound to the activity.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeEvents(activity: WebtoonEditorActivity) = launch {
    activity.viewModel
        .events
        .collect(EventCollector(activity))
}
