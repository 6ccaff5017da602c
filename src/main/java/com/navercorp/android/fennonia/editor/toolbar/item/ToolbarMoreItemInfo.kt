package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * "더보기" 화면에 쓰이는 아이템 구성정보. 더 이상 효과가 없으며 SEToolbarBaseItem 의 속성으로 대체된다.
 * Each value defaults to 0 (Android's null resource ID); the items that still fill the more panel override them.
 */
interface ToolbarMoreItemInfo {
    /**
     * "더보기" 화면에 해당 아이템의 아이콘으로 쓰이는 Drawable 리소스 ID
     */
    @Deprecated("This method is no longer effective and will be removed in the future", ReplaceWith("SEToolbarBaseItem::moreIcon"))
    @get:DrawableRes
    val moreItemIconRes: Int
        get() = 0

    /**
     * "더보기" 화면에 해당 아이템의 설명으로 쓰이는 텍스트 레이블(String)의 리소스 ID
     */
    @Deprecated("This method is no longer effective and will be removed in the future", ReplaceWith("SEToolbarBaseItem::moreLabel"))
    @get:StringRes
    val moreItemDescRes: Int
        get() = 0

    /**
     * 스크린 리더를 위해 해당 아이템이 무엇을 할 수 있는지 선언해주는 문자열의 리소스 ID
     */
    @Deprecated("This method is no longer effective and will be removed in the future", ReplaceWith("SEToolbarBaseItem::contentDescription"))
    @get:StringRes
    val moreItemTalkBackRes: Int
        get() = 0
}
