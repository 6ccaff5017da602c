/*
 * Moves the view model's insert position to just after the given last index.
 */
package com.navercorp.android.fennonia.editor.webtoon

internal suspend fun updateAfterInsert(
    activity: WebtoonEditorActivity,
    lastIndex: Int
) = activity.viewModel.setInsertPosition(lastIndex + 1)
