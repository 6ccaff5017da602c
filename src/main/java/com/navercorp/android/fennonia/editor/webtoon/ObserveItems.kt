/*
 * Submits new items, clears the layout flag and waits 300 ms once after a layout change, then
 * shows content only if items exist.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.delay

internal suspend fun handleItems(activity: WebtoonEditorActivity, newItems: List<SEWebtoonItem>) {
    activity.adapter.submitList(newItems)

    if (activity.layoutChanged) {
        activity.layoutChanged = false
        delay(300)
    }

    activity.setContentVisible(newItems.isNotEmpty())
}
