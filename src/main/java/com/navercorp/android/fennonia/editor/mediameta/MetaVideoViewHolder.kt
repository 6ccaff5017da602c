/*
 * Binds a row for the direct upload type: a 1-based position number, the selection flag, and a
 * status text and thumbnail chosen by the item's upload status. Each status branch passes its
 * text, colours and thumbnail path to bindTextAndThumbnail, which sets them on the views.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeMediametaVideoItemBinding
import com.navercorp.android.fennonia.editor.uploader.VideoUploadStatus

class MetaVideoViewHolder(
    private val binding: SeMediametaVideoItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private fun bindTextAndThumbnail(
        @StringRes text: Int,
        @ColorRes textColor: Int,
        @ColorRes thumbnailBgColor: Int,
        thumbnailPath: String?,
    ) {
        binding.tvMediametaVideoItemName.apply {
            setText(text)
            setTextColor(ContextCompat.getColor(binding.root.context, textColor))
        }

        binding.ivMediametaVideoItemThumbnail.apply {
            background = ColorDrawable(ContextCompat.getColor(binding.root.context, thumbnailBgColor))
        }

        // A null path clears the image, so a recycled row shows only the background colour instead
        // of a previous item's thumbnail.
        if (null == thumbnailPath) {
            binding.ivMediametaVideoItemThumbnail.apply {
                setImageDrawable(null)
            }
        } else {
            Glide.with(binding.ivMediametaVideoItemThumbnail)
                .loadWithSafeDiskCache(binding.ivMediametaVideoItemThumbnail.context, thumbnailPath)
                .into(binding.ivMediametaVideoItemThumbnail)
        }
    }

    fun bind(videoVM: MetaVideoVM, position: Int, isSelected: Boolean) {
        binding.tvMediametaVideoItemIndex.apply {
            // Position 0 is shown as 1.
            setText((position + 1).toString())
        }
        binding.isSelected = isSelected

        // The status is read once at bind time, so a later change shows only when the adapter
        // rebinds this row, for example through notifyItemChangedIfExists. A null status, or one
        // not listed here, sets no text or thumbnail.
        when (videoVM.uploadStatus.value) {
            VideoUploadStatus.WAITING,
            VideoUploadStatus.UPLOADED -> {
                bindTextAndThumbnail(
                    R.string.se_text_mediameta_upload_status_file_progress,
                    if (isSelected) R.color.se_mediameta_text_upload_status_gray_normal_selected else R.color.se_mediameta_text_upload_status_normal,
                    if (videoVM.selectedThumbnailPath.value.isNullOrBlank()) R.color.se_mediameta_bg_thumnail_gray else R.color.black,
                    videoVM.selectedThumbnailPath.value)
            }
            VideoUploadStatus.COMPLETED -> {
                bindTextAndThumbnail(
                    R.string.se_text_mediameta_upload_status_file_finish,
                    if (isSelected) R.color.se_mediameta_text_upload_status_gray_normal_selected else R.color.se_mediameta_text_upload_status_normal,
                    R.color.black,
                    videoVM.selectedThumbnailPath.value)
            }
            // A failed upload shows the failed colours and a gray background with no image,
            // whichever thumbnail is selected.
            VideoUploadStatus.FAIL -> {
                bindTextAndThumbnail(
                    R.string.se_text_mediameta_upload_status_file_fail,
                    if (isSelected) R.color.se_mediameta_text_upload_status_failed_selected else R.color.se_mediameta_text_upload_status_failed,
                    R.color.se_mediameta_bg_thumnail_gray,
                    null)
            }
            else -> {}
        }

        binding.executePendingBindings() // update dataBinding
    }
}
