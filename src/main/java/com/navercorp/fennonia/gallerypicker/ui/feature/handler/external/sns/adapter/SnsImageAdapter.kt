/*
 * Binds paged SnsImage items to data-bound grid cells. Each cell loads its first thumbnail with
 * Glide, and once that load ends it asks the hosting fragment to start its postponed enter
 * transition. Thumbnail and checkbox taps are passed to the fragment's clickHandler. COMPARATOR
 * lets the paging diff treat two entries with the same source as one item.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpSnsImageItemBinding
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.fennonia.gallerypicker.ui.utils.doOnEnd

/**
 * SNS 이미지 목록 표시를 위한 어댑터
 *
 * @property fragment 호스팅 SnsImagePickerFragment 인스턴스
 * @property attachableCount 첨부 가능한 최대 이미지 개수
 */
class SnsImageAdapter(
    private val fragment: SnsImagePickerFragment,
    private val attachableCount: Int
) : PagingDataAdapter<SnsImage, SnsImageAdapter.SnsImageViewHolder>(COMPARATOR) {

    override fun onBindViewHolder(holder: SnsImageViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not yet loaded, and the holder is then
        // left as it was.
        getItem(position)?.let {
            holder.binding.apply {
                item = it
                selectableCount = attachableCount
                // Using the first thumbnail's source as the transition name gives each cell a
                // distinct shared-element name; an empty thumbnail list makes first() throw.
                base.thumbnail.transitionName = it.thumbnail.first().source
                Glide.with(base.thumbnail)
                    .loadWithSafeDiskCache(
                        base.thumbnail.context,
                        it.thumbnail.first().source
                    )
                    .disallowHardwareConfig()
                    .doOnEnd {
                        // This runs for every bound cell, so the fragment receives repeated start
                        // requests, each delayed by 100 ms.
                        holder.binding.root.postDelayed(
                            {
                                fragment.startPostponedEnterTransition()
                            },
                            100L
                        )
                    }
                    .into(base.thumbnail)
                // The container view is passed along with the item, so the click handler gets a
                // view to animate from.
                base.thumbnail.setOnClickListener { v: View? ->
                    fragment.clickHandler.onItemClicked(it, base.container)
                }
                base.checkbox.setOnClickListener { v: View? ->
                    fragment.clickHandler.onItemToggled(it)
                }
            }
            // Applies item and selectableCount now rather than on the next frame, so a recycled
            // cell does not briefly show the previous item.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnsImageViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return SnsImageViewHolder(
            SeGpSnsImageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * SNS 이미지 아이템 뷰홀더
     *
     * @property binding 아이템 바인딩
     */
    inner class SnsImageViewHolder(val binding: SeGpSnsImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<SnsImage>() {
            override fun areItemsTheSame(oldItem: SnsImage, newItem: SnsImage): Boolean {
                // Identity is the source alone, so an entry whose other fields change is rebound
                // in place rather than removed and inserted.
                return oldItem.source == newItem.source
            }

            override fun areContentsTheSame(oldItem: SnsImage, newItem: SnsImage): Boolean {
                // Contents are compared with equals; any difference triggers a rebind of that
                // cell.
                return oldItem == newItem
            }
        }
    }
}
