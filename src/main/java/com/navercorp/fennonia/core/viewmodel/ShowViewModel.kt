/*
 * Exposes performance link card details as label and value pairs read once from the component's
 * info entries, so a view can show genre, location name and period beside their labels; missing
 * entries stay null.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

/**
 * 공연 링크 카드 뷰모델
 */
abstract class ShowViewModel(key: EditorKey, component: MaterialComponent) :
    LinkCardViewModel(key, component, "show") {

    val genreLabel: String? = component.getInfoLabel("genre")
    val genre: String? = component.getInfoValue("genre")
    val locationNameLabel: String? = component.getInfoLabel("locationName")
    val locationName: String? = component.getInfoValue("locationName")
    val periodLabel: String? = component.getInfoLabel("period")
    val period: String? = component.getInfoValue("period")
}
