/*
 * Holds an optional result giving a contents ID, its upload right and the URL to upload to.
 */
package app.place.model

data class AudioUploadSessionKey(
	val result: AudioUploadSessionKeyResult?
) {
	data class AudioUploadSessionKeyResult(
			val contentsId: String,
			val contentsRight: AudioUploadContentsRight,
			val contentsUploadUrl: String
	)
}
