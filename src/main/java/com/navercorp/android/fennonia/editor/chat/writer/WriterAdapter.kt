/*
 * Shows a list of writers as rows labelled with an owner or non-owner icon and a name shortened by
 * WriterUtils.getNameForPreview. A tap on a row hands that row's Writer to the onWriterClicked
 * callback. submitWriters copies the given list, so later changes to the caller's list do not
 * reach the adapter until it is submitted again.
 */
package com.navercorp.android.fennonia.editor.chat.writer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageWriterItemBinding

class WriterAdapter(
    private val onWriterClicked: (Writer) -> Unit,
) : RecyclerView.Adapter<WriterAdapter.WriterViewHolder>() {
    var writers: MutableList<Writer> = ArrayList()

    inner class WriterViewHolder(val binding: SeChateditorMessageWriterItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = writers.size

    /**
     * The copy into a new ArrayList keeps the adapter's list separate from the caller's.
     * notifyDataSetChanged then rebinds every row, since no diff is computed.
     */
    fun submitWriters(writers: List<Writer>) {
        this.writers = ArrayList(writers)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WriterViewHolder, position: Int) {
        val writer = writers[position]
        val drawableId = if(writer.owner) R.drawable.se_icon_chateditor_message_owner else R.drawable.se_icon_chateditor_message_owner_not

        holder.binding.content.run {
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, drawableId), null, null, null
            )
            text = WriterUtils.getNameForPreview(writer.name)
            setOnClickListener {
                onWriterClicked(writer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WriterViewHolder {
        val binding = SeChateditorMessageWriterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WriterViewHolder(binding)
    }
}
