package com.navercorp.android.fennonia.editor.webtoon

fun WebtoonEditorViewModel.removeImageFromList(imageToRemove: SEWebtoonImage): List<SEWebtoonImageData>? {
    val imageState = imageDataState.value

    // Returns null when the image's data is not in the current state.
    val imageDataToRemove = imageState.find { it == imageToRemove.imageDataValue } ?: return null

    val newImageList = imageDataState.value - imageDataToRemove

    return newImageList
}
