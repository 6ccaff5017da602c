/*
 * Keeps a deprecated icon-based toolbar item that maps its resource IDs onto the base item and
 * holds an optional ImageView reference.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent

@Deprecated(
    message = "Use upper class SEToolbarBaseItem instead",
    replaceWith = ReplaceWith("com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem<T>"),
)
/**
 * The resource values are passed to the base constructor once, so reassigning iconRes, moreIconRes
 * or titleRes later does not change what the base already received.
 */
abstract class SEToolbarLegacyItem<T: ToolbarEvent>(

    /**
     * @DrawableRes 어노테이션이 포함된 리소스 ID를 전달 받는다.
     */
    @DrawableRes var iconRes: Int,
    @DrawableRes var moreIconRes: Int,
    @StringRes val textRes: Int = CommonResources.string.se_common_item_name,
    /**
     * 접근성을 위한 문자열의 StringId 입니다.
     */
    @StringRes var titleRes: Int = CommonResources.string.se_common_item_name,
): SEToolbarBaseItem<T>(iconRes, null, titleRes, null, null, moreIconRes, textRes) {

    /**
     * Starts as null, and nothing in this class assigns it.
     */
    var imageView: ImageView? = null
}
