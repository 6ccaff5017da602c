/*
 * Drives the document title toolbar. It has a main view with font family, font size and alignment,
 * two sub-lists for picking a font family or size, and a separate set of background image actions.
 * The lists are built once from the custom specs. The status field, set through setItemsStatus and
 * reset by onFocusLeaved, chooses which list the toolbar shows. It also controls whether the back
 * button appears and what gets announced. The back button posts an event on the event bus to
 * return to the main view. setSpanInfo pushes the current span info into every span-aware item in
 * all three lists, whatever the current status.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import android.annotation.SuppressLint
import android.view.View
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarShowDocumentTitleEvent
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTitleImageItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.title.SEToolbarRemoveTitleBackgroundItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarRichTextTitleAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarShowTitleFontFamilyItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarShowTitleFontSizeItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarTitleFontFamilyItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarTitleFontSizeItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.utils.SpanInfo
import io.reactivex.Observable

class SEDocumentTitleToolbarController(
    customSpec: SEEditorCustomSpecs,
    private val eventBus: SEEventBus
) :
    SEBasicToolbarController<SEEditorDocumentTitleViewModel>() {

    /**
     * Built once in init and returned as the same instances by getToolbarItems, so any item state
     * set through setSpanInfo survives between calls.
     */
    private val documentTitleItems: ArrayList<SEToolbarBaseItem<ToolbarEvent>> = arrayListOf()
    private val fontFamilyItems: ArrayList<SEToolbarBaseItem<ToolbarEvent>> = arrayListOf()
    private val fontSizeItems: ArrayList<SEToolbarBaseItem<ToolbarEvent>> = arrayListOf()
    /**
     * Read by setToolbarLayout, setBackBtnBehavior and getToolbarItems. Callers must set it before
     * those run for them to reflect the new view.
     */
    private var status: ToolbarItemsStatus = ToolbarItemsStatus.NONE

    enum class ToolbarItemsStatus {
        NONE,
        FONT_FAMILY,
        FONT_SIZE
    }

    init {
        // Each entry becomes one font size item made from its key and the string form of its
        // value. The items follow the map's iteration order.
        val fontSizeMap = customSpec.fontSizeResource.getFontSizeMap("documentTitle")
        val fontSizeResource = customSpec.fontSizeResource
        // Shared by all font size items; non-string span values are looked up as null
        val fontSizeCodeFromSpanValue: (Any?) -> String = { fontSizeValue ->
            fontSizeResource.getFontSizeCodeFromSpanValue("documentTitle", fontSizeValue as? String)
        }
        // Every size item shares the same conversion lambda, which turns a span value back into a
        // size code for the document title.
        fontSizeMap.forEach {
            fontSizeItems.add(
                SEToolbarTitleFontSizeItem(it.key, it.value.toString(), fontSizeCodeFromSpanValue)
            )
        }

        customSpec.fontFamilyResource.getFontFamilyValues().forEach {
            fontFamilyItems.add(SEToolbarTitleFontFamilyItem(it))
        }

        // The main view always holds these three items in this order: font family, font size,
        // alignment.
        documentTitleItems.add(SEToolbarShowTitleFontFamilyItem(customSpec.fontFamilyResource))
        documentTitleItems.add(SEToolbarShowTitleFontSizeItem(customSpec.textResource))
        documentTitleItems.add(SEToolbarRichTextTitleAlignItem())
    }

    override fun setToolbarLayout(toolbarLayout: View) {
        // The announcement happens only when a sub-list is open. With NONE, nothing is announced.
        when (status) {
            ToolbarItemsStatus.FONT_FAMILY -> {
                toolbarLayout.announceForAccessibility(
                    toolbarLayout.context.getString(R.string.se_accessbility_btn_component_toolbar_document_title_font_family_open)
                )
            }

            ToolbarItemsStatus.FONT_SIZE -> {
                toolbarLayout.announceForAccessibility(
                    toolbarLayout.context.getString(R.string.se_accessbility_btn_component_toolbar_document_title_font_size_open)
                )
            }

            else -> {}
        }
    }

    override fun setBackBtnBehavior(backBtn: View) {
        // The listener is cleared here so a handler left over from a sub-list cannot fire while
        // the button is hidden.
        if (status == ToolbarItemsStatus.NONE) {
            backBtn.visibility = View.GONE
            backBtn.setOnClickListener(null)
        } else {
            backBtn.visibility = View.VISIBLE
            // The when below reads status when the button is clicked, not when the listener is
            // set. So it announces and logs for whichever sub-list is open at that moment.
            backBtn.setOnClickListener {
                // Posted first in every case. The announcement and logging only add to it.
                eventBus.post(SEToolbarShowDocumentTitleEvent())
                when (status) {
                    ToolbarItemsStatus.FONT_FAMILY -> {
                        backBtn.announceForAccessibility(
                            backBtn.context.getString(R.string.se_accessbility_btn_component_toolbar_document_title_font_family_close)
                        )
                        SENClicks.send("rpt.fontback")
                    }

                    ToolbarItemsStatus.FONT_SIZE -> {
                        backBtn.announceForAccessibility(
                            backBtn.context.getString(R.string.se_accessbility_btn_component_toolbar_document_title_font_size_close)
                        )
                        SENClicks.send("rpt.fontsizeback")
                    }

                    else -> {}
                }
            }
        }
        // Set in both branches, including when the button is hidden.
        backBtn.contentDescription =
            backBtn.context.getString(R.string.se_accessbility_btn_toolbar_back)
    }

    override fun onOptionBarControllerCreated(optionBarController: SEComponentOptionBarController) {
        // The title component hides the option bar entirely.
        optionBarController.setOptionBarVisibility(false)
    }

    override fun getToolbarItems(viewModel: SEEditorDocumentTitleViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        // For example, iconRes document_title with status FONT_SIZE returns fontSizeItems. iconRes
        // background with isRemovable false returns an empty list, as does any other iconRes.
        return when (viewModel.iconRes) {
            R.id.document_title -> {
                when (status) {
                    ToolbarItemsStatus.FONT_FAMILY -> fontFamilyItems
                    ToolbarItemsStatus.FONT_SIZE -> fontSizeItems
                    else -> documentTitleItems
                }
            }

            R.id.background -> {
                if (viewModel.isRemovable) {
                    getTitleImageItems(viewModel)
                } else {
                    ArrayList()
                }
            }

            else -> {
                ArrayList()
            }
        }
    }

    override fun setToolbarStatus(viewModel: SEEditorDocumentTitleViewModel) {
    }

    /**
     * After focus is lost, the next document_title request returns the main list and the back
     * button is hidden again.
     */
    override fun onFocusLeaved() {
        status = ToolbarItemsStatus.NONE
    }

    /**
     * This only records the value. Nothing is redrawn until the toolbar asks for items, layout and
     * back button behavior again.
     */
    fun setItemsStatus(status: ToolbarItemsStatus) {
        this.status = status
    }

    /**
     * The subscription is not kept. fromIterable with no scheduler emits synchronously, so every
     * item is checked before this method returns.
     */
    @SuppressLint("CheckResult")
    override fun setSpanInfo(hasPermittedSpan: Boolean, spanInfo: SpanInfo) {
        // All three lists are merged, so sub-list items stay in sync even while they are not
        // shown.
        createSpanAppliableObservable(documentTitleItems).mergeWith(
            createSpanAppliableObservable(
                fontFamilyItems
            )
        )
            .mergeWith(createSpanAppliableObservable(fontSizeItems))
            .subscribe { it.checkSpanInfo(spanInfo) }
    }

    /**
     * Items that do not implement SEToolbarSpanAppliableItem are dropped before the cast, so the
     * cast cannot fail.
     */
    private fun createSpanAppliableObservable(items: List<SEToolbarBaseItem<out ToolbarEvent>>): Observable<SEToolbarSpanAppliableItem> {
        return Observable.fromIterable(items)
            .filter { it is SEToolbarSpanAppliableItem }
            .map { it as SEToolbarSpanAppliableItem }
    }

    /**
     * Built fresh on each call.
     */
    private fun getTitleImageItems(viewModel: SEEditorDocumentTitleViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        /*
         * replace
         * edit
         * delete
         */

        val replaceItem = SEToolbarTitleImageItem(
            R.drawable.se_toolbar_btn_selector_image_replace,
            R.string.se_common_item_name,
            R.string.se_accessbility_btn_component_toolbar_document_title_bg_image_replace,
            SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE
        )

        // The replace and edit items share the same label and differ only in icon, accessibility
        // text and the ButtonType their event carries.
        val editItem = SEToolbarTitleImageItem(
            R.drawable.se_toolbar_btn_selector_media_edit,
            R.string.se_common_item_name,
            R.string.se_accessbility_btn_component_toolbar_document_title_bg_image_edit,
            SEToolbarDocumentTitleImageEvent.ButtonType.EDIT_IMAGE
        )

        // Its event (ToolbarEntry) has the title handler remove the background; the item logs the click.
        val deleteItem = SEToolbarRemoveTitleBackgroundItem()

        return arrayListOf(
            replaceItem,
            editItem,
            deleteItem
        )
    }
}
