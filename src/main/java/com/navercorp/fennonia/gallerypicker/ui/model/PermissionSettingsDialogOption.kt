package com.navercorp.fennonia.gallerypicker.ui.model

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R

/**
 * The choices of the limited-access dialog, listed in this order.
 */
enum class PermissionSettingsDialogOption(@StringRes val displayName: Int) {
    SelectMore(R.string.gp_label_select_more_media),
    Settings(R.string.gp_label_permission_settings),
}
