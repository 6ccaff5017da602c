package com.navercorp.android.fennonia.editor.imagetag

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

/**
 * Composable 객체 생성을 하나의 객체로 관리하는 싱글톤 객체
 */
internal object ComposableSingletonsImageTagActivity {

    /**
     * Built once and reused, so every caller shares the same lambda instance.
     */
    val lambda: (@Composable () -> Unit) = {
        GnbTitle(R.string.se_text_gnb_title_imagetag)
    }
}
