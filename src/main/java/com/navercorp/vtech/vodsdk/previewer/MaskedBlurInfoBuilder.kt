/*
 * Turns a named subdirectory under a base URI into a MaskedBlurInfo. It lists the image files
 * there and throws IllegalArgumentException when the name is empty or when the directory holds no
 * images.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.filtergraph.ext.effect.animation.filterImageFiles
import com.navercorp.vtech.filtergraph.ext.effect.animation.requireExisting
import java.io.IOException

internal class MaskedBlurInfoBuilder internal constructor(private val resourceDirectory: Uri) {
    var resourceDirectoryName: String = ""

    var sigma: Float = -1f

    var zOrder: Float = -1f

    /**
     * sigma and zOrder are passed through unchecked, so if they are never set the result carries
     * -1f for both.
     */
    @Throws(IOException::class)
    fun build() : MaskedBlurInfo {
        if (resourceDirectoryName.isEmpty()) {
            throw IllegalArgumentException("MaskedBlurInfo.resourceDirectory is empty")
        }

        val targetDirUri = resourceDirectory.buildUpon().appendPath(resourceDirectoryName).build()

        val blurFileUris = filterImageFiles(PrismFileManager.listChildren(targetDirUri))
        if (blurFileUris.isEmpty()) {
            throw IllegalArgumentException("No image file(s) in $targetDirUri")
        }

        // Runs only after the emptiness check, so it always receives at least one URI.
        requireExisting(blurFileUris)

        return MaskedBlurInfo(
            targetDirUri,
            blurFileUris,
            sigma,
            zOrder
        )
    }
}
