/*
 * Returns a moved copy and leaves the state untouched: [a,b,c] moving 0 to 2 gives [b,c,a].
 */
package com.navercorp.android.fennonia.editor.webtoon

fun WebtoonEditorViewModel.reorderImages(
    current: Int,
    newPosition: Int
): MutableList<SEWebtoonImageData> {
    val currentImageState = _image.value.toMutableList()

    val item = currentImageState.removeAt(current)
    currentImageState.add(newPosition, item)

    return currentImageState
}
