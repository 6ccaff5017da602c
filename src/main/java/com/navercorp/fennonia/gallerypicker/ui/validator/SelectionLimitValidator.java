/*
 * Refuses a new selection once the number already selected has reached the configured limit,
 * returning NO_MORE_SELECTABLE; the item itself is not looked at.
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
public final class SelectionLimitValidator implements ItemListValidator {
    @NonNull
    public static final SelectionLimitValidator INSTANCE;
    public static final int $stable = 0;

    // A limit of one replaces the current selection, so it never runs out
    @Override
    @NonNull
    public ValidationResult validate(@NonNull MediaItem item, @NonNull ValidationConfig config) {
        // With a limit of 5, a count of 4 passes and a count of 5 fails. A limit of 0 fails even
        // when nothing is selected, because 0 >= 0.
        return config.getSelectionLimit() != 1 && config.getSelectedCount() >= config.getSelectionLimit() ? DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE : ValidationResult.ValidationSuccess.INSTANCE;
    }

    static {
        SelectionLimitValidator instance = new SelectionLimitValidator();
        INSTANCE = instance;
    }
}
