/*
 * Lists a video's candidate thumbnails and lets the user pick one as the representative image or
 * open them all in a full-screen preview. The list and the current choice live in videoVM's
 * thumbnailPathList and selectedThumbnailPath. The adapter reads them on each call and writes only
 * the selection. clickHandler is told after each item or full-screen click.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.extfunc.findActivity
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.editor.databinding.SeMediametaRepresentImageItemBinding
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.fennonia.gallerypicker.ui.groupimage.preview.GroupImagePreviewActivity

class MetaRepresentImageAdapter : RecyclerView.Adapter<MetaRepresentImageViewHolder>() {

    var videoVM: MetaVideoVM? = null
    var clickHandler: SEEditMediaMetaActivity.MetaRepresentClickHandler? = null

    override fun getItemCount(): Int {
        return videoVM?.thumbnailPathList?.value?.size ?: 0
    }

    /**
     * Returns -1 when there is no list or the selected path is not in it, since indexOf yields -1
     * for a miss.
     */
    fun getSelectedIndex(): Int {
        val thumbnailPathList = videoVM?.thumbnailPathList?.value
        if (thumbnailPathList === null) return -1

        return thumbnailPathList.indexOf(videoVM?.selectedThumbnailPath?.value)
    }

    override fun onBindViewHolder(holder: MetaRepresentImageViewHolder, position: Int) {
        val src = videoVM?.thumbnailPathList?.value?.get(position)
        if (src !== null) {
            val isSelected = videoVM?.selectedThumbnailPath?.value == src
            holder.bind(src, isSelected, this.itemCount == 1)
        }
        holder.itemView.setOnClickListener {
            videoVM?.let {
                // The click log is sent only when the tap changes the selection; re-tapping the
                // chosen thumbnail just assigns the same value again.
                if (it.selectedThumbnailPath.value != it.thumbnailPathList.value?.get(position)) {
                    SENClicks.send("rlv*m.thumbnail")
                }
                it.selectedThumbnailPath.value = it.thumbnailPathList.value?.get(position)
            }
            clickHandler?.onItemClick()
        }
        holder.fullscreenButton.setOnClickListener { view ->
            SENClicks.send("rlv*m.thumbnailview")
            view.context.findActivity()?.run {
                // The preview opens at the tapped position with every path wrapped as a remote
                // source; a null list gives an empty preview.
                val imageSrcs = videoVM?.thumbnailPathList?.value?.map { ImageSource.Remote(it) } ?: emptyList()
                startActivity(
                    GroupImagePreviewActivity.newIntent(
                        this,
                        imageSrcs,
                        position
                    )
                )
            }

            clickHandler?.onFullScreenClick()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MetaRepresentImageViewHolder {
        val createdBinding = SeMediametaRepresentImageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MetaRepresentImageViewHolder(createdBinding)
    }
}
