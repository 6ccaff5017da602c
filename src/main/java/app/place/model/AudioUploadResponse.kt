/*
 * Carries a message plus an optional result whose nested source holds the audioId.
 */
package app.place.model

data class AudioUploadResponse(
	val message: String,
	val result: AudioUploadResult?
) {
	data class AudioUploadResult(
		val source: AudioUploadSource
	) {
		data class AudioUploadSource(
			val audioId: String
		)
	}
}
