package com.navercorp.android.fennonia.editor.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout

/**
 * The chat editor's top bar: its title, cancel (closes without a result) and done, which is
 * enabled while the messages can be attached and returns them.
 */
@Composable
internal fun ChatEditorActivityInitViewContent(activity: ChatEditorActivity) {
    val attachable by activity.viewModel.isAttachable.collectAsStateWithLifecycle()
    GnbLayout(
        LocalGnbStyle.current,
        chatEditorGnbContent,
        { GnbButton(CommonR.string.se_common_cancel) { activity.finish() } },
        { GnbButton(CommonR.string.se_btn_gnb_complete, enabled = attachable) { activity.finishWithResult() } },
    )
}
