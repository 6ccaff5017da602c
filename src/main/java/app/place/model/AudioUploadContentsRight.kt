/*
 * Holds the user key and contents key pair for an audio upload.
 */
package app.place.model

data class AudioUploadContentsRight(
        val userKey: String,
        val contentsKey: String
)
