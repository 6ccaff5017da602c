/*
 * Backs a RecyclerView of MetaVideoVM rows, and the constructor's upload type picks one of two
 * holder types for every row. The current selection is kept in the selected LiveData. A row click
 * writes to it, its observer rebinds all rows so the highlight follows, and then the click handler
 * is told. Callers add, remove and look up items through the adapter, so RecyclerView is notified
 * after each change to videos.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.databinding.SeMediametaVideoItemBinding
import com.navercorp.android.fennonia.editor.databinding.SeMediametaVideoItemDelayedBinding
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel

class MetaVideoAdapter(
    owner: LifecycleOwner,
    private val uploadType: VideoUploaderStatusViewModel.UploadType,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var videos = arrayListOf<MetaVideoVM>()

    var clickHandler: SEEditMediaMetaActivity.MetaVideoClickHandler? = null
    val selected = MutableLiveData<MetaVideoVM>()

    /**
     * The observer is tied to owner's lifecycle. Redrawing every row moves the highlight off the
     * old row and onto the new one, because each bind compares its item with selected.value.
     */
    init {
        selected.observe(owner) {
            notifyDataSetChanged()
        }
    }

    fun add(item: MetaVideoVM) {
        videos.add(item)
        notifyItemInserted(indexOf(item))
    }

    fun filter(predicate: (MetaVideoVM) -> Boolean): List<MetaVideoVM> {
        return videos.filter(predicate)
    }

    fun findVMById(id: String?): MetaVideoVM? {
        return videos.find { it.id == id }
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    fun getSelectedIndex(): Int {
        // Returns -1 when nothing is selected, and also when the selected item is no longer in
        // videos, for example after removeAll.
        val targetVideo = selected.value ?: return -1
        return videos.indexOf(targetVideo)
    }

    fun indexOf(item: MetaVideoVM): Int {
        return videos.indexOf(item)
    }

    fun notifyItemChangedIfExists(viewModel: MetaVideoVM) {
        indexOf(viewModel).also {
            if (it >= 0) notifyItemChanged(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoVM = videos[position]
        when (holder) {
            is MetaVideoViewHolder -> holder.bind(videoVM, position, selected.value == videoVM)
            is MetaVideoDelayedVideoHolder -> holder.bind(
                videoVM.selectedThumbnailPath.value,
                selected.value == videoVM
            )
        }
        // The listener is set again on each bind, so it captures the item now at this position. A
        // click on the row that is already selected sends no click event, but it still sets
        // selected and calls the handler.
        holder.itemView.setOnClickListener {
            if (selected.value != videoVM) {
                SENClicks.send("rlv*m.selectmovie")
            }
            selected.value = videoVM
            clickHandler?.onItemClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is not used, so every row gets the same layout, fixed by uploadType.
        return when (uploadType) {
            VideoUploaderStatusViewModel.UploadType.DIRECT -> MetaVideoViewHolder(
                SeMediametaVideoItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            VideoUploaderStatusViewModel.UploadType.DELAYED -> MetaVideoDelayedVideoHolder(
                SeMediametaVideoItemDelayedBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    fun removeAll(predicate: (MetaVideoVM) -> Boolean) {
        videos.removeAll(predicate)
        notifyDataSetChanged()
    }

    fun setSelected(index: Int) {
        // A negative index falls back to the first item, and an index past the end leaves the
        // selection unchanged. With two items, -3 selects item 0 and 5 does nothing.
        val target = if (index < 0) 0 else index
        if (videos.size > 0 && target in 0 until videos.size) {
            selected.value = videos[target]
        }
    }

    fun updateAllUploadStatus() {
        videos.forEach {
            it.updateUploadStatusIfneeded()
        }
    }
}
