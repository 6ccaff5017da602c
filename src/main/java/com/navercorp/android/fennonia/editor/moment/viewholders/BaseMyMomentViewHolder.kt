/*
 * Builds and binds the rows of the my-moment list. The create function picks a concrete holder
 * from the view type, and the base constructor inflates that layout. The adapter then calls onBind
 * with the row's data, and every holder keeps the one view model it is given.
 */
package com.navercorp.android.fennonia.editor.moment.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.moment.MyMomentCount
import com.navercorp.android.fennonia.editor.moment.MyMomentData
import com.navercorp.android.fennonia.editor.moment.MyMomentEmpty
import com.navercorp.android.fennonia.editor.moment.MyMomentInitialLoad
import com.navercorp.android.fennonia.editor.moment.MyMomentItem
import com.navercorp.android.fennonia.editor.moment.MyMomentLoadMore
import com.navercorp.android.fennonia.editor.moment.MyMomentViewModel

/**
 * Inflates the given layout without attaching it to the parent, so RecyclerView can add the view
 * itself; the same layout id is used as the view type.
 */
internal abstract class BaseMyMomentViewHolder<T: MyMomentData>(
    parent: ViewGroup,
    @LayoutRes val layout: Int,
    val viewModel: MyMomentViewModel,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    /**
     * T is the row's own data type, so each subclass receives its data already typed.
     */
    abstract fun onBind(data: T)

    companion object {
        // The cast hides each holder's own data type, so callers must pass onBind the data type
        // that matches the view type, or the cast inside onBind fails at run time.
        @Suppress("UNCHECKED_CAST")
        fun create(
            parent: ViewGroup,
            viewType: Int,
            viewModel: MyMomentViewModel,
        ): BaseMyMomentViewHolder<MyMomentData> {
            // The view type is the layout resource id of the item
            return when (viewType) {
                // If two constants share a value, the first matching branch wins; a view type that
                // matches none of them throws IllegalStateException through error().
                MyMomentItem.LAYOUT -> MyMomentViewHolder(parent, viewType, viewModel)
                MyMomentEmpty.LAYOUT -> MyMomentEmptyViewHolder(parent, viewType, viewModel)
                MyMomentCount.LAYOUT -> MyMomentCountViewHolder(parent, viewType, viewModel)
                MyMomentLoadMore.layout -> MyMomentLoadMoreViewHolder(parent, viewType, viewModel)
                MyMomentInitialLoad.layout -> MyMomentInitialLoadViewHolder(parent, viewType, viewModel)
                else -> error("unknown viewType: $viewType")
            } as BaseMyMomentViewHolder<MyMomentData>
        }
    }
}
