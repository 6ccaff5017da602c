/*
 * Shows the toast warning that device storage is low, as a suspend extension on SEBaseFragment.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes

internal suspend fun SEBaseFragment.showDeviceLowInStorageToast() {
    showFragmentToastRes(CommonResources.string.se_alert_device_low_in_storage)
}
