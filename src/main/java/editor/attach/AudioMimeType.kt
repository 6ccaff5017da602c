package editor.attach

/**
 * Offers audio files of any subtype.
 */
class AudioMimeType : FilePickerResultContract() {
    override fun getMimeType(): String = "audio/*"
}
