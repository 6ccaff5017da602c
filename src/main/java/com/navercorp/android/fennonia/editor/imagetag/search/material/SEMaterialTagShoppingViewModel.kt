/*
 * Material tag card for shopping results: it only swaps in the shopping layout and inherits every
 * parsed field.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.R

class SEMaterialTagShoppingViewModel(model: MediaTagLinkSubComponent) : SEMaterialTagViewModel(model) {

    override val layoutRes: Int = R.layout.se_image_tag_material_shopping
}
