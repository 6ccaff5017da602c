/*
 * Each new layout or added-images value re-runs applyLayoutToItems with the latest of both.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

private suspend fun SEWebtoonViewModel.observeLayoutAndItems() {
	_layout.combine(addedImages) { layout, addedImages ->
		applyLayoutToItems(layout, addedImages)
	}.collect()
}
