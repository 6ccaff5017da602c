/*
 * Builds and caches, per text type, the mutable list of option-bar items shown while editing text,
 * and lets subclasses or callers reorder, remove or insert items in it. Each of the textType,
 * sectionTitleType and quotationType getters fills the shared textTypes map on first read and then
 * calls its onAfterInit hook once, so a subclass can adjust the fresh list there. The edit methods
 * only touch lists already in the map, so the matching getter must have run before they have any
 * effect. getTextTypeBy routes a ctype string to one of these getters. Resources come lazily from
 * the custom specs registered under the editor key.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextBackgroundColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextFontColorResource
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarItemDivider
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextLinkItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextQuotationItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextSelectTypeItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontBgColorOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontColorOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontFamilyOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontSizeOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem

/**
 * 텍스트 타입에 맞는 옵션바 아이템 목록을 리턴한다.
 * 에디터 별 커스텀 아이템을 적용하기 위해서는 서브클래스에서 getter를 override 한다.
 */
open class SETextOptionBarItemRules(
    editorKey: EditorKey
) {
    /**
     * Describes one text type: a string resource for its display name plus the ctype, layout and
     * nclick strings it carries.
     */
    interface ITextTypeCategory {
        @get:StringRes val typeNameRes: Int
        val nclick: String
        val ctype: String
        val layout: String
    }

    /**
     * ITextTypeCategory 인터페이스를 상속하는 서브클래스를 내부에 선언하고 외부에서 정의한 값을 사용하고 싶다면
     * SETextOptionBarItemRules.getTextTypeCategories 함수를 override 하여 내부 & 외부의 ITextTypeCategories 를 조합한다.
     * ex)
     * override fun getTextTypeCategories(): List<ITextTypeCategory> {
     *      return listOf(ExternalTextTypeCategory.EXTERNAL_TYPE) + super.getTextTypeCategories()
     * }
     */
    enum class TextTypeCategory(
        @StringRes override val typeNameRes: Int,
        override val ctype: String,
        override val layout: String,
        override val nclick: String
    ) : ITextTypeCategory {
        TEXT(
            R.string.se_btn_toolbar_text_main_type, "text", "default", "rtb.body"
        ),
        SECTION_TITLE(
            R.string.se_btn_toolbar_text_subtitle_type, "sectionTitle", "default", "rtb.subtitle"
        ),
        QUOTATION(
            R.string.se_btn_toolbar_text_quote_type, "quotation", "default", "rtb.quotation"
        ),
    }

    /**
     * The list is held by reference in textTypes, so edits made through the methods below are seen
     * by anyone holding this TextType.
     */
    data class TextType(
        val typeCategory: ITextTypeCategory,
        var optionBarItems: MutableList<SEToolbarBaseItem<ToolbarEvent>>
    )

    /**
     * Items are matched by comparing this value by identity with the itemType of items that are
     * SEOptionBarInternalItem; other items are never matched.
     */
    enum class SETextOptionBarItemType {
        SELECT_TEXT_TYPE, //텍스트 타입 변경
        SHOW_FONT_FAMILY, //글꼴화면 전환.
        SHOW_FONT_SIZE, //글자크기 화면 전환.
        ALIGN, //정렬화면 전환.
        BOLD, //볼드체 변경.
        CHANGE_TEXT_TO_QUOTATION, // 텍스트를 인용구로 변경
        ITALIC, //이탤릭체 변경.
        UNDERLINE, //밑줄 변경.
        SHOW_FONT_COLOR, //글자색화면 전환.
        SHOW_FONT_BG_COLOR, //글자 배경색화면 전환.
        TEXT_LIST,
        TEXT_LINK, //링크 편집화면 전환.
        STRIKE, //취소선 변경.
        TRANSLATOR, // the translator item's type
    }

    /**
     * Looked up only on first access, not at construction, so the registry must hold custom specs
     * for editorKey by the time any item list is first built; the resource properties below chain
     * off it lazily as well.
     */
    val customSpec: SEEditorCustomSpecs by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey)
    }
    val fontSizeResource: SEEditorFontSizeResource by lazy {
        customSpec.fontSizeResource
    }
    val fontFamilyResource: EditorFontFamilyResource by lazy {
        customSpec.fontFamilyResource
    }
    val fontColorResource: SEEditorTextFontColorResource by lazy {
        customSpec.fontColorResource
    }
    /**
     * Used only by the background-colour item of the plain text list.
     */
    private val backgroundColorResource: SEEditorTextBackgroundColorResource by lazy {
        customSpec.backgroundColorResource
    }

    /**
     * 텍스트 옵션바 아이템을 어떤 타입으로 보여줄지 정함
     */
    enum class SETextOptionBarDisplayType {
        BAR, POPUP, OVERLAP
    }

    /**
     * BAR unless a subclass overrides the getter.
     */
    open val optionBarDisplayType: SETextOptionBarDisplayType
        get() = SETextOptionBarDisplayType.BAR

    /**
     * Every select-type item is given this list, so an override that adds outside categories
     * changes the choices offered there.
     */
    open fun getTextTypeCategories(): List<ITextTypeCategory> = TextTypeCategory.entries

    /**
     * Cache keyed by category. Entries are added only by the three getters below and never removed
     * here, so each list is built at most once per instance and later edits persist.
     */
    val textTypes: MutableMap<ITextTypeCategory, TextType> = mutableMapOf()

    /**
     * Chooses by ctype alone; layout is not used here. Example: ctype "quotation" returns
     * quotationType, building it on the first call, while an unknown ctype returns null. Outside
     * categories need an override to be found.
     */
    open fun getTextTypeBy(ctype: String, layout: String): TextType? {
        return when (ctype) {
            TextTypeCategory.QUOTATION.ctype -> quotationType
            TextTypeCategory.TEXT.ctype -> textType
            TextTypeCategory.SECTION_TITLE.ctype -> sectionTitleType
            else -> null
        }
    }

    /**
     * Runs right after the text list is stored in textTypes, so an override can call
     * switchInternalItemPosition, removeInternalItem or addItem with TextTypeCategory.TEXT and
     * reach the new list. Reading textType inside the hook returns the cached entry instead of
     * building again.
     */
    open fun onAfterInitTextOptionBarItems() {}

    open val textType: TextType?
        get() {
        val typeCategory = TextTypeCategory.TEXT

        // This check makes the build and the hook happen once; later reads return the cached entry
        // with any edits.
        if (textTypes.containsKey(typeCategory).not()) {
            textTypes[typeCategory] = TextType(
                typeCategory,
                mutableListOf(
                    SEToolbarRichTextSelectTypeItem(
                        typeCategory,
                        getTextTypeCategories()
                    ),
                    SEToolbarItemDivider(),
                    SEToolbarShowFontFamilyOptionBarItem(typeCategory.ctype, fontFamilyResource),
                    SEToolbarShowFontSizeOptionBarItem(typeCategory.ctype, customSpec.textResource),
                    SEToolbarRichTextAlignItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createBoldStyleItem(typeCategory.ctype),
                    SEToolbarRichTextQuotationItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createItalicStyleItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createUnderlineStyleItem(typeCategory.ctype),
                    SEToolbarShowFontColorOptionBarItem(typeCategory.ctype, fontColorResource),
                    SEToolbarShowFontBgColorOptionBarItem(
                        typeCategory.ctype,
                        backgroundColorResource
                    ),
                    SEToolbarRichTextLinkItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createStrikeStyleItem(typeCategory.ctype),
                )
            )

            onAfterInitTextOptionBarItems()
        }

        // Read back from the map, so if the hook stored a different TextType under this key, that
        // one is returned.
        return textTypes[typeCategory]
    }

    open fun onAfterInitSectionTitleOptionBarItems() {}

    /**
     * Same build-once pattern as textType, with a shorter list: no background colour, link or
     * strike items.
     */
    open val sectionTitleType: TextType?
        get() {
        val typeCategory = TextTypeCategory.SECTION_TITLE
        if (textTypes.containsKey(typeCategory).not()) {
            textTypes[typeCategory] = TextType(
                typeCategory,
                mutableListOf(
                    SEToolbarRichTextSelectTypeItem(
                        typeCategory,
                        getTextTypeCategories()
                    ),
                    SEToolbarItemDivider(),
                    SEToolbarShowFontFamilyOptionBarItem(typeCategory.ctype, fontFamilyResource),
                    SEToolbarShowFontSizeOptionBarItem(typeCategory.ctype, customSpec.textResource),
                    SEToolbarRichTextAlignItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createBoldStyleItem(typeCategory.ctype),
                    SEToolbarRichTextQuotationItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createItalicStyleItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createUnderlineStyleItem(typeCategory.ctype),
                    SEToolbarShowFontColorOptionBarItem(typeCategory.ctype, fontColorResource),
                )
            )

            onAfterInitSectionTitleOptionBarItems()
        }
        return textTypes[typeCategory]
    }

    open fun onAfterInitQuotationOptionBarItems() {}

    /**
     * Same build-once pattern; this list has no font family, align, quotation, background colour,
     * link or strike items.
     */
    open val quotationType: TextType?
        get() {
        val typeCategory = TextTypeCategory.QUOTATION
        if (textTypes.containsKey(typeCategory).not()) {
            textTypes[typeCategory] = TextType(
                typeCategory,
                mutableListOf(
                    SEToolbarRichTextSelectTypeItem(
                        typeCategory,
                        getTextTypeCategories()
                    ),
                    SEToolbarItemDivider(),
                    SEToolbarShowFontSizeOptionBarItem(typeCategory.ctype, customSpec.textResource),
                    SEToolbarRichTextStyleItem.createBoldStyleItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createItalicStyleItem(typeCategory.ctype),
                    SEToolbarRichTextStyleItem.createUnderlineStyleItem(typeCategory.ctype),
                    SEToolbarShowFontColorOptionBarItem(typeCategory.ctype, fontColorResource),
                )
            )

            onAfterInitQuotationOptionBarItems()
        }
        return textTypes[typeCategory]
    }

    /**
     * Moves the first matching item; position counts in the list after the item has been taken
     * out. Example: [A, B, C] moving A to 2 removes A to give [B, C], then inserts at 2 to give
     * [B, C, A]. position must lie within 0 to the shortened size, or add throws
     * IndexOutOfBoundsException.
     */
    fun switchInternalItemPosition(
        category: TextTypeCategory,
        type: SETextOptionBarItemType,
        position: Int
    ) {
        // Does nothing if this category's list has not been built yet.
        val optionBarItems = textTypes[category]?.optionBarItems ?: return
        val index = optionBarItems.indexOfFirst {
            (it as? SEOptionBarInternalItem)?.itemType === type
        }

        if (index != -1) {
            optionBarItems.removeAt(index).also {
                optionBarItems.add(position, it)
            }
        }
    }

    /**
     * Removes every matching item, not only the first; does nothing if the list is not built or
     * nothing matches.
     */
    fun removeInternalItem(category: TextTypeCategory, type: SETextOptionBarItemType) {
        textTypes[category]?.optionBarItems?.removeAll {
            (it as? SEOptionBarInternalItem)?.itemType === type
        }
    }

    /**
     * position is capped at the list size, so a large value appends: 99 on a five-item list
     * inserts at 5. A negative position still makes add throw IndexOutOfBoundsException.
     */
    fun addItem(
        category: TextTypeCategory,
        position: Int,
        item: SEToolbarBaseItem<ToolbarEvent>
    ) {
        val optionBarItems = textTypes[category]?.optionBarItems ?: return
        optionBarItems.add(position.coerceAtMost(optionBarItems.size), item)
    }
}
