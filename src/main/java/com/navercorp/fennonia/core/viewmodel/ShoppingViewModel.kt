/*
 * Reads product-share link card fields from the material component's info entries once, at
 * construction, and exposes them as read-only properties, with flags derived from the nPayPcType
 * and type values.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

/**
 * 상품 공유 뷰모델
 */
abstract class ShoppingViewModel(key: EditorKey, component: MaterialComponent) :
    LinkCardViewModel(key, component, "shopping") {
    val mallName: String? = component.getInfoValue("mallNameOrg")

    val isNPayPcOne: Boolean =
        component.getInfoValue("nPayPcType") == "1"

    val isNPayPcTwo: Boolean =
        component.getInfoValue("nPayPcType") == "2"

    val type: String? = component.getInfoValue("type")

    val price: String? = component.getInfoValue("price")

    /**
     * True only when type is exactly "1" or "4"; a null type gives false.
     */
    val isTypeOneOrFour = arrayOf("1", "4").contains(type)
}
