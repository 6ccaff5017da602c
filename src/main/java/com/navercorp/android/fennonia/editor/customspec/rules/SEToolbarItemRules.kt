/*
 * Defines which items an editor toolbar shows and in what order, along with open display settings
 * that subclasses may override. getBaseToolbarItems rebuilds the shared items list with twelve
 * default items and then calls onAfterInitItems. In that hook, a subclass can reshape the list
 * with addItem, removeInternalItem and switchInternalItemPosition. Each rebuild clears the same
 * list, so any edits made outside the hook are lost at the next getBaseToolbarItems call.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.SEToolbarItemTooltip
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarFileItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarGalleryItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarInternalItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarLineItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarOgLinkItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarPlacesMapItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarQuotationItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarSpeechItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarStickerItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTemplateItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTopicSearchItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextItem
import com.navercorp.android.fennonia.editor.toolbar.main.SEToolbarMainDisplayType
import com.navercorp.android.fennonia.editor.toolbar.more.SEToolbarMoreDisplayType

/**
 * 에디터 툴바에 노출되는 Gallery, Text 등의 툴바 아이템 구성에 대한 규칙.
 */
open class SEToolbarItemRules(val editorKey: EditorKey) {
    /**
     * Null by default, meaning no tooltip is supplied; subclasses override it to provide one.
     */
    open val toolbarTooltip: SEToolbarItemTooltip?
        get() = null

    open val canExposeNewFeatureBadge: Boolean
        get() = false

    open val mainToolbarDisplayType: SEToolbarMainDisplayType
        get() = SEToolbarMainDisplayType.FIXED_ITEM_COUNT

    open val moreToolbarDisplayType: SEToolbarMoreDisplayType
        get() = SEToolbarMoreDisplayType.GRID_VERTICAL

    open val maxItemCountOnMainToolbar: Int
        get() = 4

    /**
     * getBaseToolbarItems returns this same instance, so a caller holding it sees the list cleared
     * and refilled on the next call.
     */
    internal val items: MutableList<SEToolbarBaseItem<ToolbarEvent>> = mutableListOf()
    /**
     * Sets the default order, with gallery first and speech last; clearing first keeps repeated
     * calls from duplicating items.
     */
    private fun initItems() {
        items.clear()
        items.add(SEToolbarGalleryItem())
        items.add(SEToolbarRichTextItem())
        items.add(SEToolbarAlignItem())
        items.add(SEToolbarStickerItem())
        items.add(SEToolbarQuotationItem())
        items.add(SEToolbarLineItem())
        items.add(SEToolbarPlacesMapItem())
        items.add(SEToolbarOgLinkItem())
        items.add(SEToolbarFileItem())
        items.add(SEToolbarTopicSearchItem())
        items.add(SEToolbarTemplateItem())
        items.add(SEToolbarSpeechItem())
    }

    /**
     * Appends at the end; the item lasts only until the next getBaseToolbarItems call unless it is
     * added from onAfterInitItems.
     */
    fun addItem(item: SEToolbarBaseItem<out ToolbarEvent>) {
        // The cast lets items with any ToolbarEvent subtype share this list.
        items.add(item as SEToolbarBaseItem<ToolbarEvent>)
    }

    /**
     * The reset runs before the hook, so subclass edits apply to a fresh default list.
     */
    open fun getBaseToolbarItems(): MutableList<SEToolbarBaseItem<ToolbarEvent>> {
        initItems()
        onAfterInitItems()
        return items
    }

    /**
     * Removes every SEToolbarInternalItem whose itemType matches; items of other classes are kept,
     * and nothing happens when none match.
     */
    fun removeInternalItem(type: SEToolbarItemType) {
        items.removeAll { baseToolbarItem -> baseToolbarItem is SEToolbarInternalItem && baseToolbarItem.itemType == type }
    }

    /**
     * Only the first match is moved, and position indexes the list after its removal. With twelve
     * items, moving index 0 to position 3 puts it at index 3 among the other eleven. Position 20
     * or -1 makes add throw, and the item is appended instead.
     */
    fun switchInternalItemPosition(type: SEToolbarItemType, position: Int) {
        val internalItemIndex =
            items.indexOfFirst { baseToolbarItem -> baseToolbarItem is SEToolbarInternalItem && baseToolbarItem.itemType == type }
        if (internalItemIndex == -1) {
            return
        }
        val internalItem = items[internalItemIndex]
        items.removeAt(internalItemIndex)
        try {
            items.add(position, internalItem)
        } catch (e: IndexOutOfBoundsException) {
            items.add(internalItem)
        }
    }

    /**
     * Unlike switchInternalItemPosition, this does not catch an out-of-range position, so the
     * exception reaches the caller.
     */
    fun addItem(position: Int, item: SEToolbarBaseItem<out ToolbarEvent>) {
        items.add(position, item as SEToolbarBaseItem<ToolbarEvent>)
    }

    /**
     * Empty hook that getBaseToolbarItems runs right after the defaults are rebuilt.
     */
    open fun onAfterInitItems() {}

    /**
     * Types compared against SEToolbarInternalItem.itemType when removing or moving items.
     */
    enum class SEToolbarItemType {
        // 사진(갤러리 실행)
        GALLERY,

        // 글
        TEXT,

        // 글자정렬
        ALIGN,

        // 스티커
        STICKER,

        // 인용구
        QUOTATION,

        // 선
        LINE,

        // 장소
        PLACE,

        // 외부링크
        LINK,

        MATERIAL,

        // 첨부파일
        FILE,

        // 음성인식
        SPEECH,

        // 맞춤법 검사
        SPELLCHECKER,

        MY_MOMENT,

        // 오디오
        AUDIO,

        // 웹툰
        WEBTOON,

        CHAT,

        // 템플릿
        TEMPLATE,

        // The types the translator, clip and accordion items declare.
        TRANSLATE,
        CLIP,
        ACCORDION,
    }
}
