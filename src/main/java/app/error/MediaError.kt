/*
 * One media scanning error case; its message embeds the path, showing "null" when absent.
 */
package app.error

sealed class MediaError : ErrorMessage {
    data class MediaScannerError(val mediaPath: String?) : MediaError() {
        override fun getMessage(): String {
            return "Scanning media failed for $mediaPath"
        }
    }
}
