/*
 * Group image view that supplies SECTGroupImageCellView as its cell type; all other behaviour
 * comes from SEGroupImageView.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.view

import android.content.Context
import android.util.AttributeSet
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageCellView
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView

/**
 * JvmOverloads generates the constructors that layout inflation needs.
 */
class ArticleGroupImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SEGroupImageView(context, attrs, defStyleAttr) {

    override fun createCellView(): SEGroupImageCellView {
        return SECTGroupImageCellView(context)
    }

}
