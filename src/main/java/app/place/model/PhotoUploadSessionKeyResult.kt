/*
 * Data holder wrapping one non-null session key string as its only field.
 */
package app.place.model

data class PhotoUploadSessionKeyResult(
    val sessionKey: String
)
