/*
 * Holds one autocomplete suggestion; shortTitle defaults to title.
 */
package com.navercorp.android.fennonia.editor.placesmap.model

class SEAutoCompleteResultItem(
    val title :String,
    val placeId: String? = null,
    val shortTitle :String = title
)
