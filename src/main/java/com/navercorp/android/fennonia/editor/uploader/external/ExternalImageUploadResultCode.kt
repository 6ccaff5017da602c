/*
 * Lists the outcomes of an external image upload: success, an invalid parameter, a missing or
 * unsupported image, or limits reached by session count, session size or image.
 */
package com.navercorp.android.fennonia.editor.uploader.external

enum class ExternalImageUploadResultCode(val value: String) {
    SUCCESS("SUCCESS"),
    INVALID_PARAMETER("INVALID_PARAMETER"),
    NO_ORIGINAL_IMAGE("NO_ORIGINAL_IMAGE"),
    UNSUPPORTED_IMAGE("UNSUPPORTED_IMAGE"),
    LIMITATION_BY_SESSION_COUNT("LIMITATION_BY_SESSION_COUNT"),
    LIMITATION_BY_SESSION_SIZE("LIMITATION_BY_SESSION_SIZE"),
    LIMITATION_BY_IMAGE("LIMITATION_BY_IMAGE"),
}
