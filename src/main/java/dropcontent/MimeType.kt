package dropcontent

sealed class MimeType(
    val mimeType: String,
) {
    /**
     * Marker shared by Image2 and Video, so both can be handled as visual media.
     */
    sealed interface Visual
    sealed class Text(mimeType: String) : MimeType(mimeType) {
        data object AnyText : Text("text/*") {
            override fun toString(): String = "Any"
        }
    }

    /**
     * A mime type for any matched audio content with any specific sub type.
     */
    sealed class Audio(mimeType: String) : MimeType(mimeType) {
        data object AnyAudio : Audio("audio/*") {
            override fun toString(): String = "Any"
        }
    }

    /**
     * A mime type for any matched generic content with any specific sub type.
     */
    sealed class Generic(mimeType: String) : MimeType(mimeType) {
        data object AnyMime : Generic("*/*") {
            override fun toString(): String = "Any"
        }
    }
    sealed class Image2(mimeType: String) : MimeType(mimeType), Visual {
        object AnyImage : Image2("image/*")
        object GifImage : Image2("image/gif")
    }
    sealed class Video(mimeType: String) : MimeType(mimeType), Visual {
        object AnyVideo : Video("video/*")
    }
}
