package com.navercorp.android.fennonia.network.model.material

/**
 * Json Description
 * {
 *  "items": <items>
 * }
 */
data class MaterialNewsDetailList(
    val items: List<MaterialNewsDetail> = emptyList()
)
