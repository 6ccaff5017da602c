/*
 * Appends converted gallery media to the added-images flow and warns by toast when some media fail
 * to convert.
 */
package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.gallerypicker.loader.model.Media

private suspend fun SEWebtoonViewModel.addImages(
	images: List<Media>?,
) {
	if (images.isNullOrEmpty()) {
		return
	}

	val newImages = images.convertToImageData()
	addedImages.emit(addedImages.value + newImages)
	// If convertToImageData returns fewer items than were picked (for example 4 of 5), the user is
	// warned.
	if (newImages.size < images.size) {
		eventsChannel.send(
			SEWebtoonEvent.Toast(R.string.se_alert_message_upload_image_general_error_android)
		)
	}
}
