package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun WebtoonEditorViewModel.collectContainerRatioItems(
    channel: ProducerScope<String>
) {
    // Suspends while itemsFlow emits; every items list recomputes the container ratio.
    itemsFlow.collect(ContainerRatioItemsCollector(channel, this))
}
