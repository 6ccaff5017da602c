/*
 * Calls onGuideEvent for each guideFlow value. collectLatest cancels an unfinished handler when a
 * newer value arrives.
 */
package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeGuideEvents(activity: WebtoonEditorActivity) = activity.viewModel.guideFlow.collectLatest {
    activity.binding.contentView.onGuideEvent()
}
