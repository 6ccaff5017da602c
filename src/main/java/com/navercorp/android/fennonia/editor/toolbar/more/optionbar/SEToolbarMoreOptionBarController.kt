/*
 * Builds the toolbar's "more" option bar and fills it with one icon button per toolbar item. The
 * bar layout is inflated only on first use, starts hidden and is inserted at the front of the
 * container passed in. For each item, processItems creates an icon view from the item's icon and
 * talk-back resources and stores the view back on the item. Tapping that view posts an
 * SEToolbarItemSelectedEvent for the item on the shared event bus.
 */
package com.navercorp.android.fennonia.editor.toolbar.more.optionbar

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.navercorp.android.fennonia.commons.extfunc.inflate
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarItemSelectedEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreController
import com.navercorp.android.fennonia.editor.toolbar.processor.SEToolbarItemsProcessor
import com.navercorp.fennonia.core.eventbus.SEEventBus

class SEToolbarMoreOptionBarController(
    moreLayoutContainer: LinearLayout,
    private val eventBus: SEEventBus
) : SEToolbarMoreController(moreLayoutContainer), SEToolbarItemsProcessor {

    /**
     * Inflated on first access only, hidden until shown, and inserted at index 0 so it comes
     * before the container's existing children.
     */
    override val moreLayout: ViewGroup by lazy {
        moreLayoutContainer
            .inflate(R.layout.se_toolbar_more_optionbar)
            .apply {
                visibility = View.GONE
            }
            .also {
                moreLayoutContainer.addView(it, 0)
            } as ViewGroup
    }

    /**
     * Inflates one image item, sets its icon and accessibility text from the item's resources,
     * links the view to the item, then appends it to the end of container.
     */
    private fun addItem(
        container: ViewGroup,
        item: SEToolbarBaseItem<out ToolbarEvent>
    ) {
        container
            .inflate(R.layout.se_layout_toolbar_image_base_item)
            .also { view ->
                (view.findViewById<ImageView>(R.id.imageView)).setImageResource(
                    item.moreItemIconRes
                )
                view.contentDescription = container.context.getString(item.moreItemTalkBackRes)
            }
            .also { view ->
                item.toolbarItemView = view
                // The click only posts the selection event; handling it is left to bus
                // subscribers.
                view.setOnClickListener {
                    eventBus.post(SEToolbarItemSelectedEvent(item))
                }
                container.addView(view)
            }
    }

    override fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>) {
        // Returning before reading moreLayout means an empty list never triggers the lazy
        // inflation.
        if (items.isEmpty()) return

        // The item views go into the inner itemsContainer, not directly into moreLayout.
        val group = moreLayout.findViewById<ViewGroup>(R.id.itemsContainer)

        for (item in items) {
            addItem(group, item)
        }
    }
}
