/*
 * Chooses which buttons a video component shows, split by whether its caption is the focused part.
 * When model.iconRes equals R.id.caption, the option bar gets the caption text tools; any other
 * value sends info, size-mode and delete buttons to the main toolbar. Items are created once per
 * controller and reused, so setToolbarStatus changes the selection flags on the same instances
 * that getToolbarItems returns. The size modes shown are filtered twice, by the model's current
 * mode and by the modes the rules allow, and the edit button also needs a gallery contract.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.customspec.rules.ExcludedNamesRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarVideoComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentDeleteItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarVideoComponentInfoItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextTranslatorItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.utils.SEContentMode
import gallerypicker.BaseGalleryContract
import app.editor.state.ToolbarViewModelEvent

/**
 * 동영상 컴포넌트 툴바 컨트롤러
 */
internal open class SEVideoToolbarController(
    private val videoEditorResultContract: BaseGalleryContract?,
    private val videoRules: ContentModeRule,
    private val translatorRules: ExcludedNamesRules?
) : ToolbarController<SEEditorVideoViewModel> {

    /**
     * Holds the last model passed to setToolbarStatus.
     */
    private var viewModel: SEEditorVideoViewModel? = null

    // 동영상 삭제
    private val deleteItem = SEToolbarComponentDeleteItem()

    // 동영상 편집
    private val editVideo = SEToolbarComponentItem(
        R.drawable.se_toolbar_btn_selector_media_edit,
        CommonResources.string.se_accessbility_btn_component_toolbar_video_edit,
        SEToolbarVideoComponentEvent.ButtonType.VIDEO_EDITOR,
    )

    // 동영상 정보
    private val infoVideo: SEToolbarVideoComponentInfoItem = SEToolbarVideoComponentInfoItem()

    // 동영상 원본 모드
    private val contentNormal = SEToolbarComponentItem(
        R.drawable.se_toolbar_btn_selector_media_size_normal,
        CommonResources.string.se_accessbility_btn_component_toolbar_video_original,
        SEToolbarVideoComponentEvent.ButtonType.VIDEO_SIZE_NORMAL,
    )

    // 동영상 꽉차게 모드
    private val contentFit = SEToolbarComponentItem(
        R.drawable.se_toolbar_btn_selector_media_size_fit,
        CommonResources.string.se_accessbility_btn_component_toolbar_video_fit,
        SEToolbarVideoComponentEvent.ButtonType.VIDEO_SIZE_FIT,
    )

    // 동영상 확장 모드
    private val contentExtend = SEToolbarComponentItem(
        R.drawable.se_toolbar_btn_selector_media_size_extend,
        CommonResources.string.se_accessbility_btn_component_toolbar_video_extend,
        SEToolbarVideoComponentEvent.ButtonType.VIDEO_SIZE_FULL,
    )

    // 동영상 캡션
    private val captionAlign: SEToolbarRichTextAlignItem = SEToolbarRichTextAlignItem(VIEW_ID)
    private val captionBold: RichTextStyleItem = RichTextStyleItem.bold(VIEW_ID)
    private val captionLink: RichTextFontItem = RichTextFontItem(VIEW_ID)
    /**
     * The translator item is only constructed if the option-bar list is built and the translator
     * condition below holds.
     */
    private val translatorLazy = lazy { SEToolbarRichTextTranslatorItem() }

    private val translator: SEToolbarRichTextTranslatorItem
        get() = translatorLazy.value

    /**
     * Built on first use and then cached, so translatorRules is consulted once per controller. The
     * order is align, bold, link, then the optional translator.
     */
    private val optionBarItemsLazy: Lazy<List<SEToolbarBaseItem<ToolbarEvent>>> =
        lazy {
            buildList<SEToolbarBaseItem<ToolbarEvent>> {
                addAll(listOf(captionAlign, captionBold, captionLink))

                translatorRules?.apply {
                    // The translator is appended only when translatorRules is present and
                    // isExcluded("video") returns true. A null rule set leaves just the three
                    // caption items.
                    isExcluded(VIEW_ID).takeIf { it }?.let {
                        add(this@SEVideoToolbarController.translator)
                    }
                }
            }
        }

    private fun loadOptionBarItems(): List<SEToolbarBaseItem<ToolbarEvent>> {
        return optionBarItemsLazy.value
    }

    /**
     * Adds the single button for contentMode, and only when the rules list that mode. Example:
     * with appliableContentModes [FIT, EXTEND], NORMAL adds nothing and FIT adds contentFit. A
     * null list adds nothing for any mode.
     */
    fun addContentModeItems(items: MutableList<SEToolbarBaseItem<ToolbarEvent>>, contentMode: SEContentMode) {
        videoRules.appliableContentModes?.let {
            if (!it.contains(contentMode)) return
            if (it.contains(contentMode) && contentMode == SEContentMode.NORMAL) {
                items.add(contentNormal)
            } else if (it.contains(contentMode) && contentMode == SEContentMode.FIT) {
                items.add(contentFit)
            } else if (it.contains(contentMode) && contentMode == SEContentMode.EXTEND) {
                items.add(contentExtend)
            }
        }
    }

    @Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = ReplaceWith("")
    )
    override fun onFocusLeaved() = super.onFocusLeaved()

    override fun getOptionBarItems(model: SEEditorVideoViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        // When the caption is focused the caption tools are shown; any other iconRes leaves the
        // option bar empty.
        return when (model.iconRes) {
            R.id.caption -> loadOptionBarItems()
            else -> emptyList()
        }
    }

    override fun getToolbarItems(model: SEEditorVideoViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        return when (model.iconRes) {
            // With the caption focused the main toolbar stays empty, the reverse of
            // getOptionBarItems.
            R.id.caption -> {
                emptyList()
            }

            else -> {
                // 동영상 삭제 이벤트 설정
                deleteItem.setEvent(ToolbarViewModelEvent(model, false))

                // The delete event is rebound to the current model on every call before this
                // point. The two branches differ only in the leading edit button, which needs
                // non-empty text and a non-null editor contract; both end with delete.
                if (model.text.isNullOrEmpty()) {
                    buildList<SEToolbarBaseItem<ToolbarEvent>> {
                        add(infoVideo)
                        // A video that is not small and is already in a mode other than NORMAL
                        // gets no NORMAL button. Example: contentMode FIT.value with isSmallVideo
                        // false yields info, FIT, EXTEND, delete when the rules allow both. A
                        // NORMAL or small video is offered all three modes.
                        if (SEContentMode.NORMAL.value != model.contentMode && !model.isSmallVideo) {
                            addContentModeItems(this, SEContentMode.FIT)
                            addContentModeItems(this, SEContentMode.EXTEND)
                        } else {
                            addContentModeItems(this, SEContentMode.NORMAL)
                            addContentModeItems(this, SEContentMode.FIT)
                            addContentModeItems(this, SEContentMode.EXTEND)
                        }
                        add(deleteItem)
                    }
                } else {
                    buildList<SEToolbarBaseItem<ToolbarEvent>> {
                        // Without a contract the edit button is left out even though text is
                        // present.
                        if (videoEditorResultContract != null) this.add(editVideo)
                        add(infoVideo)
                        if (SEContentMode.NORMAL.value != model.contentMode && !model.isSmallVideo) {
                            addContentModeItems(this, SEContentMode.FIT)
                            addContentModeItems(this, SEContentMode.EXTEND)
                        } else {
                            addContentModeItems(this, SEContentMode.NORMAL)
                            addContentModeItems(this, SEContentMode.FIT)
                            addContentModeItems(this, SEContentMode.EXTEND)
                        }
                        add(deleteItem)
                    }
                }
            }
        }
    }

    /**
     * Each size button's flag comes from its own equality check against contentMode, so a value
     * that matches no mode clears all three. The flags change only here, not when the list is
     * built.
     */
    override fun setToolbarStatus(viewModel: SEEditorVideoViewModel) {
        this.viewModel = viewModel

        // 컨텐츠 타입
        contentNormal.isSelected = viewModel.contentMode == SEContentMode.NORMAL.value
        contentFit.isSelected = viewModel.contentMode == SEContentMode.FIT.value
        contentExtend.isSelected = viewModel.contentMode == SEContentMode.EXTEND.value
    }

    companion object {
        /**
         * Used as the view id for the caption items and as the key checked against
         * translatorRules.
         */
        private const val VIEW_ID = "video"
    }
}
