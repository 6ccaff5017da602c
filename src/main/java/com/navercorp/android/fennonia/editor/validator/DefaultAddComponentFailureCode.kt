package com.navercorp.android.fennonia.editor.validator

/**
 * The editor's own reasons for cutting an add short: a component type the editor excludes, an
 * image format it does not take, and the size and count limits of the attachment rules.
 */
enum class DefaultAddComponentFailureCode : AddComponentFailureCode {
    CONTAINS_EXCLUDED_COMPONENT,
    IMAGE_NOT_SUPPORTED_EXTENSION,
    IMAGE_SIZE_OVERFLOW,
    IMAGE_COUNT_OVERFLOW,
    VIDEO_SIZE_OVERFLOW,
    VIDEO_COUNT_OVERFLOW,
    FILE_SIZE_OVERFLOW,
    FILE_COUNT_OVERFLOW,
    AUDIO_SIZE_OVERFLOW,
    AUDIO_COUNT_OVERFLOW,
    TOTAL_FILE_SIZE_OVERFLOW,
    TOTAL_AUDIO_SIZE_OVERFLOW,
}
