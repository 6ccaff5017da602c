/*
 * Adds subcontent and officeHname values and a large-thumbnail flag to a news link card, all fixed
 * at construction.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class NewsViewModel(
    key: EditorKey,
    component: MaterialComponent,
) : LinkCardViewModel(key, component, "news") {
    // thumbnail width >= 480, height >= 270
    val isLargeThumbnail: Boolean =
        (this.component.thumbnail?.let { it.width ?: 0 >= 480 && it.height ?: 0 >= 270 } ?: false)

    val subcontentValue = this.component.getInfoValue("subcontent")
    val officeNameValue = this.component.getInfoValue("officeHname")
}
