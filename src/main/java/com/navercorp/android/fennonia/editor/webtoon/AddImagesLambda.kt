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

    // Waits for any pending initJob before reading _image, so the append builds on it.
    initJob?.join()

    val addedData = convertToImageData(imageItems)

    _image.emit(_image.value + addedData)

    // Fewer results than inputs means some conversions failed; converted images stay appended.
    if (addedData.size < imageItems.size) {
        _events.send(WebtoonEditorAction.GeneralError)
    }
}
