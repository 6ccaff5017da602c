/*
 * Provides a helper for choosing, from several image URIs, the one whose pixel aspect ratio is
 * nearest a target ratio, and a zOrder field that subclasses fill in. It decodes only image
 * headers, so no pixel data is loaded while comparing.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.graphics.BitmapFactory
import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.filter.engine.Filter
import kotlin.math.abs

/**
 * An abstract class for filter provides given image based on aspect ratio of the render target.
 */
abstract class AspectRatioFilter(
    id: String
) : Filter(id) {
    /**
     * Starts at -1f; LutColorEffectFilter overwrites it from its info when constructed.
     */
    var zOrder = -1f

    /**
     * Returns null for an empty list and returns a single URI without opening it. Otherwise it
     * keeps the URI with the smallest absolute difference between the target and width/height. For
     * example, with a target of 1.78 and images of 1.0 and 1.5, the offsets are 0.78 and 0.28, so
     * the second image wins.
     */
    fun selectClosestUri(uris: List<Uri>, targetAspect: Float): Uri? {
        var resultUri: Uri? = null
        val iterator = uris.iterator()

        if (iterator.hasNext()) {
            resultUri = iterator.next()

            if (iterator.hasNext()) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true

                PrismFileManager.openInputStream(resultUri).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                var resultAspectOffset: Float = targetAspect - (options.outWidth.toFloat() / options.outHeight)
                resultAspectOffset = abs(resultAspectOffset)

                do {
                    val uri = iterator.next()

                    // One Options object is reused, so each decode overwrites outWidth and
                    // outHeight before they are read on the next line.
                    options.inJustDecodeBounds = true
                    PrismFileManager.openInputStream(uri).use { inputStream ->
                        BitmapFactory.decodeStream(inputStream, null, options)
                    }
                    var aspectOffset: Float = targetAspect - (options.outWidth.toFloat() / options.outHeight)
                    aspectOffset = abs(aspectOffset)

                    // The comparison is strictly greater, so on a tie the earlier URI in the list
                    // is kept.
                    if (resultAspectOffset.compareTo(aspectOffset) > 0) {
                        resultAspectOffset = aspectOffset
                        resultUri = uri
                    }
                } while (iterator.hasNext())
            }
        }

        return resultUri
    }
}
