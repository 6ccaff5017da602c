/*
 * Models a closed set of media kinds, each variant holding one string reference.
 */
package app.media3

sealed interface MediaSource {
    data class Audio(val audioId: String) : MediaSource

    data class File(val fileId: String) : MediaSource

    data class Image(val src: String) : MediaSource

    data class Video(val vid: String) : MediaSource
}
