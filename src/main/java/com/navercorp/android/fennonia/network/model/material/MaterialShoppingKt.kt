/*
 * Holds shopping constants: a catalog search URL prefix and a three-row integer mapping table.
 */
@file:JvmName("MaterialShoppingKt")

package com.navercorp.android.fennonia.network.model.material

private const val SHOPPING_SEARCH_URL = "http://msearch.shopping.naver.com/catalog/"


/**
 * Three rows of nine entries each, and every row starts with null.
 */
internal val GOODS_TYPE_MAPPING = arrayOf(
    arrayOf(null, 1, 10, 7, 4, 1, 1, 1, 1),
    arrayOf(null, 2, 11, 8, 5, 2, 2, 2, 2),
    arrayOf(null, 3, 12, 9, 6, 3, 3, 3, 3),
)
