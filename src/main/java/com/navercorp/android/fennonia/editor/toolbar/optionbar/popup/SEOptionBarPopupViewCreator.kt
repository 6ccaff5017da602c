/*
 * Inflates a popup variant of the option bar that carries an arrow pointing at the toolbar item
 * the bar belongs to. inflateOptionBar inflates the layout, caches the back button and item
 * container, and keeps the new arrow view. onParentItemPositionDefined later moves that arrow
 * horizontally so it sits under the anchor item. On each re-inflate the previous arrow is hidden
 * and its layout params move to the new arrow, so the last computed position survives until the
 * next callback.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.inflate
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarViewCreator
import com.navercorp.fennonia.core.eventbus.SEEventBus


class SEOptionBarPopupViewCreator(
    private val context: Context,
    eventBus: SEEventBus,
    editorKey: EditorKey
) : SEOptionBarViewCreator(context, eventBus, editorKey) {
    private lateinit var _optionBarBackButton: View
    private lateinit var _optionBarItemContainer: ViewGroup

    override val optionBarBackButton: View
        get() = _optionBarBackButton
    override val optionBarItemContainer: ViewGroup
        get() = _optionBarItemContainer
    /**
     * Holds the arrow from the most recent inflate. It is null until inflateOptionBar has run, and
     * positioning is skipped while it is null.
     */
    private var arrow: View? = null

    override fun inflateOptionBar(container: ViewGroup): View {
        val view = container.inflate(
            R.layout.se_layout_toolbar_optionbar_popup,
            false
        )
        _optionBarBackButton =
            view.findViewById(R.id.se_toolbar_optionbar_back_button)
        _optionBarItemContainer = view.findViewById(R.id.se_toolbar_optionbar_horizontal_layout)
        // 이전 애로우는 숨기고, 그 layoutParams 를 새 애로우에 옮긴다.
        arrow?.visibility = View.GONE

        val arrowView = view.findViewById<View>(R.id.arrow)
        // Reusing the old params keeps the margin from the last positioning on the new arrow.
        arrow?.layoutParams?.let { layoutParams ->
            arrowView.layoutParams = layoutParams
        }
        arrow = arrowView
        view.tag = "ToolbarOptionsBar"
        return view
    }

    override fun onParentItemPositionDefined(container: ViewGroup?, anchor: SEToolbarBaseItem<*>?) {
        val arrowView = arrow ?: return
        val toolbarItemView = anchor?.toolbarItemView
        // Without an anchor view the arrow is hidden rather than left pointing at a stale spot.
        if (toolbarItemView == null) {
            arrowView.visibility = View.GONE
            return
        }
        arrowView.visibility = View.VISIBLE
        val location = IntArray(2)
        toolbarItemView.getLocationOnScreen(location)
        // The screen x becomes a margin relative to the container's content by subtracting its
        // start padding. Example: an item at x=300 with width 100 and an arrow width of 20 gives
        // 300+50-10=340, and a padding of 16 leaves 324.
        val startMargin = getArrowStartMargin(location, toolbarItemView.width)
        setArrowIconStartMarginPx(arrowView, startMargin - (container?.paddingStart ?: 0))
    }

    @Px
    private fun getArrowStartMargin(itemLocation: IntArray, toolbarItemWidth: Int): Int {
        // Half the arrow width is subtracted so the arrow's center, not its left edge, lines up
        // with the item's center.
        val arrowOffset = (context.resources.getDimensionPixelSize(R.dimen.se_toolbar_tooltip_arrow_width) / 2)
        return itemLocation[0] + (toolbarItemWidth / 2) - arrowOffset
    }

    /**
     * Only FrameLayout params are changed; with any other params type the arrow stays where it is.
     * Assigning the params back makes the view request a new layout.
     */
    private fun setArrowIconStartMarginPx(arrow: View, @Px startMargin: Int) {
        (arrow.layoutParams as? FrameLayout.LayoutParams)?.let {
            // arrow column 의 margin 은 18px 이라고 가정한다.
            it.bottomMargin = 18
            it.marginStart = startMargin
            arrow.layoutParams = it
        }

    }

}
