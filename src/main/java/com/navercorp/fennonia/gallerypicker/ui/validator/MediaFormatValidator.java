/*
 * Fails media that MediaItem.Companion.isWellFormed rejects, choosing the failure by kind in the
 * same order as DimensionValidator: image, then video, then unknown. The config is not used.
 */
package com.navercorp.fennonia.gallerypicker.ui.validator;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import gallery.config.ValidationConfig;

import fennonia.gallery.validation.ItemListValidator;

@StabilityInferred(
        parameters = 1
)
public final class MediaFormatValidator implements ItemListValidator {
    @NonNull
    public static final MediaFormatValidator INSTANCE;
    public static final int $stable = 0;

    @Override
    @NonNull
    public ValidationResult validate(@NonNull MediaItem item, @NonNull ValidationConfig config) {
        // isWellFormed alone decides what counts as well formed; this line only chooses which
        // failure constant to return.
        return MediaItem.Companion.isWellFormed(item) ? ValidationResult.ValidationSuccess.INSTANCE : (item.isImage() ? DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED : (item.isVideo() ? DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED : DefaultMediaSelectableValidationFailResult.UNKNOWN_TYPE_MALFORMED));
    }

    static {
        MediaFormatValidator instance = new MediaFormatValidator();
        INSTANCE = instance;
    }
}
