/*
 * Maps each resource type and name to an absolute path: color filter and music files under the
 * app's files directory, music waveforms under its cache directory, both in
 * cineditor/resources/typeName/name.
 */
package com.navercorp.cineditor

import android.content.Context
import com.navercorp.cineditor.domain.ResourcePathProvider
import com.navercorp.cineditor.domain.ResourceType

/**
 * getPath return absolute directory + file to save a resource cache file.
 */
class FilePathProvider(
    val context: Context
) : ResourcePathProvider {
    override fun getPath(type: ResourceType, name: String): String {
        return when (type) {
            ResourceType.COLOR_FILTER,
            ResourceType.MUSIC -> {
                context.filesDir.toString() + "/cineditor/resources/${type.typeName}/${name}"
            }
            ResourceType.MUSIC_WAVEFORM -> {
                context.cacheDir.toString() + "/cineditor/resources/${type.typeName}/${name}"
            }
        }
    }
}
