package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.commons.SeDispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private suspend fun WebtoonEditorViewModel.combinePageIndicator(
    collector: FlowCollector<WebtoonPageIndicator>,
    layout: SEWebtoonLayout,
    webtoonItems: List<SEWebtoonItem>,
    guidePosition: WebtoonEditorViewModel.SEWebtoonGuidePosition?,
    draggingPosition: Int?
) {
    // The indicator is built on the main dispatcher because it resolves the guide position; only
    // the emit runs back on the caller.
    collector.emit(withContext(SeDispatchers.mainDispatcher) {
        WebtoonPageIndicator(
            currentPage = calculateGuidePosition(guidePosition),
            totalPage = webtoonItems.count { item -> item is SEWebtoonImage },
            visible = guidePosition != null || layout == SEWebtoonLayout.Horizontal && draggingPosition == null
        )
    })
}
