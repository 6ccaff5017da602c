/*
 * Holds four offsets in the order top, right, bottom, left, each defaulting to zero.
 */
package com.navercorp.fennonia.core.viewmodel.utils

data class SEComponentItemDecoration (
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
)
