/*
 * Drives the editor toolbar's option bar. Toolbar show-events from the event bus and text-type
 * changes are each mapped to a status, and the matching item list is taken from a per-status cache
 * or from the event and passed to the view creator, which inflates a bar view into the container.
 * Each status change appends a new bar view on top of the earlier ones and records the previous
 * status in lastStatus, so one back step can remove the top view and restore that status. Hiding
 * clears every view and resets both statuses to None. attachContainer must run first; without a
 * container, no bar view is attached or shown.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowFontBgColorEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowFontColorEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowFontFamilyEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowFontSizeEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowRichTextEvent
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.bar.SEOptionBarBarViewCreator
import com.navercorp.android.fennonia.editor.toolbar.optionbar.popup.SEOptionBarPopupViewCreator
import com.navercorp.android.fennonia.editor.toolbar.processor.SEToolbarItemsProcessor
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

/**
 * Takes the event bus both for its base handler and for the view creator. The display type read
 * from the editor's custom specs selects both the container and the view creator.
 */
class SEOptionBarController(
    context: Context,
    eventBus: SEEventBus,
    editorKey: EditorKey,
): SEBaseEventHandler(eventBus), SEToolbarItemsProcessor, ISEOptionBarController {
    /**
     * One value per kind of option bar; the values serve as cache keys and as the current and
     * previous entries of the back history. RichTextCtypeSectionTitle is a data class, so two
     * section-title statuses are equal, and share cached items, only when their layout strings
     * match.
     */
    sealed class SEOptionBarStatus {
        object RichTextCtypeText : SEOptionBarStatus()
        data class RichTextCtypeSectionTitle(val layout: String) : SEOptionBarStatus()
        object TextSelectFontFamily : SEOptionBarStatus()
        object TextSelectFontSize : SEOptionBarStatus()
        object TextSelectFontColor : SEOptionBarStatus()
        object TextSelectFontBgColor : SEOptionBarStatus()
        object None : SEOptionBarStatus()
        object SectionTitleSelectFontFamily : SEOptionBarStatus()
        object SectionTitleSelectFontSize : SEOptionBarStatus()
        object SectionTitleSelectFontColor : SEOptionBarStatus()
    }

    private val textOptionBarItemRules = SEEditorRegistry.getCustomSpecs(editorKey).textOptionBarItemRules

    /**
     * Created on first use. POPUP selects the popup creator; every other type, OVERLAP included,
     * selects the bar creator.
     */
    private val viewCreator: SEOptionBarViewCreator by lazy {
        when (textOptionBarItemRules.optionBarDisplayType) {
            SETextOptionBarItemRules.SETextOptionBarDisplayType.POPUP -> SEOptionBarPopupViewCreator(context, eventBus, editorKey)
            else -> SEOptionBarBarViewCreator(context, eventBus, editorKey)
        }
    }

    /**
     * Stores a status's items the first time it is shown with no non-empty entry, then reuses them
     * even if a later event carries different items. An empty stored list is replaced by the next
     * event's items, and this class never removes entries.
     */
    private val cachedOptionBarItems: HashMap<SEOptionBarStatus, List<SEToolbarBaseItem<ToolbarEvent>>> = hashMapOf()
    private var container: ViewGroup? = null
    /**
     * The toolbar item the open bar is positioned against; it is deselected when back navigation
     * leaves no bar in the history.
     */
    private var currentAnchor: SEToolbarBaseItem<*>? = null
    /**
     * currentStatus is the bar on top of the container and lastStatus is the one beneath it. Only
     * one earlier level is kept, so opening a third bar overwrites the first as lastStatus.
     */
    private var currentStatus: SEOptionBarStatus = SEOptionBarStatus.None
    private var lastStatus: SEOptionBarStatus = SEOptionBarStatus.None

    override fun processItems(items: List<SEToolbarBaseItem<out ToolbarEvent>>) {
    }

    override fun attachContainer(parent: ViewGroup) {
        // OVERLAP uses its own container id. If findViewById finds no match, container stays null
        // and every container-dependent step does nothing.
        container = when (textOptionBarItemRules.optionBarDisplayType) {
            SETextOptionBarItemRules.SETextOptionBarDisplayType.OVERLAP -> parent.findViewById(R.id.se_horizontal_toolbar_overlap_optionbar_container)
            else -> parent.findViewById(R.id.se_horizontal_toolbar_optionbar_container)
        }
    }

    override fun changeOptionBarByTextType(nextTextType: SETextOptionBarItemRules.TextType) {
        // Section-title types map to a status keyed by their layout; every other category maps to
        // the plain text status.
        var nextStatus:SEOptionBarStatus =
            when (nextTextType.typeCategory.ctype) {
                SETextOptionBarItemRules.TextTypeCategory.SECTION_TITLE.ctype -> {
                    SEOptionBarStatus.RichTextCtypeSectionTitle(nextTextType.typeCategory.layout)
                }
                else -> {
                    SEOptionBarStatus.RichTextCtypeText
                }
            }

        // On a type change the old bars are dropped and currentStatus is reset to None, so
        // changeVisibleStatus below records None as lastStatus and the new bar starts a fresh
        // history. With the same type the views are kept, and changeVisibleStatus returns early
        // without re-adding items.
        if (currentStatus != nextStatus) {
            container?.removeAllViews()
            currentStatus = SEOptionBarStatus.None
        }

        val items = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() } ?: nextTextType.optionBarItems.also {
            cachedOptionBarItems[nextStatus] = it
        }

        changeVisibleStatus(null, nextStatus, items)
        // With null, the non-OVERLAP check is true only if an item of the bar beneath has a null
        // event, because needBackButton compares events by identity.
        val needBackButton = needBackButton(null)
        viewCreator.setBackButtonVisibility(needBackButton)
        if (needBackButton) {
            viewCreator.setBackButtonClickListener(null) { _ ->
                onClickBackButton()
            }
        }
    }

    /**
     * Appends a freshly inflated bar on top of any bars already in the container instead of
     * replacing them; onClickBackButton relies on this stacking to pop the top one.
     */
    override fun maybeAttachOptionBarOnContainer() {
        container ?: return

        val optionBar = viewCreator.inflateOptionBar(container!!)
        container!!.addView(optionBar)
        // In OVERLAP mode the bar's root is stretched to the full container height, and assigning
        // layoutParams back makes the view apply the change.
        if (textOptionBarItemRules.optionBarDisplayType == SETextOptionBarItemRules.SETextOptionBarDisplayType.OVERLAP) {
            optionBar.findViewById<View>(R.id.se_toolbar_optionbar_root)?.let { view: View ->
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = layoutParams
            }
        }
    }

    override fun isOptionBarVisible(): Boolean {
        // Returns false when no container is attached, since null never equals VISIBLE.
        return container?.visibility == View.VISIBLE
    }

    override fun setOptionBarVisibility(visible: Boolean, from: SEToolbarBaseItem<*>?) {
        container?.run {
            val context = this.context
            // The announcement is made before the status is reset below, so closing reads the
            // string for the bar being closed. The section-title selection statuses and None fall
            // through to the generic item-name string.
            announceForAccessibility(
                context?.let {
                    context.getString(
                        if (currentStatus == SEOptionBarStatus.RichTextCtypeText || currentStatus is SEOptionBarStatus.RichTextCtypeSectionTitle) {
                            if (visible) R.string.se_accessbility_btn_toolbar_text_open else R.string.se_accessbility_btn_toolbar_text_cloes
                        } else if (currentStatus == SEOptionBarStatus.TextSelectFontFamily) {
                            if (visible) R.string.se_accessbility_btn_toolbar_richtext_font_family_open else R.string.se_accessbility_btn_toolbar_richtext_font_family_close
                        } else if (currentStatus == SEOptionBarStatus.TextSelectFontSize) {
                            if (visible) R.string.se_accessbility_btn_toolbar_richtext_font_size_open else R.string.se_accessbility_btn_toolbar_richtext_font_size_close
                        } else if (currentStatus == SEOptionBarStatus.TextSelectFontColor) {
                            if (visible) R.string.se_accessbility_btn_toolbar_richtext_font_color_open else R.string.se_accessbility_btn_toolbar_richtext_font_color_close
                        } else if (currentStatus == SEOptionBarStatus.TextSelectFontBgColor) {
                            if (visible) R.string.se_accessbility_btn_toolbar_richtext_font_bg_color_open else R.string.se_accessbility_btn_toolbar_richtext_font_bg_color_close
                        } else {
                            R.string.se_common_item_name
                        }
                    )
                }
            )
        }

        if (visible) {
            container?.visibility = View.VISIBLE
            // The anchor comes from findAnchor, so a bar opened from inside another bar stays
            // positioned against the original toolbar item.
            viewCreator.onParentItemPositionDefined(container?.findViewWithTag("ToolbarOptionsBar"), findAnchor(from))
        } else {
            // Hiding discards every stacked bar and the whole back history.
            container?.visibility = View.GONE
            container?.removeAllViews()
            currentStatus = SEOptionBarStatus.None
            lastStatus = SEOptionBarStatus.None
        }
    }

    @Subscribe(targetEvent = SEToolbarShowRichTextEvent::class)
    fun onReceivedShowRichTextEvent(event: SEToolbarShowRichTextEvent) {
        // isParentSelected() is nullable, and anything but true hides the bar. Without a current
        // text type the event is ignored and nothing changes.
        if (event.isParentSelected() == true) {
            val category = event.currentTextType?.typeCategory ?: return
            val nextStatus: SEOptionBarStatus = if (category.ctype == SETextOptionBarItemRules.TextTypeCategory.SECTION_TITLE.ctype) {
                SEOptionBarStatus.RichTextCtypeSectionTitle(category.layout)
            } else {
                SEOptionBarStatus.RichTextCtypeText
            }

            val cached = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() } ?: event.optionBarItems.also {
                cachedOptionBarItems[nextStatus] = it
            }
            changeVisibleStatus(event.parentItem, nextStatus, cached)
            // Runs after changeVisibleStatus so the accessibility announcement uses the new
            // status.
            setOptionBarVisibility(true, event.parentItem)
            val needBackButton = needBackButton(event)
            viewCreator.setBackButtonVisibility(needBackButton)
            if (needBackButton) {
                // Here back closes the whole option bar and deselects the parent item, instead of
                // popping one level as onClickBackButton does.
                viewCreator.setBackButtonClickListener(null) { _ ->
                    setOptionBarVisibility(false, event.parentItem)
                    event.parentItem.isSelected = false
                }
            }
        } else {
            setOptionBarVisibility(false, event.parentItem)
        }
    }

    @Subscribe(targetEvent = SEToolbarShowFontFamilyEvent::class)
    fun onReceivedShowFontFamilyEvent(event: SEToolbarShowFontFamilyEvent) {
        // Only the ctypes text and sectionTitle map to a status; any other value leaves the bar
        // and history untouched.
        val nextStatus = when (event.ctype) {
            "text" -> SEOptionBarStatus.TextSelectFontFamily
            "sectionTitle" -> SEOptionBarStatus.SectionTitleSelectFontFamily
            else -> null
        }

        nextStatus?. let {
            val cached = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() } ?: event.optionBarItems.also {
                cachedOptionBarItems[nextStatus] = it
            }
            changeVisibleStatus(event.parentItem, nextStatus, cached)
            setOptionBarVisibility(true, event.parentItem)
            val needBackButton = needBackButton(event)
            viewCreator.setBackButtonVisibility(needBackButton)
            if (needBackButton) {
                // The first argument is a string constant that differs per ctype; the click itself
                // pops one level.
                viewCreator.setBackButtonClickListener(
                    when (event.ctype) {
                        "text" -> "rty*f.back"
                        "sectionTitle" -> "rts*f.back"
                        else -> null
                    }
                ) { _ ->
                    onClickBackButton()
                }
            }
        }
    }

    @Subscribe(targetEvent = SEToolbarShowFontSizeEvent::class)
    fun onReceivedShowFontSizeEvent(event: SEToolbarShowFontSizeEvent) {
        // Same flow as the font-family handler, using the font-size statuses.
        val nextStatus = when (event.ctype) {
            "text" -> SEOptionBarStatus.TextSelectFontSize
            "sectionTitle" -> SEOptionBarStatus.SectionTitleSelectFontSize
            else -> null
        }

        nextStatus?. let {
            val cached = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() } ?: event.optionBarItems.also {
                cachedOptionBarItems[nextStatus] = it
            }
            changeVisibleStatus(event.parentItem, nextStatus, cached)
            setOptionBarVisibility(true, event.parentItem)
            val needBackButton = needBackButton(event)
            viewCreator.setBackButtonVisibility(needBackButton)
            if (needBackButton) {
                viewCreator.setBackButtonClickListener(
                    when (event.ctype) {
                        "text" -> "rty*s.back"
                        "sectionTitle" -> "rts*s.back"
                        else -> null
                    }
                ) { _ ->
                    onClickBackButton()
                }
            }
        }
    }

    @Subscribe(targetEvent = SEToolbarShowFontColorEvent::class)
    fun onReceivedShowFontColorEvent(event: SEToolbarShowFontColorEvent) {
        // Same flow as the font-family handler, using the font-color statuses.
        val nextStatus = when (event.ctype) {
            "text" -> SEOptionBarStatus.TextSelectFontColor
            "sectionTitle" -> SEOptionBarStatus.SectionTitleSelectFontColor
            else -> null
        }

        nextStatus?. let {
            val cached = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() } ?: event.optionBarItems.also {
                cachedOptionBarItems[nextStatus] = it
            }
            changeVisibleStatus(event.parentItem, nextStatus, cached)
            setOptionBarVisibility(true, event.parentItem)
            val needBackButton = needBackButton(event)
            viewCreator.setBackButtonVisibility(needBackButton)
            if (needBackButton) {
                viewCreator.setBackButtonClickListener(
                    when (event.ctype) {
                        "text" -> "rty*c.back"
                        "sectionTitle" -> "rts*c.back"
                        else -> null
                    }
                ) { _ ->
                    onClickBackButton()
                }
            }
        }
    }

    @Subscribe(targetEvent = SEToolbarShowFontBgColorEvent::class)
    fun onReceivedShowFontBgColorEvent(event: SEToolbarShowFontBgColorEvent) {
        // Background colour has no section-title status, so only ctype text is handled.
        val nextStatus = when (event.ctype) {
            "text" -> SEOptionBarStatus.TextSelectFontBgColor
            else -> null
        }

        nextStatus?. let {
            val cached = cachedOptionBarItems[nextStatus]?.takeIf { it.isNotEmpty() } ?: event.optionBarItems.also {
                cachedOptionBarItems[nextStatus] = it
            }
            changeVisibleStatus(event.parentItem, nextStatus, cached)
            setOptionBarVisibility(true, event.parentItem)
            val needBackButton = needBackButton(event)
            viewCreator.setBackButtonVisibility(needBackButton)
            if (needBackButton) {
                viewCreator.setBackButtonClickListener(
                    when (event.ctype) {
                        "text" -> "rty*b.back"
                        else -> null
                    }
                ) { _ ->
                    onClickBackButton()
                }
            }
        }
    }

    private fun changeVisibleStatus(from: SEToolbarBaseItem<*>?, newStatus: SEOptionBarStatus, optionBarItems: List<SEToolbarBaseItem<out ToolbarEvent>>) {
        // A None status or an empty list hides the bar, which also clears all views and resets
        // both statuses.
        if (newStatus == SEOptionBarStatus.None || optionBarItems.isEmpty()) {
            setOptionBarVisibility(false, from)
            return
        }

        // Showing the status that is already on top adds nothing, so items are never appended
        // twice to the same bar.
        if (currentStatus == newStatus) return

        // Example: with RichTextCtypeText on top, a font-size event sets lastStatus to
        // RichTextCtypeText and currentStatus to TextSelectFontSize, and a second bar view is
        // appended above the first.
        lastStatus = currentStatus
        currentStatus = newStatus

        maybeAttachOptionBarOnContainer()
        optionBarItems.forEach { item ->
            viewCreator.addItem(item)
            // Each item being shown has its badge cleared if it can carry one.
            if (item is SEToolbarItemBadgePresentable) {
                item.removeBadgeIfNeeded()
            }
        }
    }

    // An item that belongs to the previous option bar keeps the current anchor
    private fun findAnchor(from: SEToolbarBaseItem<*>?): SEToolbarBaseItem<*>? {
        // Example: the Text button opens RichTextCtypeText with the Text button as anchor. A
        // font-size item in that bar then opens TextSelectFontSize, and because that item is in
        // lastStatus's cached list, the anchor stays the Text button. A null from yields null. The
        // result is stored so back navigation can deselect it.
        val anchor = if (from != null && cachedOptionBarItems[lastStatus]?.any { it == from } == true) {
            currentAnchor
        } else {
            from
        }
        currentAnchor = anchor
        return anchor
    }

    private fun needBackButton(event: SEOptionBarProvidable?): Boolean {
        // OVERLAP always shows back. Otherwise back appears only when the triggering event is, by
        // identity, the event of an item in the bar beneath, meaning the bar was opened from
        // another bar. A bar opened straight from the toolbar has lastStatus None, which is never
        // a cache key, so the result is false.
        return when (textOptionBarItemRules.optionBarDisplayType) {
            SETextOptionBarItemRules.SETextOptionBarDisplayType.OVERLAP -> true
            else -> {
                cachedOptionBarItems[lastStatus]?.any { it.event === event } ?: false
            }
        }
    }

    private fun onClickBackButton() {
        // Pops the top bar view, then makes R.id.arrow visible in the bar that is now on top.
        if ((container?.childCount ?: 0) > 0) {
            container?.getChildAt(container!!.childCount - 1)?.removeFromParent()
            container?.getChildAt(container!!.childCount - 1)?.findViewById<View>(R.id.arrow)?.visibility = View.VISIBLE
        }
        // Only one level is remembered, so lastStatus becomes None. If the restored status is also
        // None, no bar remains in the history and the anchor item is deselected.
        currentStatus = lastStatus
        lastStatus = SEOptionBarStatus.None
        if (currentStatus == SEOptionBarStatus.None) {
            currentAnchor?.isSelected = false
        }
    }
}
