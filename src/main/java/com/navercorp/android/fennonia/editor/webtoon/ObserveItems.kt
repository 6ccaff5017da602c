package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.delay

internal suspend fun handleItems(activity: WebtoonEditorActivity, newItems: List<SEWebtoonItem>) {
    activity.adapterOf().submitList(newItems)

    // The flag is cleared before waiting, so only one list per layout change gets the 300 ms
    // delay.
    if (activity.isLayoutChanged()) {
        activity.setLayoutChanged(false)
        delay(300)
    }

    activity.setContentVisibility(newItems.isNotEmpty())
}
