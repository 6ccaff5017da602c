/*
 * Returns the current image list without the given image's data, or null if that data is absent;
 * the state is not updated.
 */
package com.navercorp.android.fennonia.editor.webtoon

fun WebtoonEditorViewModel.removeImageFromList(imageToRemove: SEWebtoonImage): List<SEWebtoonImageData>? {
    val imageState = _image.value

    val imageDataToRemove = imageState.find { it == imageToRemove.imageData } ?: return null

    val newImageList = _image.value - imageDataToRemove

    return newImageList
}
