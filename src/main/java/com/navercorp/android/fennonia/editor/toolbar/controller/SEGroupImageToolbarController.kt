/*
 * Supplies toolbar and option bar items for an image group, switching on the model's `iconRes`.
 * When it equals `R.id.caption`, the toolbar is empty and the option bar holds caption text items.
 * Otherwise the option bar is empty and the toolbar holds the base items plus group-image buttons.
 * The picker contract and `imageSpec` decide which buttons appear. Item objects are created once
 * per controller and reused on every call. `setToolbarStatus` then updates the selected state of
 * the fit and extend buttons from the model's content mode.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.ExcludedNamesRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarGroupImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarItemDivider
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextTranslatorItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.fennonia.core.utils.SEContentMode
import gallerypicker.BasePickerContract
import com.navercorp.android.fennonia.editor.toolbar.item.component.groupimage.SEToolbarGroupImageComponentItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.groupimage.SEToolbarGroupImageEditItem

open class SEGroupImageToolbarController(
    private val pickerContract: BasePickerContract?,
    private val imageSpec: ImageSpec,
    private val excludedNamesRules: ExcludedNamesRules?
) : DefaultToolbarController<SEEditorImageGroupViewModel>() {

    /**
     * These instances are shared across every call on this controller, so a selected state set by
     * `setToolbarStatus` stays on the same objects that the item lists return.
     */
    private val imageGroupItem = SEToolbarGroupImageEditItem()
    private val divider = SEToolbarItemDivider()
    private val editButton = SEToolbarGroupImageComponentItem(
        drawableRes = R.drawable.se_toolbar_btn_selector_media_edit,
        contentDescriptionRes = CommonR.string.se_accessbility_btn_component_toolbar_image_edit,
        btnType = SEToolbarGroupImageComponentEvent.ButtonType.GROUP_EDITING_IMAGE,
    )
    private val fitButton = SEToolbarGroupImageComponentItem(
        drawableRes = R.drawable.se_toolbar_btn_selector_media_size_fit,
        contentDescriptionRes = CommonR.string.se_accessbility_btn_component_toolbar_image_fit,
        btnType = SEToolbarGroupImageComponentEvent.ButtonType.GROUP_CONTENT_FIT
    )
    private val extendButton = SEToolbarGroupImageComponentItem(
        drawableRes = R.drawable.se_toolbar_btn_selector_media_size_extend,
        contentDescriptionRes = CommonR.string.se_accessbility_btn_component_toolbar_image_extend,
        btnType = SEToolbarGroupImageComponentEvent.ButtonType.GROUP_CONTENT_EXTEND
    )
    private val alignItem = SEToolbarRichTextAlignItem(
        contentType = "imageGroup",
    )

    private val styleItem =
        RichTextStyleItem.bold("imageGroup")

    private val fontItem = RichTextFontItem("imageGroup")

    /**
     * A `Lazy` kept unwrapped, so the translator item is created only when the option bar list
     * first asks for it.
     */
    private val translator = lazy { SEToolbarRichTextTranslatorItem() }
    /**
     * Built once, on the first caption request. Later calls return the same list even if the rules
     * object's answers change.
     */
    private val optionBarItems by lazy {
        buildList<SEToolbarBaseItem<ToolbarEvent>> {
            addAll(listOf(alignItem, styleItem, fontItem))
            // The translator is appended only when `isExcluded("imageGroup")` returns true. A null
            // rules object gives null, which is not equal to true, so the item is left out.
            if (excludedNamesRules?.isExcluded("imageGroup") == true) {
                add(getTranslatorItem())
            }
        }
    }

    override fun getOptionBarItems(model: SEEditorImageGroupViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // For example, a model whose `iconRes` is `R.id.caption` gets the alignment, bold and font
        // items; any other value gets an empty list.
        return when (model.iconRes) {
            R.id.caption -> optionBarItems
            else -> emptyList()
        }
    }

    override fun getToolbarItems(model: SEEditorImageGroupViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        return when (model.iconRes) {
            // This mirrors `getOptionBarItems`: in caption mode the component toolbar is empty.
            // Each other call builds a new list from the shared item instances.
            R.id.caption -> emptyList()
            else -> buildList<SEToolbarBaseItem<ToolbarEvent>> {
                // The parent's items come first, followed by the group edit item and a divider
                // that are always present.
                addAll(super.getToolbarItems(model))
                add(imageGroupItem)
                add(divider)
                // The edit button appears only when a picker contract was given.
                if (pickerContract != null) {
                    add(editButton)
                }
                // The fit and extend buttons are added or skipped as a pair, based on
                // `imageSpec.isSupportContentMode`.
                if (imageSpec.isSupportContentMode) {
                    add(fitButton)
                    add(extendButton)
                }
            }
        }
    }

    override fun setToolbarStatus(model: SEEditorImageGroupViewModel) {
        with(model) {
            // For example, if the content mode equals `SEContentMode.FIT.value`, fit becomes
            // selected and extend unselected. If the mode matches neither value, both are
            // unselected.
            fitButton.isSelected = getContentMode() == SEContentMode.FIT.value
            extendButton.isSelected = getContentMode() == SEContentMode.EXTEND.value
        }
    }

    /**
     * 변환기 아이템을 반환한다.
     * @return SEToolbarRichTextTranslatorItem
     */
    private fun getTranslatorItem() = translator.value
}
