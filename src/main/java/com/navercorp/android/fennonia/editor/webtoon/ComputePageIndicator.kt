/*
 * Works out the page indicator state from the layout, the items and the guide position.
 */
package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel.SEWebtoonGuidePosition

internal fun SEWebtoonViewModel.computePageIndicator(
	layout: SEWebtoonLayout,
	webtoonItems: List<SEWebtoonItem>,
	guidePosition: SEWebtoonGuidePosition?,
): SEWebtoonPageIndicator {
	// The guide shows when a guide position exists, or in horizontal layout while no item is being
	// dragged.
	val showGuide = guidePosition != null ||
			layout == SEWebtoonLayout.Horizontal && draggingAdapterPosition == null
	// Only image items are counted, so other item types add no pages.
	val imageCount = webtoonItems.count { it is SEWebtoonImage }
	val page = findCurrentPage(guidePosition)
	return SEWebtoonPageIndicator(page, imageCount, showGuide)
}
