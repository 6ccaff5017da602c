/*
 * Holds a composable lambda that draws the top title bar with the template toolbar string.
 */
package com.navercorp.android.fennonia.editor.template

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

var `lambda-1`: @Composable (() -> Unit) = {
    GnbTitle(R.string.se_btn_toolbar_template)
}
