/*
 * Rebuilds the item list the model publishes. A ratio rule built from the layout and every image
 * size sets each image's container ratio. An add item is then appended last, and the whole list is
 * emitted to the model's flow.
 */
package com.navercorp.android.fennonia.editor.webtoon

class UpdateWebtoonItemsLambda(
    private val layout: SEWebtoonLayout,
    private val images: List<SEWebtoonImageData>,
    private val model: SEWebtoonViewModel
) {
    suspend operator fun invoke() {
        val ratioRule = images.map { it.size }.let {
            SEWebtoonRatioRule(
                layout,
                it
            )
        }
        // Dragging mode is on for every item whenever a dragging position is set, and only the
        // item whose index equals that position is marked as the target.
        val newItems = images.withIndex().map { (index, item) ->
            SEWebtoonImage(
                imageData = item,
                containerRatio = ratioRule.ratioOf(item.size),
                draggingMode = model.draggingAdapterPosition != null,
                draggingTarget = model.draggingAdapterPosition == index
            )
        }

        (newItems + SEWebtoonAdd(
            ratioRule.getRatioForLayout(),
            newItems.isNotEmpty(),
            model.draggingAdapterPosition != null,
        )).also {
            model._webtoonItems.emit(it)
        }
    }
}
