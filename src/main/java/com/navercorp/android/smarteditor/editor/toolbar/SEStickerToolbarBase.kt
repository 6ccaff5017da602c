package com.navercorp.android.smarteditor.editor.toolbar

import android.content.Intent
import androidx.annotation.CallSuper
import app.document.component.StickerComponent
import com.navercorp.android.fennonia.editor.toolbar.OnStickerSelectedListener
import com.navercorp.android.smarteditor.editor.R
import com.navercorp.android.fennonia.editor.nclicks.SENClicks

/**
 * Shared sticker toolbar logic: turns a chosen sticker into a StickerComponent and hands it to the
 * listener.
 */
abstract class SEStickerToolbarBase {

    val stickerContainerId: Int = R.id.se_sticker_container

    private var onStickerSelectedListener: OnStickerSelectedListener? = null

    fun onStickerSelected(
        index: Int,
        packName: String,
        width: Int?,
        height: Int?,
        imageUrl: String,
        animated: Boolean
    ) {
        val stickerComponent = StickerComponent()
        stickerComponent.seq = index
        stickerComponent.packCode = packName
        stickerComponent.thumbnail.run {
            this.height = height
            this.width = width

            // The query string is stripped from the source, so "img.png?type=w" becomes "img.png".
            val urlWithoutParam = if (imageUrl.contains("?")) {
                imageUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            } else {
                imageUrl
            }

            this.src = urlWithoutParam
        }
        // The format is "animated" or "normal", and the same flag picks the click event sent
        // below.
        stickerComponent.format = if (animated) "animated" else "normal"

        // With no listener set, the component is discarded, but the click event is still sent.
        onStickerSelectedListener?.onStickerComponentCreated(stickerComponent)
        SENClicks.send(if (animated) "rls.selectgif" else "rls.selectimg")
    }

    /**
     * Overrides must call super so the listener is dropped and cannot outlive the toolbar.
     */
    @CallSuper
    open fun release() {
        this.onStickerSelectedListener = null
    }

    abstract fun show()
    abstract fun hide()
    abstract fun isVisible(): Boolean
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun setOnStickerSelectedListener(onStickerSelectedListener: OnStickerSelectedListener?) {
        this.onStickerSelectedListener = onStickerSelectedListener
    }
}
