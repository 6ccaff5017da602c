/*
 * Returns a reordered copy of the model's image list with the item at targetPosition moved to
 * dropPosition, so [A,B,C] moving 0 to 2 gives [B,C,A].
 */
package com.navercorp.android.fennonia.editor.webtoon

class OnEndDraggingLambda(
    private val model: SEWebtoonViewModel,
    private val targetPosition: Int,
    private val dropPosition: Int
) {
    suspend operator fun invoke(): List<SEWebtoonImageData> {
        val newList = model.addedImages.value.toMutableList()
        val item = newList.removeAt(targetPosition)
        newList.add(dropPosition, item)
        return newList
    }
}
