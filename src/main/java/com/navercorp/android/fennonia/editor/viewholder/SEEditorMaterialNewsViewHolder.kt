/*
 * Switches a news material card between a stacked layout with a large thumbnail and a side-by-side
 * layout with a default thumbnail each time a model is bound. The three containers are looked up
 * once, lazily, from the core ids, and are then restyled through Paris on every bind.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel
import com.navercorp.fennonia.core.R as CoreR
import com.navercorp.fennonia.core.viewholder.GenericViewHolderT
import com.airbnb.paris.extensions.style

class SEEditorMaterialNewsViewHolder(view: View) :
    GenericViewHolderT<SEEditorMaterialNewsViewModel>(view) {
    val materialLayout: LinearLayout by lazy { view.findViewById(CoreR.id.material_layout) }
    val imageLayout: FrameLayout by lazy { view.findViewById(CoreR.id.image_layout) }
    val textLayout: ViewGroup by lazy { view.findViewById(CoreR.id.text_layout) }

    override fun onBind(model: SEEditorMaterialNewsViewModel) {
        super.onBind(model)

        // Both branches set the orientation and both container styles, so a recycled holder never
        // keeps the previous model's layout; for example, a large-thumbnail item bound after a
        // default one turns vertical again.
        if (model.isLargeThumbnail) {
            materialLayout.orientation = LinearLayout.VERTICAL
            imageLayout.style(R.style.SE_Editor_Component_Material_News_LargeImage_Thumbnail_Container)
            textLayout.style(R.style.SE_Editor_Component_Material_News_LargeImage_Meta_Container)
        } else {
            materialLayout.orientation = LinearLayout.HORIZONTAL
            imageLayout.style(R.style.SE_Editor_Component_Material_News_Default_Thumbnail_Container)
            textLayout.style(R.style.SE_Editor_Component_Material_News_Default_Meta_Container)
        }
    }
}
