/*
 * Editor sticker view holder that points the base class at the ImageView with id se_sticker_image,
 * looking it up again on each call.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.viewholder.SEStickerViewHolder

class SEEditorStickerViewHolder(
    itemView: View
) : SEStickerViewHolder(itemView) {
    override fun getStickerView(): ImageView = itemView.findViewById(R.id.se_sticker_image)
}
