/*
 * A group-image cell that supplies its own layout resource and finds its image view by ID inside
 * that layout.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageCellView

internal class SECTGroupImageCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SEEditorGroupImageCellView(context, attrs, defStyleAttr) {

    @LayoutRes
    private val layoutResId: Int = EditorResources.layout.se_ct_component_image_group_cell_item

    /**
     * The lookup is lazy, so it runs on first access rather than during construction.
     */
    override val cellImageView: ImageView by lazy {
        findViewById(EditorResources.EditorIds.image_group_cell_item)
    }

    override val layout: Int
        get() = layoutResId
}
