package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.commons.extfunc.toHexString
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.document.component.WebtoonComponent

fun buildWebtoonComponent(model: WebtoonEditorViewModel, firstImage: SEWebtoonImage): WebtoonComponent {
    return WebtoonComponent().apply {
        if (model.lastLayout == SEWebtoonLayout.Horizontal) {
            layout = "horizontal"
            horizontalDirection =
                if (model.isReverse) "rtl"
                else ""
            horizontalAspectRatio = firstImage.containerRatioValue
        } else {
            layout = "vertical"
        }
        backgroundColor = model.backgroundColor.toHexString()
        images = model.imageDataState.value
            .mapNotNull { image ->
                model.document?.images
                    ?.firstOrNull { it.id == image.componentIdValue }
                    ?: SEImageComponentFactory.createFromPath(image.imagePathValue, model.editorKey).getOrNull()
            }
    }
}
