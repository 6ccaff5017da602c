package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import kotlinx.coroutines.delay

// The pieces SEWebtoonActivity calls (its collectors' and listeners' bodies), as the WebtoonEditor screen does them.

/** The page the list shows goes to the view model. */
internal fun pageChangeListener(viewModel: SEWebtoonViewModel): suspend (Int) -> Unit = { viewModel.updatePage(it) }

/** Once the inserted image is laid out, the list scrolls to it again. */
internal suspend fun scrollToInsertedImage(activity: SEWebtoonActivity, index: Int) {
    delay(100L)
    activity.binding.webtoonList.scrollToPosition(index)
}

internal fun handleEvent(activity: SEWebtoonActivity, event: SEWebtoonEvent) {
    when (event) {
        is SEWebtoonEvent.AddImage -> activity.startAddImage()
        is SEWebtoonEvent.Apply -> activity.apply(event.isNewComponent, event.component)
        is SEWebtoonEvent.Close -> activity.cancel()
        is SEWebtoonEvent.Toast -> activity.showToastRes(event.text)
    }
}

/** The guide line is drawn by the list's item decoration, which reads the view model's guide. */
internal fun updateGuidePosition(activity: SEWebtoonActivity, guidePosition: WebtoonEditorViewModel.SEWebtoonGuidePosition?) {
    activity.binding.webtoonList.invalidateItemDecorations()
}

internal fun updateApplyEnabled(activity: SEWebtoonActivity, enabled: Boolean) {
    activity.binding.gnb.doneView.isEnabled = enabled
}

/** The list shows the new items; after a layout change it is shown again once they arrive. */
internal fun updateWebtoonItems(activity: SEWebtoonActivity, items: List<SEWebtoonItem>) {
    activity.adapter.submitList(items)
    if (activity.pendingLayoutChange) {
        activity.changeListVisibility(true)
        activity.pendingLayoutChange = false
    }
}

/**
 * Centres the horizontal pages: top and bottom padding of a third of the height the first image's container ratio
 * leaves free. The vertical list keeps the paddings its binding sets.
 */
internal fun SEWebtoonActivity.webtoonListPaddingListener() = View.OnLayoutChangeListener { list, _, _, _, _, _, _, _, _ ->
    if (viewModel.lastLayout != SEWebtoonLayout.Horizontal) return@OnLayoutChangeListener
    val ratio = adapter.currentList.filterIsInstance<SEWebtoonImage>().firstOrNull()?.containerRatio
        ?.split(":")?.let { it.last().toDouble() / it.first().toDouble() } ?: return@OnLayoutChangeListener
    val padding = (list.height - list.width * ratio).toInt() / 3
    if (list.paddingTop != padding || list.paddingBottom != padding) {
        list.setPadding(0, padding, 0, padding)
    }
}
