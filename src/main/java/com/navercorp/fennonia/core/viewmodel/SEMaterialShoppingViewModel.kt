/*
 * Derives shopping material state from info entries: price, mall name and product type as raw
 * values, plus flags computed by comparing string codes.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.MaterialComponent

abstract class SEMaterialShoppingViewModel(
    editorKey: EditorKey,
    model: MaterialComponent
) : SEMaterialViewModel(editorKey, model) {

    fun getFormattedPrice() = component.getInfoValue("price")

    val isCompareProduct: Boolean
        get() {
            // True only when the "type" value is "1" or "4"; null or any other code gives false.
            return arrayOf("1", "4").contains(getProductType())
        }

    /**
     * The values "1" and "2" of "nPayPcType" select this flag and the next one, so at most one of
     * them is true.
     */
    val isNaverPayPaymentType: Boolean
        get() = component.getInfoValue("nPayPcType") == "1"

    val isNaverPayOrderType: Boolean
        get() = component.getInfoValue("nPayPcType") == "2"

    fun getProductType() = component.getInfoValue("type")

    fun getMallName() = component.getInfoValue("mallNameOrg")

}
