/*
 * Shows the shared GNB title composable with the location title string resource as its text.
 */
package com.navercorp.android.fennonia.editor.placesmap

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

/**
 * 위치 검색 실행 화면의 GNB 타이틀.
 */
@Composable
internal fun GnbLocationTitle() {
  GnbTitle(
    text = com.navercorp.android.fennonia.commons.R.string.se_text_gnb_title_location
  )
}
