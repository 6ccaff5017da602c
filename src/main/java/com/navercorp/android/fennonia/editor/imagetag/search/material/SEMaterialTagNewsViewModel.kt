/*
 * Material tag card for news results that inflates the news layout and always reports a non-wide
 * thumbnail.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.R

class SEMaterialTagNewsViewModel(model: MediaTagLinkSubComponent) : SEMaterialTagViewModel(model) {

    val isWideThumbnail: Boolean = false

    override val layoutRes: Int = R.layout.se_image_tag_material_news
}
