/*
 * Opens the external picker only when it can be used, and reports each failure to the listener as
 * an event. prepareMyBoxPickerIntent first checks installation, which may show an install dialog.
 * It then asks MyBoxUtils to build the launch Intent. Either failure sends its own
 * ExternalPickerError and returns null, so callers launch only a non-null result.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.mybox

import android.content.Context
import android.content.Intent
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.ExternalPickerError

/**
 * Open so the image and video handlers can share this check and intent building, each passing its
 * own fileType and size limit from rules.
 */
internal open class MyBoxFeatureHandler(
    val rules: GalleryPickerRules,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : BaseFeatureHandler(listener) {

    private fun reportIntentError() {
        listener?.onFeatureEvent(ExternalPickerError.MyBoxIntentError)
    }

    private fun reportNotInstalledError() {
        listener?.onFeatureEvent(ExternalPickerError.MyBoxNotInstalledError)
    }

    fun prepareMyBoxPickerIntent(
        context: Context,
        fileType: Int,
        attachableCount: Int,
        maxFileSize: Long
    ): Intent? {
        // MyBox 설치 여부 확인
        if (!MyBoxUtils.isMyBoxInstalled(context)) {
            reportNotInstalledError()
            return null
        }

        val intent = MyBoxUtils.myBoxFetcher(
            fileType = fileType,
            maxFileCount = attachableCount,
            maxFileSize = maxFileSize
        )

        // myBoxFetcher returns null when there is no account info or the user id is empty, and
        // that case is reported as an intent error rather than as not installed.
        if (intent == null) {
            reportIntentError()
            return null
        }

        return intent
    }
}
