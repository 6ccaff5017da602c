/*
 * Shared contract for sticker pickers: subclasses implement show, pause, cancel and the loading
 * state. This base turns a picked sticker into a StickerComponent, hands it to the registered
 * StickerListener and sends a click code. The listener is kept until release clears it.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker

import androidx.annotation.MainThread
import app.document.component.StickerComponent
import com.navercorp.android.fennonia.editor.R
import editor.clickcode.ClickCodes

abstract class BaseStickerToolbar {

    val containerId = R.id.se_sticker_container

    /**
     * Stays null until setListener is called; while it is null, notifySelected still builds the
     * component and sends the click log but delivers nothing.
     */
    private var listener: StickerListener? = null

    abstract fun show()

    abstract fun pause()

    abstract fun cancel()

    @MainThread
    open fun release() {
        listener = null
    }

    abstract fun isLoading(): Boolean

    fun setListener(listener: StickerListener?) {
        this.listener = listener
    }

    fun notifySelected(
        seq: Int,
        packCode: String,
        width: Int?,
        height: Int?,
        src: String,
        animated: Boolean,
    ) {
        val stickerComponent = StickerComponent()
        stickerComponent.seq = seq
        stickerComponent.packCode = packCode
        stickerComponent.thumbnail.let {
            it.height = height
            it.width = width
            // 쿼리 문자열은 제외하고 경로만 사용한다.
            it.src = if (src.contains("?")) {
                // Keeps only the text before the first '?', so "a/b.png?type=w" becomes "a/b.png";
                // trailing empty parts are dropped before indexing.
                src.split("\\?".toRegex())
                    .dropLastWhile { part -> part.isEmpty() }
                    .toTypedArray()[0]
            } else {
                src
            }
        }
        stickerComponent.format = if (animated) "animated" else "normal"
        listener?.onStickerSelected(stickerComponent)
        ClickCodes.sendClickLog(if (animated) "rls.selectgif" else "rls.selectimg")
    }
}
