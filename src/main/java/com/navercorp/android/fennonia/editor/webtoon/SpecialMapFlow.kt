package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.g_2

class SpecialMapFlow(
    private val upstream: f_2<Any>,
    private val model: SEWebtoonViewModel
) : f_2<Boolean> {
    /**
     * Each upstream emission re-reads the current image count, not the emitted value.
     */
    override suspend fun collect(collector: g_2<Boolean>) {
        upstream.collect(SpecialMapCollector(collector, model))
    }
}
