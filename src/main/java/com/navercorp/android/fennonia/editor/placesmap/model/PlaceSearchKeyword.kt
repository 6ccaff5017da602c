/*
 * Search keyword with an optional region; the display name defaults to the keyword.
 */
package com.navercorp.android.fennonia.editor.placesmap.model

class PlaceSearchKeyword(
    val keyword: String,
    val region: String? = null,
    val displayName: String = keyword
)
