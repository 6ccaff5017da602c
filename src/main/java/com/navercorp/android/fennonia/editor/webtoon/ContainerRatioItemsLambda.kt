package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun WebtoonEditorViewModel.collectContainerRatioItems(
    channel: ProducerScope<String?>
) {
    // Suspends while items emits; every items list recomputes the container ratio.
    items.collect(ContainerRatioItemsCollector(channel, this))
}
