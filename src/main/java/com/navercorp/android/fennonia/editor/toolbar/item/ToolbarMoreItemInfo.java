package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;

import kotlin.ReplaceWith;

/**
 * "더보기" 화면에 쓰이는 아이템 구성정보. 더 이상 효과가 없으며 SEToolbarBaseItem 의 속성으로 대체된다.
 */
public interface ToolbarMoreItemInfo {
    /**
     * "더보기" 화면에 해당 아이템의 아이콘으로 쓰이는 Drawable 리소스 ID 를 얻는다.
     *
     * @return 해당 아이템의 아이콘으로 쓰이는 Drawable 리소스 ID
     */
    @DrawableRes
    @kotlin.Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = @ReplaceWith(
            expression = "SEToolbarBaseItem::moreIcon",
            imports = {}
        )
    )
    int getMoreItemIconRes();
    /**
     * "더보기" 화면에 해당 아이템의 설명으로 쓰이는 텍스트 레이블(String)의 리소스 ID 를 얻는다.
     *
     * @return 설명 텍스트 레이블의 문자열 리소스 ID
     */
    @StringRes
    @kotlin.Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = @ReplaceWith(
            expression = "SEToolbarBaseItem::moreLabel",
            imports = {}
        )
    )
    int getMoreItemDescRes();
    /**
     * 스크린 리더를 위해 해당 아이템이 무엇을 할 수 있는지 선언해주는 문자열의 리소스 ID 를 얻는다.
     *
     * @return 스크린 리더용 문자열 리소스 ID
     */
    @StringRes
    @kotlin.Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = @ReplaceWith(
            expression = "SEToolbarBaseItem::contentDescription",
            imports = {}
        )
    )
    int getMoreItemTalkBackRes();
    /**
     * Static fallbacks for the deprecated getters. Each ignores its item argument, so it accepts
     * null and returns 0 for every item.
     */
    final class ToolbarMoreItemInfoDefaults {
        // 기본값 0 을 리턴한다.
        @kotlin.Deprecated(message = "This method is no longer effective and will be removed in the future",
            replaceWith = @ReplaceWith(
            expression = "SEToolbarBaseItem::moreIcon",
            imports = {}
        ))
        @DrawableRes
        public static int defaultMoreItemIconRes(ToolbarMoreItemInfo item) {
            // 0 is Android's null resource ID, so no drawable can be loaded from it.
            return 0;
        }
        // 기본값 0 을 리턴한다.
        @kotlin.Deprecated(message = "This method is no longer effective and will be removed in the future",
            replaceWith = @ReplaceWith(
            expression = "SEToolbarBaseItem::moreLabel",
            imports = {}
        ))
        @StringRes
        public static int defaultMoreItemDescRes(ToolbarMoreItemInfo item) {
            // 0 names no string resource, so a lookup with it fails instead of yielding an empty
            // label.
            return 0;
        }
        // 기본값 0 을 리턴한다.
        @kotlin.Deprecated(message = "This method is no longer effective and will be removed in the future",
            replaceWith = @ReplaceWith(
            expression = "SEToolbarBaseItem::contentDescription",
            imports = {}
        ))
        @StringRes
        public static int defaultMoreItemTalkBackRes(ToolbarMoreItemInfo item) {
            // Returning 0 supplies no screen-reader text. Callers have to check for 0 before
            // resolving it.
            return 0;
        }
    }
}
