/*
 * Passes the layout and the added images to updateWebtoonItems.
 */
package com.navercorp.android.fennonia.editor.webtoon

internal suspend fun SEWebtoonViewModel.applyLayoutToItems(
	layout: SEWebtoonLayout,
	addedImages: List<SEWebtoonImageData>,
) {
	updateWebtoonItems(addedImages, layout)
}
