/*
 * Wraps a typed item list together with start, count and total integers and an optional next map.
 */
package com.navercorp.android.fennonia.network.model.material

data class MaterialList<T : MaterialItem>(
    val start: Int = 0,
    val count: Int = 0,
    val total: Int = 0,
    val items: List<T>,
    val next: Map<String, String>? = null,
)
