/*
 * Recomputes the container ratio for each new items list, pairing it with the model's last layout
 * and sending the result through the producer channel.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ContainerRatioItemsCollector(
    private val channel: ProducerScope<String?>,
    private val model: WebtoonEditorViewModel,
) : FlowCollector<List<SEWebtoonItem>> {
    override suspend fun emit(value: List<SEWebtoonItem>) {
        channel.updateContainerRatio(model.lastLayout, value)
    }
}
