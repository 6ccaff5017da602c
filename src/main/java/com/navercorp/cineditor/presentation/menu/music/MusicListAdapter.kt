/*
 * Shows MusicItem rows in a RecyclerView through data-bound ItemMusicListBinding views and reports
 * row taps to onItemSelect. setMusicList replaces the adapter's own list and triggers a full
 * rebind. Each bind hands the item to the binding, writes the formatted duration and reinstalls
 * the click listener, after which row visuals follow the item's observable fields.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.editor.ItemMusicListBinding
import app.format.DisplayFormatter
import com.navercorp.cineditor.R
import androidx.core.content.ContextCompat

class MusicListAdapter(
    private val context: Context,
    private val onItemSelect: (musicItem: MusicItem) -> Unit
) : RecyclerView.Adapter<MusicListAdapter.MusicViewHolder>() {

    /**
     * Callers' lists are copied in here, so adding to or removing from them later has no effect
     * until setMusicList runs again.
     */
    private val musicList: MutableList<MusicItem> = ArrayList()

    override fun getItemCount(): Int {
        return musicList.size
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        holder.bind(musicList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val binder = DataBindingUtil.inflate<ItemMusicListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.cineditor_item_music_list,
            parent,
            false
        )
        // Tints the loading spinner's indeterminate drawable with MULTIPLY, once per created
        // holder rather than on every bind.
        binder.musicPlayLoadingProgress.indeterminateDrawable
            .setColorFilter(ContextCompat.getColor(context, R.color.color_ffffff_opa60),  PorterDuff.Mode.MULTIPLY)
        return MusicViewHolder(binder)
    }

    fun setMusicList(musicList: List<MusicItem>) {
        this.musicList.clear()
        this.musicList.addAll(musicList)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the holder can reach the adapter's onItemSelect.
     */
    inner class MusicViewHolder(val binding: ItemMusicListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MusicItem) {
            bindContent(item)
            setClickListener(item)
        }

        /**
         * The listener is replaced on each bind so a recycled view reports the item it currently
         * shows, not the one it first held.
         */
        fun setClickListener(item: MusicItem) {
            itemView.setOnClickListener {
                onItemSelect(item)
            }
        }

        fun bindContent(item: MusicItem) {
            binding.setItem(item)
            binding.musicDurationTextView.text =
                DisplayFormatter.formatClock(
                    item.music.duration
                )
        }
    }
}
