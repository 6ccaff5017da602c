/*
 * A group-image view that creates editor-specific cells and hands each one the view model, theme
 * and placeholder meta it holds. bindData must run before any cell is created, because
 * createCellView calls requireNotNull on viewModel and theme and throws IllegalArgumentException
 * if either is missing. newCellView is the hook that subclasses override. Cells that are not
 * SEEditorGroupImageCellView are returned without being bound.
 */
package com.navercorp.android.fennonia.editor.view.groupimage

import android.content.Context
import android.util.AttributeSet
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageCellView
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView

open class SEEditorGroupImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SEGroupImageView(context, attrs, defStyleAttr) {
    var viewModel: SEEditorImageGroupViewModel? = null
    var theme: String? = null
    private var placeholderMeta: MetaAttrs? = null

    override fun createCellView(): SEGroupImageCellView {
        val cellView = newCellView()
        (cellView as? SEEditorGroupImageCellView)?.apply {
            bindData(
                viewModel = requireNotNull(viewModel),
                theme = requireNotNull(theme),
                placeholderMeta = placeholderMeta,
            )
        }
        return cellView
    }

    /**
     * Overrides should return an SEEditorGroupImageCellView if the cell is to receive the editor
     * data.
     */
    open fun newCellView(): SEGroupImageCellView {
        return SEEditorGroupImageCellView(context)
    }

    fun bindData(
        viewModel: SEEditorImageGroupViewModel,
        theme: String,
        placeholderMeta: MetaAttrs?,
    ) {
        this.viewModel = viewModel
        this.theme = theme
        this.placeholderMeta = placeholderMeta
    }
}
