/*
 * A single-field immutable value that holds an encode type string.
 */
package com.navercorp.android.fennonia.network.model.video

data class VideoUploadAdditionalInfo(
    val encodeType: String
)
