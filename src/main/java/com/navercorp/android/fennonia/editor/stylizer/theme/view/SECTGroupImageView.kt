/*
 * A group-image view whose cells are SECTGroupImageCellView instances.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.view

import android.content.Context
import android.util.AttributeSet
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageCellView

internal class SECTGroupImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?  = null,
    defStyleAttr: Int = 0
) : SEEditorGroupImageView(context, attrs, defStyleAttr) {
    /**
     * Each call makes a new cell from the context alone, so cells get no attributes and the
     * default style.
     */
    override fun newCellView(): SEGroupImageCellView {
        return SECTGroupImageCellView(context)
    }
}
