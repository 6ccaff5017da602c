/*
 * Holds an optional list of item-list validators and a failure listener, both left null unless
 * assigned.
 */
package gallery.config;

import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationFailureListener;

import java.util.List;

import fennonia.gallery.validation.ItemListValidator;

@StabilityInferred(parameters = 0)
public class AdditionalMediaValidationRules {
    public static final int $stable = 8;
    /**
     * Public and mutable, so callers can set it directly. The getter returns it as stored, null
     * included.
     */
    @Nullable
    public List<ItemListValidator> validationRules;
    @Nullable
    public ValidationFailureListener validator;

    @Nullable
    public ValidationFailureListener getValidator() {
        return validator;
    }

    @Nullable
    public List<ItemListValidator> getValidationRules() {
        return validationRules;
    }
}
