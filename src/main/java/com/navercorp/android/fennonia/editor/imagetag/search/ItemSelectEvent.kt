/*
 * Search event holding one MediaTagLinkSubComponent; equality compares that item.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import document.subcomponent.MediaTagLinkSubComponent

data class ItemSelectEvent(
    val data: MediaTagLinkSubComponent
) : SearchEvent<MediaTagLinkSubComponent>()
