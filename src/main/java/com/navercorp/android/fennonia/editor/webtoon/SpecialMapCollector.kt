/*
 * Discards each upstream value and instead emits whether the model holds more than one added image
 * at the moment of emission.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.FlowCollector

class SpecialMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: SEWebtoonViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        collector.emit(model.addedImages.value.size > 1)
    }
}
