package com.navercorp.fennonia.gallerypicker.ui.validator;

import Nullability.NonNull2;

/**
 * Receives only failures, because ValidationSuccess does not implement ValidationFailure.
 */
public interface ValidationFailureListener {
    void onFailure(@NonNull2 ValidationResult.ValidationFailure failure);
}
