/*
 * Supplies a news material's summary from "subcontent" and its source from "officeHname", and
 * classifies its thumbnail as wide or not.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class SEMaterialNewsViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    val description: String?
        get() = component.getInfoValue("subcontent")

    fun getFrom() = component.getInfoValue("officeHname")

    /**
     * A thumbnail counts as wide only when both dimensions are known and at least 480 by 270; e.g.
     * 640x360 is wide and 480x200 is not. A missing thumbnail or a null dimension gives false.
     */
    val isWideThumbnail: Boolean
        get() {
            component.thumbnail?.let {
                val width = it.width
                val height = it.height
                if (width != null && height != null && width >= 480 && height >= 270) {
                    return true
                }
            }
            return false
        }
}
