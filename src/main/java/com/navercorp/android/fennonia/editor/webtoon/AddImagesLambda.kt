package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.fennonia.gallerypicker.loader.model.Media

/**
 * Converts the image items and appends them to the image data.
 * Sends an error when some of them could not be converted
 */
internal suspend fun WebtoonEditorViewModel.addImageItems(imageItems: List<Media>) {
    if (imageItems.isEmpty()) {
        return
    }

    // Waits for any pending initJob before reading imageDataState, so the append builds on it.
    initJob?.join()

    val addedData = convertImagesFor(imageItems)

    imageDataState.emit(imageDataState.value + addedData)

    // Fewer results than inputs means some conversions failed; converted images stay appended.
    if (addedData.size < imageItems.size) {
        eventChannel.send(WebtoonEditorAction.GeneralError)
    }
}
