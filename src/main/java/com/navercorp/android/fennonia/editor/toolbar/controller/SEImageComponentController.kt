/*
 * Supplies the toolbar and option bar for an image component and keeps their button states in step
 * with the image model. When the model's iconRes is the caption id, only the option bar is filled,
 * with rich-text controls. Otherwise only the toolbar is filled, from the base items plus buttons
 * gated by the image spec, the picker contract, media size and VR360. setToolbarStatus then marks
 * the content mode, alignment, link and tag state from the model. Items are fields created once,
 * so their selection and alignment persist between calls until set again.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.ExcludedNamesRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.ComponentButtonItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.image.SEToolbarImageAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextTranslatorItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode
import gallerypicker.BasePickerContract

/**
 * A non-null pickerContract is what makes the edit button appear. imageSpec gates replacement,
 * content modes and tags. A null richTextRule keeps the translator out of the option bar.
 */
open class SEImageComponentController(
    private val pickerContract: BasePickerContract?,
    private val imageSpec: ImageSpec,
    private val richTextRule: ExcludedNamesRules?,
) : DefaultToolbarController<SEEditorImageViewModel>() {

    val replaceImageItem = ComponentButtonItem(  // 이미지 교체
        EditorResources.drawable.se_toolbar_btn_selector_image_replace,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_replace,
        SEToolbarImageComponentEvent.ButtonType.REPLACE_IMAGE
    )
    private val editImageItem = ComponentButtonItem(  // 이미지 편집
        EditorResources.drawable.se_toolbar_btn_selector_media_edit,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_edit,
        SEToolbarImageComponentEvent.ButtonType.EDIT_IMAGE
    )
    private val normalSizeItem = ComponentButtonItem(  // 원본
        EditorResources.drawable.se_toolbar_btn_selector_media_size_normal,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_original,
        SEToolbarImageComponentEvent.ButtonType.CONTENT_NORMAL
    )
    private val fitSizeItem = ComponentButtonItem(  // 본문 맞춤
        EditorResources.drawable.se_toolbar_btn_selector_media_size_fit,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_fit,
        SEToolbarImageComponentEvent.ButtonType.CONTENT_FIT
    )
    private val extendSizeItem = ComponentButtonItem(  // 본문 꽉 차게
        EditorResources.drawable.se_toolbar_btn_selector_media_size_extend,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_extend,
        SEToolbarImageComponentEvent.ButtonType.CONTENT_EXTEND
    )
    private val imageAlignItem = SEToolbarImageAlignItem(  // 이미지 정렬
        type = SEToolbarImageComponentEvent.ButtonType.ALIGN
    )
    val tagItem = ComponentButtonItem(  // 이미지 태그
        EditorResources.drawable.se_toolbar_btn_selector_image_tag,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_set_tag,
        SEToolbarImageComponentEvent.ButtonType.IMAGE_TAG
    )
    private val linkItem = ComponentButtonItem(  // 이미지 링크
        EditorResources.drawable.se_toolbar_btn_selector_image_link,
        CommonResources.string.se_accessbility_btn_component_toolbar_image_set_link,
        SEToolbarImageComponentEvent.ButtonType.IMAGE_LINK
    )
    /**
     * The three rich-text items are all passed "image" and form the fixed start of the option bar.
     */
    private val richTextAlignItem = SEToolbarRichTextAlignItem("image")

    private val richTextStyleItem = RichTextStyleItem.bold("image")
    private val richTextLinkItem = RichTextFontItem("image")

    /**
     * Lazy, so the translator item is only created if the option bar adds it.
     */
    private val translator by lazy {
        SEToolbarRichTextTranslatorItem()
    }

    /**
     * Built once on first access, so richTextRule is checked only then. The translator is appended
     * only when isExcluded returns true; a null rule counts as false.
     */
    private val optionBarItems: List<SEToolbarBaseItem<ToolbarEvent>> by lazy {
        buildList {
            addAll(listOf(richTextAlignItem, richTextStyleItem, richTextLinkItem))
            if (richTextRule?.isExcluded("image") == true) {
                add(translator)
            }
        }
    }

    override fun getOptionBarItems(model: SEEditorImageViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // Caption mode gets the rich-text option bar and every other iconRes gets an empty one,
        // the reverse of getToolbarItems.
        return when (model.iconRes) {
            EditorResources.id.caption -> optionBarItems
            else -> listOf()
        }
    }

    override fun getToolbarItems(model: SEEditorImageViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // In caption mode the toolbar is empty, which leaves only the option bar.
        if (model.iconRes == EditorResources.id.caption) {
            return listOf()
        }

        val itemList = buildList<SEToolbarBaseItem<ToolbarEvent>> {
            addAll(super.getToolbarItems(model))

            if (imageSpec.isSupportImageReplacement) {
                add(replaceImageItem)
            }
            if (pickerContract != null) {
                add(editImageItem)
            }
            if (imageSpec.isSupportContentMode) {
                // The original-size button is offered only for small media, while fit and extend
                // appear whenever content mode is supported.
                if (model.isSmallMedia()) {
                    add(normalSizeItem)
                }
                add(fitSizeItem)
                add(extendSizeItem)
            }
            if (model.isSmallMedia()) {
                add(imageAlignItem)
            }
            // VR360 images get neither a tag nor a link button. Otherwise link always appears, and
            // tag only when the tag spec supports it. Example: small media, content mode on, null
            // picker, no replacement, tags off and not VR360 gives the base items, then original,
            // fit, extend, align and link.
            if (!model.isVR360) {
                if (imageSpec.imageTagSpec.isSupported) {
                    add(tagItem)
                }
                add(linkItem)
            }
        }

        return itemList
    }

    override fun setToolbarStatus(model: SEEditorImageViewModel) {
        with (model) {
            // When content mode is unsupported, these three items keep whatever selection they
            // last had.
            if (imageSpec.isSupportContentMode) {
                // At most one of the three is selected, since each compares the same
                // getContentMode() result with a different enum value; a value that matches none
                // clears all three. The original-size item is updated even when it was left out of
                // the toolbar.
                normalSizeItem.isSelected = getContentMode() == SEContentMode.NORMAL.value
                fitSizeItem.isSelected = getContentMode() == SEContentMode.FIT.value
                extendSizeItem.isSelected = getContentMode() == SEContentMode.EXTEND.value
            }
            // 이미지 정렬 설정
            imageAlignItem.alignment = SEAlignment.convertFromValueIgnoreCase(getAlignmentValue())
            // A null or empty decoded link clears the link button; any other value selects it.
            linkItem.isSelected = !getDecodedLink().isNullOrEmpty()
            // Likewise, the tag button is selected only when the media tags are neither null nor
            // empty.
            tagItem.isSelected = !getMediaTags().isNullOrEmpty()
        }
    }
}
