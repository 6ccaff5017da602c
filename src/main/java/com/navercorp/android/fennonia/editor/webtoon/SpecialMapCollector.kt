package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.g_2

class SpecialMapCollector(
    private val collector: g_2<Boolean>,
    private val model: SEWebtoonViewModel
) : g_2<Any> {
    /**
     * The value is ignored; emits whether more than one image is added.
     */
    override suspend fun emit(value: Any) {
        collector.emit(model.addedImages.value.size > 1)
    }
}
