/*
 * Click handler that logs a camera click event, then asks the caller to start the camera feature
 * in image mode.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.logging.nlog.logClick

class CameraItemClick(
    private val onItemClick: (PickerFeature) -> Unit,
) : () -> Unit {

    override fun invoke() {
        logClick("rli.photocamera")
        onItemClick(PickerFeature.CameraFeature(CameraOption.IMAGE))
    }
}
