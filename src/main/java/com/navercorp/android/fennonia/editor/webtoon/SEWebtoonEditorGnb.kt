package com.navercorp.android.fennonia.editor.webtoon

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

/**
 * The webtoon editor's app bar: cancel on the start side, the title in the middle, add image and
 * insert on the end side, in the screen theme's gnb style.
 */
@Composable
internal fun SEWebtoonEditorGnb(
    onClickCloseButton: () -> Unit,
    onClickAddImage: () -> Unit,
    onClickInsertButton: () -> Unit,
) {
    GnbLayout(
        style = LocalGnbStyle.current,
        title = { GnbTitle(text = CommonResources.string.se_cartoon_gnb_title) },
        cancelButton = { GnbButton(text = CommonResources.string.se_common_cancel, onClick = onClickCloseButton) },
        doneButton = {
            Row {
                GnbButton(text = CommonResources.string.se_cartoon_gnb_add_image, onClick = onClickAddImage)
                GnbButton(text = CommonResources.string.se_btn_gnb_complete, onClick = onClickInsertButton)
            }
        },
    )
}
