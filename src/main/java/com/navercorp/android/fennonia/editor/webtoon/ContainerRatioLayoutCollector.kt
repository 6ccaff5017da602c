/*
 * Recomputes the container ratio for each emitted layout, pairing it with the model's current
 * items and sending the result through the producer channel.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ContainerRatioLayoutCollector(
    private val channel: ProducerScope<String?>,
    private val model: WebtoonEditorViewModel,
) : FlowCollector<SEWebtoonLayout> {
    override suspend fun emit(value: SEWebtoonLayout) {
        channel.updateContainerRatio(value, model.items.value)
    }
}
