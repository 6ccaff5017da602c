package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun WebtoonEditorViewModel.collectContainerRatioLayouts(
    channel: ProducerScope<String>
) {
    // Suspends while layoutFlow emits; every layout recomputes the container ratio.
    layoutFlow.collect(ContainerRatioLayoutCollector(channel, this))
}
