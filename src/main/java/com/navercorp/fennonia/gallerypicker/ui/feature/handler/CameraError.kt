/*
 * Defines the single camera failure, raised when the capture file cannot be created.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler

sealed class CameraError : FeatureError {
    object CreateFileError : CameraError() {
        override val message: String
            get() = "Error while creating file path for Camera"
    }
}
