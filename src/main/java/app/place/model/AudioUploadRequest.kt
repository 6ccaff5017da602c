/*
 * Request payload pairing cpContentId with the AudioUploadContentsRight for that upload.
 */
package app.place.model

data class AudioUploadRequest(
	val cpContentId: String,
	val right: AudioUploadContentsRight
)
