/*
 * Computes a page indicator away from the main thread and emits it to the given collector.
 */
package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel.SEWebtoonGuidePosition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private suspend fun SEWebtoonViewModel.emitPageIndicator(
	pageIndicators: FlowCollector<SEWebtoonPageIndicator>,
	layout: SEWebtoonLayout,
	webtoonItems: List<SEWebtoonItem>,
	guidePosition: SEWebtoonGuidePosition?,
) {
	// withContext suspends until the computation on Dispatchers.Default finishes. Then emit runs
	// back in the caller's context.
	pageIndicators.emit(
		withContext(Dispatchers.Default) {
			computePageIndicator(layout, webtoonItems, guidePosition)
		}
	)
}
