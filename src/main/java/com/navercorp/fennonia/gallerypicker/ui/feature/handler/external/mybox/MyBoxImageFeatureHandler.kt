/*
 * Image side of the external picker. prepareMyBoxImageIntent logs a click and builds the launch
 * Intent with the image size limit. consumeMyBoxResult later turns the Intent the picker returns
 * into a GalleryPickerResult for the listener. A null result is reported as a no-result error
 * tagged with the MYBOX_PHOTO name.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.mybox

import android.content.Context
import android.content.Intent
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick
import com.navercorp.fennonia.gallerypicker.ui.result.GalleryPickerResult

internal class MyBoxImageFeatureHandler(
    rules: GalleryPickerRules,
    listener: SEGalleryPickerFeatureHelper.Listener?
) : MyBoxFeatureHandler(rules, listener) {

    fun consumeMyBoxResult(data: Intent?) {
        if (data == null) {
            sendNoResultError(ExternalPicker.MYBOX_PHOTO.name)
            return
        }

        val myboxFileResults = MyBoxUtils.getMyBoxFiles(data)
        // Only each file's URI is kept, whereas the video handler passes on the whole file
        // records.
        val urlList = myboxFileResults.map { it.fileUri }

        val resultIntent = Intent()
        val galleryPickerResult = GalleryPickerResult.MyBoxImage(urlList)
        resultIntent.putExtra("com.navercorp.fennonia.gallerypicker.ui.result", galleryPickerResult)
        listener?.onFeatureResult(resultIntent)
    }

    fun prepareMyBoxImageIntent(
        context: Context,
        attachableCount: Int
    ): Intent? {
        // The click is logged before the install check, so it is sent even when the picker cannot
        // open.
        sendNClick("rli*o.ncloudphoto")
        return prepareMyBoxPickerIntent(
            context = context,
            fileType = 1,
            attachableCount = attachableCount,
            maxFileSize = rules.maxImageFileSize
        )
    }
}
