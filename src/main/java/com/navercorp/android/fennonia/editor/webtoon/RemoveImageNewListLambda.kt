/*
 * Returns the model's image list without the first entry equal to the target's image data, or null
 * when no entry matches.
 */
package com.navercorp.android.fennonia.editor.webtoon

class RemoveImageNewListLambda(
    private val model: SEWebtoonViewModel,
    private val target: SEWebtoonImage
) {
    suspend operator fun invoke(): List<SEWebtoonImageData>? {
        val oldList = model.addedImages.value
        val found = oldList.firstOrNull { it == target.imageData } ?: return null
        return model.addedImages.value.minus(found)
    }
}
