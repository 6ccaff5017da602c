/*
 * Turns a named subdirectory under a base URI into a LutColorFilterInfo. It lists the image files
 * there and throws IllegalArgumentException when the name is empty or when the directory holds no
 * images.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.filtergraph.ext.effect.animation.filterImageFiles
import com.navercorp.vtech.filtergraph.ext.effect.animation.requireExisting
import java.io.IOException

internal class LutColorFilterInfoBuilder internal constructor(private val resourceDirectory: Uri) {
    var resourceDirectoryName: String = ""

    var intensity: Float = -1f

    var zOrder: Float = -1f

    /**
     * intensity and zOrder are passed through unchecked, so if they are never set the resulting
     * info carries -1f for both.
     */
    @Throws(IOException::class)
    fun build() : LutColorFilterInfo {
        if (resourceDirectoryName.isEmpty()) {
            throw IllegalArgumentException("MaskedBlurInfo.resourceDirectory is empty")
        }

        // The name is appended as one path segment, so a base ending in luts with the name warm
        // resolves to luts/warm.
        val targetDirUri = resourceDirectory.buildUpon().appendPath(resourceDirectoryName).build()

        val colorFilterFileUris = filterImageFiles(PrismFileManager.listChildren(targetDirUri))
        if (colorFilterFileUris.isEmpty()) {
            throw IllegalArgumentException("No image file(s) in $targetDirUri")
        }

        // Runs only after the emptiness check, so it always receives at least one URI.
        requireExisting(colorFilterFileUris)

        return LutColorFilterInfo(
            targetDirUri,
            colorFilterFileUris,
            intensity,
            zOrder
        )
    }
}
