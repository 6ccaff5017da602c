/*
 * Carries the title and description text emitted when a tag is published.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

data class ModifyData(
    val title: String,
    val description: String
)
