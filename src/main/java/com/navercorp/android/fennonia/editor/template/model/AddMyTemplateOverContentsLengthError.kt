/*
 * An IllegalArgumentException with a message, plus a fixed error code string in its companion.
 */
package com.navercorp.android.fennonia.editor.template.model

class AddMyTemplateOverContentsLengthError(message: String?) : IllegalArgumentException(message) {
    companion object {
        const val ERROR_CODE = "over_max_contents_length"
    }
}
