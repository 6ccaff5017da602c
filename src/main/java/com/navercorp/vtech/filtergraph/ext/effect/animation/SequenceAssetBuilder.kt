/*
 * Resolves a sequence asset. It appends the resource directory to the base URI, lists that
 * directory's children and keeps the image files. The files are then wrapped with the URI and
 * speed.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import java.io.IOException

class SequenceAssetBuilder(private val baseUri: Uri) {

    private var resourceDirectory = ""
    private var speed = 1.0

    fun setResourceDirectory(resourceDirectory: String) {
        this.resourceDirectory = resourceDirectory
    }

    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    @Throws(IOException::class)
    fun build(): AnimationItemInfo.SequenceAsset {
        // An empty directory name fails here with IllegalArgumentException before any file access.
        require(resourceDirectory.isNotEmpty()) {
            "SequenceAsset.resourceDirectory is empty"
        }
        val uri = baseUri.buildUpon().appendPath(resourceDirectory).build()

        val files = filterImageFiles(PrismFileManager.listChildren(uri))

        // A directory with no image files also fails with IllegalArgumentException, so a returned
        // asset holds at least one file.
        if (files.isEmpty()) {
            throw IllegalArgumentException("No image files in $uri")
        }

        requireExisting(files)

        return AnimationItemInfo.SequenceAsset(
            uri,
            speed,
            files
        )
    }
}
