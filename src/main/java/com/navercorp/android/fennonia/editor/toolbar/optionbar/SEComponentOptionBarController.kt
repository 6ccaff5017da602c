/*
 * Drives the option bar shown for components in the horizontal toolbar. A quotation text type, an
 * image component and the font color and font size events from the event bus each map to a status.
 * Each status's item list is cached on first use and reused afterwards. Switching status records
 * the previous one, attaches a bar view to the container, adds the items and shows it, while
 * hiding clears the container and resets both statuses. A back button appears when the previous
 * status's cached items include the triggering event, and it steps back one level. attachContainer
 * must run first, because every container operation is skipped while the container is null.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowFontColorEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowFontSizeEvent
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.bar.SEOptionBarBarViewCreator
import com.navercorp.android.fennonia.editor.toolbar.processor.SEToolbarItemsProcessor
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

class SEComponentOptionBarController(
    context: Context,
    eventBus: SEEventBus,
    editorKey: EditorKey
) : SEBaseEventHandler(eventBus), SEToolbarItemsProcessor, ISEOptionBarController {
    /**
     * NONE is both the starting state and the state restored whenever the bar is hidden; any other
     * value names which item set is showing.
     */
    enum class SEComponentOptionBarStatus {
        RICH_TEXT_CTYPE_QUOTATION,
        RICH_TEXT_CTYPE_IMAGE,
        QUOTATION_FONT_SIZE,
        QUOTATION_FONT_COLOR,
        NONE,
    }

    /**
     * Holds the child found by attachContainer, not the parent passed in. While it is null,
     * showing, hiding and back only update the status fields.
     */
    private var container: ViewGroup? = null
    private val viewCreator: SEOptionBarViewCreator = SEOptionBarBarViewCreator(context, eventBus, editorKey)
    /**
     * Filled on the first request for a status. An empty cached list counts as absent and is
     * replaced by the list the caller supplies.
     */
    private val cachedOptionBarItems =
        HashMap<SEComponentOptionBarStatus, List<SEToolbarBaseItem<ToolbarEvent>>>()
    private var currentStatus = SEComponentOptionBarStatus.NONE
    /**
     * Keeps only one level of history: the status shown just before currentStatus, which the back
     * button returns to.
     */
    private var lastStatus = SEComponentOptionBarStatus.NONE

    private fun changeVisibleStatus(
        newState: SEComponentOptionBarStatus,
        optionBarItems: List<SEToolbarBaseItem<out ToolbarEvent>>,
    ) {
        // NONE or an empty item list hides the bar, and hiding also resets both statuses to NONE.
        if (newState == SEComponentOptionBarStatus.NONE || optionBarItems.isEmpty()) {
            setOptionBarVisibility(false)
            return
        }

        // A repeated status returns early, so its items are not added a second time and visibility
        // is left as it is.
        if (currentStatus == newState) return

        lastStatus = currentStatus
        currentStatus = newState

        // The bar view returned by inflateOptionBar is appended on every change, and
        // onClickBackButton removes the container's last child.
        maybeAttachOptionBarOnContainer()
        optionBarItems.forEach { viewCreator.addItem(it) }
        setOptionBarVisibility(true)
    }

    // 이전 상태의 옵션바 아이템 중 이 이벤트를 가진 아이템이 있으면 뒤로가기 버튼이 필요함
    private fun needBackButton(event: SEOptionBarProvidable?): Boolean {
        cachedOptionBarItems[lastStatus]?.let { cachedItems ->
            return cachedItems.any { it.event == event }
        }
        return false
    }

    /**
     * Only the topmost child view is removed. lastStatus becomes NONE, so a second back press has
     * no earlier status to restore.
     */
    private fun onClickBackButton() {
        container?.run {
            if (this.childCount > 0) this.getChildAt(this.childCount - 1)?.removeFromParent()
        }
        currentStatus = lastStatus
        lastStatus = SEComponentOptionBarStatus.NONE
    }

    override fun attachContainer(parent: ViewGroup) {
        container = parent.findViewById(R.id.se_horizontal_toolbar_optionbar_container)
    }

    override fun changeOptionBarByTextType(nextTextType: SETextOptionBarItemRules.TextType) {
        // Only the QUOTATION category gets a status. Any other text type maps to NONE, and
        // changeVisibleStatus then hides the bar.
        val nextStatus = if (nextTextType.typeCategory == SETextOptionBarItemRules.TextTypeCategory.QUOTATION) {
            SEComponentOptionBarStatus.RICH_TEXT_CTYPE_QUOTATION
        } else {
            SEComponentOptionBarStatus.NONE
        }

        // For NONE, the text type's items are still stored under NONE before the bar is hidden.
        val optionBarItems = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() }
            ?: nextTextType.optionBarItems.also { cachedOptionBarItems[nextStatus] = it }

        changeVisibleStatus(nextStatus, optionBarItems)

        // A null event matches only cached items whose event is null, so this path shows the back
        // button only in that case.
        needBackButton(null).run {
            viewCreator.setBackButtonVisibility(this)
            if (this) {
                viewCreator.setBackButtonClickListener(null) { onClickBackButton() }
            }
        }
    }

    fun changeOptionBarForImageComponent(optionBarItems: List<SEToolbarBaseItem<out ToolbarEvent>>) {
        val nextStatus = SEComponentOptionBarStatus.RICH_TEXT_CTYPE_IMAGE
        val currentOptionBarItems = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() }
            ?: optionBarItems.also {
                // The cast lets the covariant list be stored in the map, whose value type uses an
                // invariant ToolbarEvent parameter.
                @Suppress("UNCHECKED_CAST")
                cachedOptionBarItems[nextStatus] = it as List<SEToolbarBaseItem<ToolbarEvent>>
            }

        changeVisibleStatus(nextStatus, currentOptionBarItems)

        needBackButton(null).run {
            viewCreator.setBackButtonVisibility(this)
            if (this) {
                viewCreator.setBackButtonClickListener(null) { onClickBackButton() }
            }
        }
    }

    fun getCurrentOptionBarStatus(): SEComponentOptionBarStatus = currentStatus

    override fun isOptionBarVisible(): Boolean {
        // Returns false when no container is attached.
        return container?.visibility == View.VISIBLE
    }

    override fun maybeAttachOptionBarOnContainer() {
        container?.run {
            addView(viewCreator.inflateOptionBar(this))
        }
    }

    @Subscribe(targetEvent = SEToolbarShowFontColorEvent::class)
    fun onReceivedShowFontColorEvent(event: SEToolbarShowFontColorEvent) {
        val nextStatus = SEComponentOptionBarStatus.QUOTATION_FONT_COLOR
        val optionBarItems = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() }
            ?: event.optionBarItems.also { cachedOptionBarItems[nextStatus] = it }

        changeVisibleStatus(nextStatus, optionBarItems)

        needBackButton(event).run {
            viewCreator.setBackButtonVisibility(this)
            if (this) {
                // A click code is sent only for the "quotation" ctype; for any other ctype the
                // back press passes null to SENClicks.send.
                val nclickCode =
                    if (event.ctype == "quotation") "rtq*c.back" else null
                viewCreator.setBackButtonClickListener(nclickCode) { onClickBackButton() }
            }
        }
    }

    @Subscribe(targetEvent = SEToolbarShowFontSizeEvent::class)
    fun onReceivedShowFontSizeEvent(event: SEToolbarShowFontSizeEvent) {
        val nextStatus = SEComponentOptionBarStatus.QUOTATION_FONT_SIZE
        val optionBarItems = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() }
            ?: event.optionBarItems.also { cachedOptionBarItems[nextStatus] = it }

        changeVisibleStatus(nextStatus, optionBarItems)

        needBackButton(event).run {
            viewCreator.setBackButtonVisibility(this)
            if (this) {
                val nclickCode =
                    if (event.ctype == "quotation") "rtq*s.back" else null
                viewCreator.setBackButtonClickListener(nclickCode) { onClickBackButton() }
            }
        }
    }

    /**
     * Required by SEToolbarItemsProcessor; items passed here are ignored.
     */
    override fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>) {
        // DO NOTHING
    }

    override fun setOptionBarVisibility(visible: Boolean, from: SEToolbarBaseItem<*>?) {
        if (visible) {
            container?.visibility = View.VISIBLE
        } else {
            // Clearing the views and both statuses means the next show starts from NONE and is not
            // blocked by the same-status check.
            container?.visibility = View.GONE
            container?.removeAllViews()
            currentStatus = SEComponentOptionBarStatus.NONE
            lastStatus = SEComponentOptionBarStatus.NONE
        }
    }

    /**
     * Stops receiving event bus events and removes the container's views; the statuses and the
     * item cache are left unchanged.
     */
    fun release() {
        unSubscribe()
        container?.removeAllViews()
    }
}
