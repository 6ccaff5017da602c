/*
 * Exception carrying a message plus one of four ErrorType values that name why an image was
 * refused.
 */
package com.navercorp.android.fennonia.editor.exceptions

class ImageAttachException(msg: String?, val errorType: ErrorType) : Exception(msg) {
    enum class ErrorType {
        NOT_IMAGE_MIMETYPE,
        OVERSIZE,
        NOT_SUPPORTED,
        INVALID_IMAGE
    }
}
