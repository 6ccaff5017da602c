/*
 * Checks an image's extension against the supported list in the config; items that are not images
 * always pass. For example, an image with no extensions gives null from firstOrNull, which matches
 * no listed extension, so it fails with IMAGE_NOT_SUPPORTED_EXTENSION. Matching uses equals on the
 * list elements.
 */
package com.navercorp.fennonia.gallerypicker.ui.validator;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import gallery.config.ValidationConfig;

import kotlin.collections.CollectionsKt;

import fennonia.gallery.validation.ItemListValidator;

@StabilityInferred(
        parameters = 1
)
public final class ExtensionValidator implements ItemListValidator {
    @NonNull
    public static final ExtensionValidator INSTANCE;
    public static final int $stable = 0;

    @Override
    @NonNull
    public ValidationResult validate(@NonNull MediaItem item, @NonNull ValidationConfig config) {
        // The null check runs before the item's kind is looked at, so even a video makes validate
        // throw IllegalArgumentException when the list is missing.
        if (config.getSupportedImageExtensions() == null) {
            String message = "set supportedImageExtensions to non-null when use this validator";
            throw new IllegalArgumentException(message.toString());
        } else {
            // Only the first extension of an image is checked against the supported ones
            return item.isImage() && !CollectionsKt.contains((Iterable)config.getSupportedImageExtensions(), CollectionsKt.firstOrNull((Iterable)item.getExtensions())) ? DefaultMediaSelectableValidationFailResult.IMAGE_NOT_SUPPORTED_EXTENSION : ValidationResult.ValidationSuccess.INSTANCE;
        }
    }

    static {
        ExtensionValidator instance = new ExtensionValidator();
        INSTANCE = instance;
    }
}
