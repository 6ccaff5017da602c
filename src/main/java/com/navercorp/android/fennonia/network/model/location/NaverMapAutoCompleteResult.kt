/*
 * Autocomplete response with query strings and items nested three lists deep.
 */
package com.navercorp.android.fennonia.network.model.location

data class NaverMapAutoCompleteResult(
    val query: ArrayList<String>,
    val items: ArrayList<ArrayList<ArrayList<String>>>,
)
