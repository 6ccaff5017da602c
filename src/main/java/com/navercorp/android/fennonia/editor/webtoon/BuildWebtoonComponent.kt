/*
 * Builds a WebtoonComponent from the view model's last layout, reverse flag, background colour and
 * added images.
 */
package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.commons.extfunc.toHexString
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory

internal fun SEWebtoonViewModel.buildWebtoonComponent(firstImage: SEWebtoonImage): WebtoonComponent {
	val component = WebtoonComponent()

	// Layout 및 방향 설정
	if (lastLayout == SEWebtoonLayout.Horizontal) {
		component.layout = "horizontal"
		// The reverse flag chooses right-to-left order.
		component.horizontalDirection = if (reverse) "rtl" else "ltr"
		// The aspect ratio comes from the first image only.
		component.horizontalAspectRatio = firstImage.containerRatio
	} else {
		component.layout = "vertical"
	}

	// 배경색 설정
	val backgroundColor = backgroundColor
	component.backgroundColor = backgroundColor.toHexString()

	// 이미지 컴포넌트 추가
	val images = mutableListOf<ImageComponent>()
	for (image in addedImages.value) {
		// Reuses the image component from initialComponent with the same id, or else creates one
		// from the file path. Images that fail both ways are skipped, so the result can hold fewer
		// images than addedImages.
		val imageComponent = initialComponent?.images
			?.firstOrNull { it.id == image.componentId }
			?: SEImageComponentFactory.createFromPath(image.imagePath, editorKey).getOrNull()

		imageComponent?.let {
			images.add(it)
		}
	}
	component.images = images

	return component
}
