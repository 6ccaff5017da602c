/*
 * Editor error cases, each carrying a MediaEditor kind; the configuration error puts that kind's
 * name into its message.
 */
package app.error

import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor

sealed class EditorError : ErrorMessage {

    data class ConfigurationError(val kind: MediaEditor) : EditorError() {
        override fun getMessage(): String {
            return "${kind.name} Editor is not configured"
        }
    }

    data class CorruptedFileError(val kind: MediaEditor) : EditorError() {
        override fun getMessage(): String {
            // This message is fixed text, and the stored kind does not appear in it.
            return "Some files are corrupted."
        }
    }
}
