/*
 * Fails an image whose byte size is strictly above the configured image maximum, returning
 * IMAGE_SIZE_OVERFLOW. A size equal to the maximum passes, and items that are not images always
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
public final class ImageSizeValidator implements ItemListValidator {
    /**
     * One shared instance serves every check, since validate keeps no state.
     */
    @NonNull
    public static final ImageSizeValidator INSTANCE;
    public static final int $stable = 0;

    @Override
    @NonNull
    public ValidationResult validate(@NonNull MediaItem item, @NonNull ValidationConfig config) {
        return item.isImage() && item.getSizeBytes() > config.getMaxImageSizeBytes() ? DefaultMediaSelectableValidationFailResult.IMAGE_SIZE_OVERFLOW : ValidationResult.ValidationSuccess.INSTANCE;
    }

    static {
        ImageSizeValidator instance = new ImageSizeValidator();
        INSTANCE = instance;
    }
}
