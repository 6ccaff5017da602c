/*
 * Errors shared by all features, raised through the base handler's send methods.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler

sealed class CommonError : FeatureError {
    /**
     * A null path is kept and appears as the text null in the message.
     */
    data class MediaScannerError(val mediaPath: String?) : CommonError() {
        override val message: String
            get() = "Scanning media failed for $mediaPath"
    }

    data class NoResultError(val feature: String) : CommonError() {
        override val message: String
            get() = "No result generated for the feature $feature"
    }
}
