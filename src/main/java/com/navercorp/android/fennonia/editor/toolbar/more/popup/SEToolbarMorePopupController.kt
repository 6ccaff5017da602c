/*
 * Builds the toolbar's "more" popup: a hidden panel of icon items with an arrow, placed above the
 * view tagged "ShowMoreItem". processItems records the item count and adds one view per item, and
 * each view posts an SEToolbarItemSelectedEvent when tapped. Before the base class shows the
 * popup, showMoreItems sets end margins on the items panel and the arrow, using the tagged view's
 * screen position. Items should be processed before the popup is shown, because the margins depend
 * on itemCount and the panel's measured width.
 */
package com.navercorp.android.fennonia.editor.toolbar.more.popup

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.navercorp.android.fennonia.commons.extfunc.measureSize
import com.navercorp.android.fennonia.commons.extfunc.inflate
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarItemSelectedEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreController
import com.navercorp.android.fennonia.editor.toolbar.processor.SEToolbarItemsProcessor
import com.navercorp.fennonia.core.eventbus.SEEventBus

class SEToolbarMorePopupController(
    private val moreLayoutContainer: LinearLayout,
    private val eventBus: SEEventBus
) : SEToolbarMoreController(moreLayoutContainer), SEToolbarItemsProcessor {

    /**
     * Same lazy, hidden, index-0 insertion as the option bar, but using the popup layout.
     */
    override val moreLayout: ViewGroup by lazy {
        moreLayoutContainer
            .inflate(R.layout.se_toolbar_more_popup)
            .apply {
                visibility = View.GONE
            }
            .also {
                moreLayoutContainer.addView(it, 0)
            } as ViewGroup
    }

    /**
     * Reading this or arrow forces moreLayout to be inflated.
     */
    private val itemsContainer by lazy {
        moreLayout.findViewById<ViewGroup>(R.id.itemsContainer)
    }

    private val arrow by lazy {
        moreLayout.findViewById<ImageView>(R.id.arrow)
    }

    /**
     * Set only by processItems and read when positioning the popup.
     */
    private var itemCount = 0

    private fun addItem(
        container: ViewGroup,
        item: SEToolbarBaseItem<out ToolbarEvent>
    ) {
        container
            .inflate(R.layout.se_toolbar_more_popup_item)
            .also { view ->
                (view.findViewById<ImageView>(R.id.imageView)).setImageResource(
                    item.moreItemIconRes)
                view.contentDescription = container.context.getString(item.moreItemTalkBackRes)
            }
            .also { view ->
                item.toolbarItemView = view
                view.setOnClickListener {
                    eventBus.post(SEToolbarItemSelectedEvent(item))
                }
                container.addView(view)
            }
    }

    /**
     * Places the arrow's centre under the more item's centre. With a 1080px screen, item left 500,
     * item width 100 and arrow width 24: 1080-500-50-12 = 518.
     */
    private fun getArrowEndMargin(itemLocation: IntArray, toolbarItemWidth: Int): Int {
        return ScreenUtils.screenSize.widthPixels -
            itemLocation[0] -
            toolbarItemWidth / 2 -
            context.resources.getDimensionPixelSize(R.dimen.se_toolbar_tooltip_arrow_width) / 2
    }

    /**
     * Returns the panel's end margin, measured from the screen's right edge. It is 0 when no items
     * were processed.
     */
    private fun getItemContainerEndMargin(itemLocation: IntArray, toolbarItemWidth: Int): Int {
        val width = ScreenUtils.screenSize.widthPixels
        val currentPopupWidth = itemsContainer.measureSize().first
        val halfPopupWidth = currentPopupWidth / 2
        return if (itemCount == 0) {
            0
        } else {
            // Long lists put the panel's end two per-item widths right of the item's centre. Width
            // 520, padding 10+10, 5 items: 500/5*2 = 200, so 1080-550-200 = 330.
            if (itemCount > 4) {
                width -
                    (itemLocation[0] +
                        toolbarItemWidth / 2) -
                    (currentPopupWidth -
                        itemsContainer.paddingStart -
                        itemsContainer.paddingEnd) / itemCount * 2
            } else {
                // Centres the panel on the item. Width 400, item left 500, item width 100:
                // 1080-500-50-200 = 330, so the panel spans 350 to 750 around centre 550.
                width - itemLocation[0] - toolbarItemWidth / 2 - halfPopupWidth
            }
        }
    }

    /**
     * 팝업을 더보기 아이템 위로 위치시킨다.
     *
     * 위치 조정 방안
     * 1) itemsContainer 의 오른쪽(end) Margin 을 계산
     * 2) 화살표의 오른쪽(end) Margin 을 계산.
     */
    private fun movePopupAboveMoreItem(moreLayoutContainer: ViewGroup) {
        // The tagged view is searched in the container's subtree. Its screen x is the base of both
        // margin calculations.
        val moreItemView = moreLayoutContainer.findViewWithTag<View>("ShowMoreItem")
        val moreItemViewLocation = IntArray(2)
        moreItemView.getLocationOnScreen(moreItemViewLocation)

        setItemContainerEndMargin(itemsContainer,
            getItemContainerEndMargin(moreItemViewLocation, moreItemView.width))
        setArrowIconEndMarginPx(arrow, getArrowEndMargin(moreItemViewLocation, moreItemView.width))
    }

    private fun setArrowIconEndMarginPx(view: View, endMargin: Int) {
        (view.layoutParams as? FrameLayout.LayoutParams)?.also {
            it.bottomMargin = 18
            it.marginEnd = endMargin
            // Reassigning layoutParams makes the new margins take effect. If the params are not
            // FrameLayout params, nothing changes.
            view.layoutParams = it
        }
    }

    private fun setItemContainerEndMargin(view: View, endMargin: Int) {
        (view.layoutParams as? FrameLayout.LayoutParams)?.also {
            it.marginEnd = endMargin
            view.layoutParams = it
        }
    }

    override fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>) {
        // Assigned before the empty check, so an empty list resets the count to 0.
        itemCount = items.size

        if (items.isEmpty()) return

        for (item in items) {
            addItem(itemsContainer, item)
        }
    }

    override fun showMoreItems() {
        // Margins are set before the base class shows the popup, so it appears already in
        // position.
        movePopupAboveMoreItem(moreLayoutContainer)
        super.showMoreItems()
    }
}
