package com.navercorp.fennonia.gallerypicker.ui.validator

/**
 * Why the picker's own validators refuse an item. The screens map each value to its message.
 */
enum class DefaultMediaSelectableValidationFailResult : ValidationResult.ValidationFailure {
    IMAGE_MALFORMED,
    VIDEO_MALFORMED,
    UNKNOWN_TYPE_MALFORMED,
    IMAGE_SIZE_OVERFLOW,
    VIDEO_SIZE_OVERFLOW,
    IMAGE_NOT_SUPPORTED_EXTENSION,
    NO_MORE_SELECTABLE,
}
