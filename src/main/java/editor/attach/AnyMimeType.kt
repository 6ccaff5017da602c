package editor.attach

/**
 * Offers files of every kind: wildcard type and subtype.
 */
class AnyMimeType : FilePickerResultContract() {
    override fun getMimeType(): String = "*/*"
}
