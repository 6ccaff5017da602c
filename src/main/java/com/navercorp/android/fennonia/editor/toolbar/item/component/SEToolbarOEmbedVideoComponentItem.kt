package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarOEmbedVideoComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarImageBaseItem

/**
 * Toolbar 에서, Video 사이즈 조절 버튼을 처리하는 아이템입니다.
 * contentMode("fit", "normal", "extend") 에 따라 nclick 코드가 정해집니다.
 *
 * 인자 설명
 * @param drawableRes Toolbar 아이템을 구성하는 아이콘 @DrawableRes
 * @param descriptionRes Toolbar 아이템에 대한 문구 @StringRes
 * @param contentDescriptionRes Toolbar 의 접근성에 대한 문구 @StringRes
 * @param contentMode 버튼의 타입
 */
open class SEToolbarOEmbedVideoComponentItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val contentDescriptionRes: Int,
    val contentMode: String,
) : SEToolbarImageBaseItem<SEToolbarOEmbedVideoComponentEvent>(
    drawableRes, drawableRes, descriptionRes, contentDescriptionRes
) {
    /**
     * The same contentMode string drives both the event and the nclick code, so both must use the
     * same spelling.
     */
    override val event = SEToolbarOEmbedVideoComponentEvent(contentMode)

    override val nclickCode: String?
        get() {
        // Matching is exact and case-sensitive; any other contentMode, such as "Fit", falls back
        // to the base item's nclick code.
        return when(contentMode) {
            "extend" -> "rpo.over"
            "normal" -> "rpo.small"
            "fit" -> "rpo.fit"
            else -> super.nclickCode
        }
    }
}
