package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

/**
 * Toolbar 에서, 이미지 component 를 처리하는 아이템입니다.
 * 각 이벤트에 따른 동작은 @SEToolbarImageComponentEvent.ButtonType 을 참고해주세요.
 *
 * 인자 설명
 * @param drawableRes Toolbar 아이템을 구성하는 아이콘 @DrawableRes
 * @param descriptionRes Toolbar 아이템에 대한 문구 @StringRes
 * @param contentDescriptionRes Toolbar 의 접근성에 대한 문구 @StringRes
 * @param btnType 아이템의 타입
 */
open class SEToolbarImageComponentItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int = R.string.se_common_item_name,
    @StringRes val contentDescriptionRes: Int,
    btnType: SEToolbarImageComponentEvent.ButtonType
) : SEToolbarImageBaseItem<SEToolbarImageComponentEvent>(
    drawableRes, drawableRes, descriptionRes, contentDescriptionRes
) {
    /**
     * btnType is not kept as a property; it is reachable only through this event.
     */
    override val event = SEToolbarImageComponentEvent(btnType)
}
