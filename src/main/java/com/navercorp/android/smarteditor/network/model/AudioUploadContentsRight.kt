/*
 * Holds the user and contents key pair used by audio upload requests and session-key results.
 */
package com.navercorp.android.smarteditor.network.model

data class AudioUploadContentsRight(
    val userKey: String,
    val contentsKey: String
)
