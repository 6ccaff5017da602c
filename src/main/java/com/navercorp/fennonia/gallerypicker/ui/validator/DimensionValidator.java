/*
 * Rejects media whose recorded pixel width or height is zero or negative. On failure, the result
 * depends on the item's kind, checked in order: image, then video, then UNKNOWN_TYPE_MALFORMED for
 * anything else. The config is not used.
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
public final class DimensionValidator implements ItemListValidator {
    /**
     * One shared instance serves every check, since validate keeps no state.
     */
    @NonNull
    public static final DimensionValidator INSTANCE;
    public static final int $stable = 0;

    @Override
    @NonNull
    public ValidationResult validate(@NonNull MediaItem item, @NonNull ValidationConfig config) {
        return item.getWidthPixels() > 0 && item.getHeightPixels() > 0 ? ValidationResult.ValidationSuccess.INSTANCE : (item.isImage() ? DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED : (item.isVideo() ? DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED : DefaultMediaSelectableValidationFailResult.UNKNOWN_TYPE_MALFORMED));
    }

    static {
        DimensionValidator instance = new DimensionValidator();
        INSTANCE = instance;
    }
}
