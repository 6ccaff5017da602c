package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules

/**
 * 아이템 타입을 가지는 툴바 아이템.
 */
interface ToolbarItem {
    /**
     * 아이템의 타입
     */
    val itemType: SEToolbarItemRules.SEToolbarItemType
}
