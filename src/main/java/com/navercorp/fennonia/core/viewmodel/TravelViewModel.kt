/*
 * Reads travel link card fields from the material component, keyed by its required sub id. The sub
 * id picks a category field name through the overseas field map, and that name then selects the
 * info label and value used as the category. A domestic geo card reads that value differently, and
 * getTitle returns the component title or null when it is empty.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ContentKeys
import app.document.component.MaterialComponent

/**
 * 해외 핫 플레이스, 국내 핫 플레이스, 해외 호텔 링크 카드 뷰모델
 */
abstract class TravelViewModel(key: EditorKey, component: MaterialComponent) : LinkCardViewModel(key, component, "travel") {

    /**
     * Throws IllegalArgumentException during construction if the component has no sub id.
     */
    val subId: String = requireNotNull(component.subId)

    val categoryName = ContentKeys.getOverseasFieldMap()[subId]

    /**
     * True when any description entry's first value parses as a float, so "4.5" counts while
     * "great" or an empty values list does not.
     */
    val hasDescription = component.detailInfo.any {
        it.labelName == "description" && it.values?.getOrNull(0)?.value?.toFloatOrNull() != null
    }

    val title2 = component.title.takeIf { it.length > 0 }
    val nameEn: String? = component.getInfoValue("nameEn")

    /**
     * 해외 호텔이면서 description 값이 숫자인 경우
     */
    val isOverseasHotel = subId == OVERSEAS_HOTEL_TYPE && hasDescription

    val descriptionLabel: String? = component.getInfoLabel("description")
    val description = component.getInfoValue("description")

    val categoryLabel = categoryName?.let { component.getInfoLabel(it) }
    /**
     * Null when the sub id has no mapped category; for domestic geo the value is read with "#" and
     * " " as extra arguments, otherwise with the plain lookup.
     */
    val categoryValue = categoryName?.let {
        when (subId) {
            DOMESTIC_GEO_TYPE -> component.getInfoValue(it, "#", " ")
            else -> component.getInfoValue(it)
        }
    }

    override fun getTitle(): String? {
        return title2
    }

    companion object {
        // 현지 핫플레이스 해외호텔 ID
        const val OVERSEAS_HOTEL_TYPE = "overseas_hotel"

        // 현지 핫플레이스 국내지역 ID
        const val DOMESTIC_GEO_TYPE = "domestic_geo"
    }
}
