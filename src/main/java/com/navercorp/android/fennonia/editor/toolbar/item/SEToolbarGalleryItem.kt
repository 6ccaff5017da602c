/*
 * Defines the gallery toolbar button. It reports the GALLERY item type and the click code
 * "rdb.imagepicker". It tags its layout "gallery" when the view is bound. Unlike most sibling
 * items, it builds a new event carrying the gallery attach request code on every read.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.view.ViewGroup
import android.widget.ImageView

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SERequestCodes
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarGalleryEvent

class SEToolbarGalleryItem :
    SEToolbarImageBaseItem<SEToolbarGalleryEvent>(
        R.drawable.se_toolbar_btn_selector_gallery,
        R.drawable.se_toolbar_btn_selector_more_gallery,
        R.string.se_btn_toolbar_picture,
        R.string.se_accessbility_btn_toolbar_gallery
    ), SEToolbarInternalItem {
    override val itemType: SEToolbarItemRules.SEToolbarItemType
        get() {
        return SEToolbarItemRules.SEToolbarItemType.GALLERY
    }

    /**
     * The tag is set before super stores the layout, so the stored view already carries it. A null
     * layout is skipped by the safe call.
     */
    override fun setLayoutAndIcon(itemLayout: ViewGroup?, iconView: ImageView?) {
        itemLayout?.tag = "gallery"
        super.setLayoutAndIcon(itemLayout, iconView)
    }

    override val event: SEToolbarGalleryEvent
        get() = SEToolbarGalleryEvent(SERequestCodes.GALLERY_COMPONENT_ATTACH_MEDIA)

    override val nclickCode: String
        get() {
        return "rdb.imagepicker"
    }
}
