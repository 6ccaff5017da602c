/*
 * Click handler usable wherever a () -> Unit is expected: invoking it logs the click, then asks
 * the host to open the camera in video mode.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.logging.nlog.logClick

class CameraVideoMenuAction(
    private val onItemClick: (PickerFeature) -> Unit,
) : () -> Unit {
    override fun invoke() {
        logClick("rli.videocamera")
        onItemClick(PickerFeature.CameraFeature(CameraOption.VIDEO))
    }
}
