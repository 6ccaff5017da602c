/*
 * Recomputes items from the latest layout and image list whenever either emits, once both have
 * emitted.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

suspend fun WebtoonEditorViewModel.observeLayoutAndImages() {
    layout.combine(
        flow = _image,
    ) { it, images ->
        updateItemsForLayout(it, images)
    }.collect()
}
