package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun WebtoonEditorViewModel.collectContainerRatioLayouts(
    channel: ProducerScope<String?>
) {
    // Suspends while layout emits; every layout recomputes the container ratio.
    layout.collect(ContainerRatioLayoutCollector(channel, this))
}
