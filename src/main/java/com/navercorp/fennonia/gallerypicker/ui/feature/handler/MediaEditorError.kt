/*
 * Errors raised when a media editor cannot run, each tagged with the editor kind it concerns.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler

import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor

sealed class MediaEditorError : FeatureError {
    /**
     * Carries the editor kind so the message names which editor lacks configuration.
     */
    data class ConfigurationError(
        val kind: MediaEditor,
    ) : MediaEditorError() {
        override val message: String
            get() = "${kind.name} Editor is not configured"
    }

    data class CorruptedFileError(
        val kind : MediaEditor
    ) : MediaEditorError() {
        override val message: String
            get() = "Some files are corrupted."
    }
}
