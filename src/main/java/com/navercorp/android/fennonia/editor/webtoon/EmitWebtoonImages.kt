/*
 * Replaces the added images with data built from a component's images, or with an empty list when
 * the component or its images are null.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size

import com.navercorp.android.fennonia.document.component.WebtoonComponent

internal suspend fun SEWebtoonViewModel.emitWebtoonImages(component: WebtoonComponent?) {
	addedImages.emit(
		component?.images?.map { imageComponent ->
			SEWebtoonImageData(
				imageComponent.getImagePath(null, true),
				Size(imageComponent.width, imageComponent.height),
				backgroundColor,
				imageComponent.id
			)
		} ?: emptyList()
	)
}
