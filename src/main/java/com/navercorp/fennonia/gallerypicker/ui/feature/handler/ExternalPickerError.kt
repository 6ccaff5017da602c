/*
 * Errors for launching the external picker app: one when the app is absent, one when its intent
 * cannot be built.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler

sealed class ExternalPickerError : FeatureError {
    object MyBoxNotInstalledError : ExternalPickerError() {
        override val message: String
            get() = "MyBox is not installed"
    }

    object MyBoxIntentError : ExternalPickerError() {
        override val message: String
            get() = "Error occurred while creating MyBox intent"
    }
}
