/*
 * View model for a material image tag that inflates the music material layout.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.R

class SEMaterialTagMusicViewModel(model: MediaTagLinkSubComponent): SEMaterialTagViewModel(model) {
    override val layoutRes: Int = R.layout.se_image_tag_material_music
}
