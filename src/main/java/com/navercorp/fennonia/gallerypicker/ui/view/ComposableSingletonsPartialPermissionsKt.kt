/*
 * Provides one shared composable lambda that renders the common setting string as Text, resolving
 * the string during composition.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.navercorp.android.fennonia.commons.R

internal object ComposableSingletonsPartialPermissionsKt {
    val settingButtonText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.se_common_setting),
        )
    }
}
