package app.editor.binding

import android.view.View
import android.view.ViewGroup
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * The content-mode layout of a media holder (image, image strip, image group, video). Its "link" is the
 * component's content mode, as the bases pass it (`initialContentMode`, `contentMode`): modes that reach the
 * document's edges (pagefull, extend) drop the side space around the holder's root and move it into the caption.
 */
interface LinkHandler {
    val containerView: View

    val captionWrapper: View?
        get() = null

    /** An overlay shown over the media while the model allows editing it; none of the media layouts holds one. */
    fun getItemLayer(): View? = null

    /** Matched case-insensitively; every mode but pagefull and extend keeps the side space. */
    fun hasSideSpace(contentMode: String?): Boolean =
        !(contentMode.equals(SEContentMode.PAGEFULL.value, true) || contentMode.equals(SEContentMode.EXTEND.value, true))

    /** Only the normal mode shows a small image at its own size; the others fill the width. */
    fun shouldCapWidth(contentMode: String?): Boolean = !contentMode.equals(SEContentMode.NORMAL.value, true)

    fun dispatchLink(link: String?, viewModel: SEBaseViewModel<*>) {
        val sideSpace = containerView.resources.getDimensionPixelSize(R.dimen.se_component_side_space)
        val rootSpace = if (hasSideSpace(link)) sideSpace else 0
        (containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(rootSpace, params.topMargin, rootSpace, params.bottomMargin)
            containerView.layoutParams = params
        }
        captionWrapper?.let { caption ->
            val captionSpace = sideSpace - rootSpace
            caption.setPadding(captionSpace, caption.paddingTop, captionSpace, caption.paddingBottom)
        }
    }
}
