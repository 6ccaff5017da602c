/*
 * Fails a video whose byte size is strictly above the configured video maximum, returning
 * VIDEO_SIZE_OVERFLOW. A size equal to the maximum passes, and items that are not videos always
 * pass.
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
public final class VideoSizeValidator implements ItemListValidator {
    @NonNull
    public static final VideoSizeValidator INSTANCE;
    public static final int $stable = 0;

    @Override
    @NonNull
    public ValidationResult validate(@NonNull MediaItem item, @NonNull ValidationConfig config) {
        // Reads getMaxVideoSizeBytes, separate from the image limit that ImageSizeValidator reads,
        // so images and videos can have different caps.
        return item.isVideo() && item.getSizeBytes() > config.getMaxVideoSizeBytes() ? DefaultMediaSelectableValidationFailResult.VIDEO_SIZE_OVERFLOW : ValidationResult.ValidationSuccess.INSTANCE;
    }

    static {
        VideoSizeValidator instance = new VideoSizeValidator();
        INSTANCE = instance;
    }
}
