/*
 * Holds a tag link and two flags for whether its title and description are modifiable.
 */
package com.navercorp.android.fennonia.editor.imagetag

import document.subcomponent.MediaTagLinkSubComponent

data class StartModifyData(
    val tagLink: MediaTagLinkSubComponent,
    val titleModifiable: Boolean,
    val descriptionModifiable: Boolean
)
