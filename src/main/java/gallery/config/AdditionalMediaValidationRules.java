package gallery.config;

import Cl.l_2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationFailureListener;

import java.util.List;

import fennonia.gallery.validation.ItemListValidator;

@StabilityInferred(parameters = 0)
public class AdditionalMediaValidationRules {
    public static final int $stable = 8;
    /**
     * Public and mutable, null until assigned. The getters return these fields as they are, with
     * no copy.
     */
    @l_2
    public List<ItemListValidator> validationRules;
    @l_2
    public ValidationFailureListener validator;

    @l_2
    public ValidationFailureListener getValidator() {
        return validator;
    }

    @l_2
    public List<ItemListValidator> getValidationRules() {
        return validationRules;
    }
}
