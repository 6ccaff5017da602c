/*
 * Adapter that shows a heterogeneous MyMomentData list. It uses each row's layout resource as its
 * view type and builds holders through BaseMyMomentViewHolder.create with the shared view model.
 * Updates go through AsyncListDiffer, which compares items with the rows' own isItemSame and
 * isContentSame.
 */
package com.navercorp.android.fennonia.editor.moment

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.moment.viewholders.BaseMyMomentViewHolder

internal class MyMomentAdapter(private val viewModel: MyMomentViewModel) :
    RecyclerView.Adapter<BaseMyMomentViewHolder<MyMomentData>>() {

    /**
     * Diffs on a background thread and dispatches the resulting item changes to this adapter.
     */
    private val asyncListDiffer = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * The getter returns the differ's current list, so the item count and binding never see a list
     * whose diff is still pending.
     */
    var list: List<MyMomentData>
        get() = asyncListDiffer.currentList
        set(value) = asyncListDiffer.submitList(value)

    override fun getItemCount(): Int = list.size

    /**
     * The view type is a layout resource id, which onCreateViewHolder receives back as viewType.
     */
    override fun getItemViewType(position: Int): Int = list[position].layout

    override fun onBindViewHolder(holder: BaseMyMomentViewHolder<MyMomentData>, position: Int) {
        holder.onBind(list[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMyMomentViewHolder<MyMomentData> {
        return BaseMyMomentViewHolder.create(parent, viewType, viewModel)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MyMomentData>() {
            override fun areItemsTheSame(
                oldItem: MyMomentData,
                newItem: MyMomentData
            ): Boolean {
                // Identity is decided by each row type, so for example any two MyMomentCount rows
                // count as the same item.
                return oldItem.isItemSame(newItem)
            }

            override fun areContentsTheSame(
                oldItem: MyMomentData,
                newItem: MyMomentData
            ): Boolean {
                // When this is false for the same item, RecyclerView rebinds that row instead of
                // removing and inserting it.
                return oldItem.isContentSame(newItem)
            }
        }
    }
}
