/*
 * Video side of the external picker. prepareMyBoxVideoIntent logs a click and builds the picker
 * Intent with fileType 4 and the video size limit. consumeMyBoxResult forwards the returned file
 * list to the listener. A null result becomes a no-result error tagged with the MYBOX_VIDEO name.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.mybox

import android.content.Context
import android.content.Intent
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick
import com.navercorp.fennonia.gallerypicker.ui.result.GalleryPickerResult

internal class MyBoxVideoFeatureHandler(
    rules: GalleryPickerRules,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : MyBoxFeatureHandler(rules, listener) {

    fun consumeMyBoxResult(data: Intent?) {
        if (data == null) {
            sendNoResultError(ExternalPicker.MYBOX_VIDEO.name)
            return
        }

        val myboxFileResults = MyBoxUtils.getMyBoxFiles(data)

        val resultIntent = Intent()
        // Unlike the image handler, this passes on the whole NCloudFileResult records rather than
        // only their URIs.
        val galleryPickerResult = GalleryPickerResult.MyBoxVideo(myboxFileResults)
        // The result uses the same extra key as the image handler, so receivers tell the two apart
        // by the GalleryPickerResult subtype.
        resultIntent.putExtra("com.navercorp.fennonia.gallerypicker.ui.result", galleryPickerResult)
        listener?.onFeatureResult(resultIntent)
    }

    fun prepareMyBoxVideoIntent(
        context: Context,
        attachableCount: Int
    ): Intent? {
        sendNClick("rli*o.ncloudvideo")
        // Null comes back when the app is unavailable or no Intent could be built, and in both
        // cases the error has already been reported.
        return prepareMyBoxPickerIntent(
            context = context,
            fileType = 4,
            attachableCount = attachableCount,
            maxFileSize = rules.maxVideoFileSize
        )
    }
}
