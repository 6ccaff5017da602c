package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageStripComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

/**
 * Toolbar 에서, 이미지 스트립의 버튼을 처리하는 아이템입니다.
 * 2가지 타입의 버튼 이벤트가 존재합니다.
 * 각 이벤트에 따른 동작은 @SEToolbarImageStripComponentEvent.ButtonType 을 참고해주세요.
 *
 * 인자 설명
 * @param drawableRes Toolbar 아이템을 구성하는 아이콘 @DrawableRes
 * @param descriptionRes Toolbar 아이템에 대한 문구 @StringRes
 * @param contentDescriptionRes Toolbar 의 접근성에 대한 문구 @StringRes
 * @param btnType 아이템의 타입
 */
open class SEToolbarImageStripComponentItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int = R.string.se_common_item_name,
    @StringRes val contentDescriptionRes: Int,
    btnType: SEToolbarImageStripComponentEvent.ButtonType
) : SEToolbarImageBaseItem<SEToolbarImageStripComponentEvent>(
    drawableRes, drawableRes, descriptionRes, contentDescriptionRes
) {
    /**
     * btnType lives only in the event, and the nclick mapping below reads it back from there.
     */
    override val event = SEToolbarImageStripComponentEvent(btnType)

    @Suppress("DuplicatedCode")
    override val nclickCode: String get() = when(event.btnType) {
        SEToolbarImageStripComponentEvent.ButtonType.CONTENT_FIT -> "rpi*p.fit"
        SEToolbarImageStripComponentEvent.ButtonType.CONTENT_EXTEND -> "rpi*p.over"
    }
}
