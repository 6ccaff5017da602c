/*
 * Resets the page indicator to page 1 when an emitted layout differs from the second-to-last entry
 * in the layout replay cache.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.FlowCollector

class PageIndicatorLayoutCollector(
    private val model: WebtoonEditorViewModel,
    private val collector: FlowCollector<WebtoonPageIndicator>,
) : FlowCollector<SEWebtoonLayout> {
    override suspend fun emit(value: SEWebtoonLayout) {
        val layouts = model.layout.replayCache
        // When the replay cache holds fewer than two layouts, getOrNull yields null and nothing is
        // emitted.
        layouts.getOrNull(layouts.lastIndex - 1)?.takeIf { layout ->
            layout != value
        }?.let {
            collector.emit(model.pageIndicator.value.copy(currentPage = 1))
        }
    }
}
