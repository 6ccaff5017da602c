/*
 * Shows cancel reasons as radio rows and remembers one selected position. Tapping a row stores its
 * adapter position in mSelectedItem, reports the item through onItemClick, then rebinds every row.
 * On that rebind, only the stored position's radio is enabled.
 */
package com.nhn.android.kin.call.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.nhn.android.kin.call.databinding.ItemGroupCancelReasonListBinding
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO

class CancelReasonListAdapter(val onItemClick: (CounselingCancelReasonTypesDTO) -> Unit) :
    ListAdapter<CounselingCancelReasonTypesDTO, CancelReasonListAdapter.CancelReasonListItemViewHolder>(CancelReasonDiffCallback()) {
    /**
     * A value of -1 means no row has been tapped yet.
     */
    private var mSelectedItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelReasonListItemViewHolder {
        val view: ItemGroupCancelReasonListBinding =
            ItemGroupCancelReasonListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CancelReasonListItemViewHolder(view, parent.context)
    }

    override fun onBindViewHolder(holder: CancelReasonListItemViewHolder, position: Int) {
        // Rows take their enabled state from the adapter-wide mSelectedItem, not from the item.
        val item = getItem(position) ?: return
        holder.bindItems(item, position, mSelectedItem)
    }

    inner class CancelReasonListItemViewHolder(val binding: ItemGroupCancelReasonListBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItems(item: CounselingCancelReasonTypesDTO, position: Int, selectedPosition: Int) {
            // While nothing is selected, the first item is enabled.
            binding.cancelRadio.isEnabled = if (selectedPosition == -1 && position == 0) {
                true
            } else {
                // For example, after row 2 is tapped, row 2 gets true and row 0 gets false.
                selectedPosition == position
            }
            binding.cancelDescription.text = item.description
            binding.cancelReasonItemLayout.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current
                // position. In that case the value reads as "nothing selected", and row 0 is
                // enabled again.
                this@CancelReasonListAdapter.mSelectedItem = this.adapterPosition
                onItemClick.invoke(item)
                // Rebinding every row is what disables the row that was enabled before the tap.
                notifyDataSetChanged()
            }
        }
    }
}
