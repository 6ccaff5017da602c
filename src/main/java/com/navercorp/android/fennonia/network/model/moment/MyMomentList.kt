/*
 * Holds one page of moment results with its page number and total count.
 */
package com.navercorp.android.fennonia.network.model.moment

data class MyMomentList(
    val page: Int = 1,
    val results: List<MyMoment> = listOf(),
    val totalCount: Int = 0
)
