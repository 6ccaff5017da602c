/*
 * Picks toolbar and option-bar items for an image strip component, depending on whether the
 * model's iconRes equals the caption id. When it does, the toolbar is empty and the option bar
 * holds align, bold and font items plus an optional translator item. Otherwise the toolbar holds
 * the base controller's items, followed by fit and extend buttons when the spec allows them, and
 * the option bar is empty. Item objects are created once per controller and reused, so
 * setToolbarStatus changes selection on the same instances the list methods return.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.ExcludedNamesRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageStripComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarImageStripComponentItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextTranslatorItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.fennonia.core.utils.SEContentMode

open class SEImageStripComponentController(
    private val rules: ImageSpec,
    private val customRules: ExcludedNamesRules?,
) : DefaultToolbarController<SEEditorImageStripViewModel>() {

    private val fitItem = SEToolbarImageStripComponentItem(
        drawableRes = EditorResources.drawable.se_toolbar_btn_selector_media_size_fit,
        contentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_image_fit,
        btnType = SEToolbarImageStripComponentEvent.ButtonType.CONTENT_FIT,
    )

    private val extendItem = SEToolbarImageStripComponentItem(
        drawableRes = EditorResources.drawable.se_toolbar_btn_selector_media_size_extend,
        contentDescriptionRes = CommonResources.string.se_accessbility_btn_component_toolbar_image_extend,
        btnType = SEToolbarImageStripComponentEvent.ButtonType.CONTENT_EXTEND,
    )

    private val alignItem = SEToolbarRichTextAlignItem("imageStrip")

    private val richTextItem = RichTextStyleItem.bold("imageStrip")

    private val richTextStyleItem = RichTextFontItem("imageStrip")

    /**
     * Created on first access, which happens only when the option bar list is built with the
     * translator included.
     */
    private val translatorItem by lazy {
        SEToolbarRichTextTranslatorItem()
    }

    /**
     * Built once, on first access; the customRules check runs at that moment and its result is
     * kept for the controller's lifetime.
     */
    private val optionBarItemList: List<SEToolbarBaseItem<ToolbarEvent>> by lazy {
        val items = mutableListOf<SEToolbarBaseItem<ToolbarEvent>>().apply {
            addAll(
                listOf(
                    alignItem,
                    richTextItem,
                    richTextStyleItem,
                ),
            )
            // A null customRules makes the comparison false, so the translator is left out; it is
            // added only when isExcluded returns true.
            if (customRules?.isExcluded("imageStrip") == true) {
                add(translatorItem)
            }
        }
        items
    }

    override fun getToolbarItems(model: SEEditorImageStripViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // A caption icon shows option-bar items instead of toolbar items, the inverse of
        // getOptionBarItems below.
        if (model.iconRes == EditorResources.id.caption) {
            return emptyList()
        }

        val items = mutableListOf<SEToolbarBaseItem<ToolbarEvent>>()
        // Base items come first, so fit and extend always follow them.
        items.addAll(super.getToolbarItems(model))
        if (rules.isSupportContentMode) {
            items.add(fitItem)
            items.add(extendItem)
        }
        return items
    }

    /**
     * Both flags are set on every call, even when the content-mode items are not shown; a mode
     * equal to neither the FIT nor the EXTEND value leaves both unselected.
     */
    override fun setToolbarStatus(model: SEEditorImageStripViewModel) {
        fitItem.isSelected = model.getContentMode() == SEContentMode.FIT.value
        extendItem.isSelected = model.getContentMode() == SEContentMode.EXTEND.value
    }

    override fun getOptionBarItems(model: SEEditorImageStripViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        if (model.iconRes == EditorResources.id.caption) {
            return optionBarItemList
        }
        return emptyList()
    }
}
