/*
 * Base RecyclerView holder that binds any item to the row's data-binding layout, if it has one,
 * and makes the row full-span in a staggered grid; subclasses override fullSpan and the binding
 * variable id.
 */
package com.navercorp.android.fennonia.editor.material

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.navercorp.android.fennonia.editor.BR

open class MaterialListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun onBindViewHolder(item: Any) {
        val layoutParams = itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = fullSpan
        }
        viewDataBinding?.setVariable(viewModel, item)
    }

    /**
     * The binding is created once per holder; a layout without binding leaves it null, so the
     * binding steps are skipped.
     */
    private val viewDataBinding: ViewDataBinding? = try {
        DataBindingUtil.bind<ViewDataBinding>(itemView)
    } catch (e: Exception) {
        // When R.layout.xxx has no binding flag.
        null
    }

    open val fullSpan: Boolean = true

    open val viewModel: Int = BR.viewModel

    init {
        viewDataBinding?.executePendingBindings()
    }
}
