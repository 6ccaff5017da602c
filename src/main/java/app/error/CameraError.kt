/*
 * One camera error case, whose fixed message reports a failed camera file path creation.
 */
package app.error

sealed class CameraError : ErrorMessage {
    data object CreateFileError : CameraError() {
        override fun getMessage(): String {
            return "Error while creating file path for Camera"
        }
    }
}
