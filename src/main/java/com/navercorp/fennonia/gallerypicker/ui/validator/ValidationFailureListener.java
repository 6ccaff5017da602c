/*
 * Callback interface that receives one ValidationFailure per onFailure call.
 */
package com.navercorp.fennonia.gallerypicker.ui.validator;

import androidx.annotation.NonNull;

public interface ValidationFailureListener {
    void onFailure(@NonNull ValidationResult.ValidationFailure failure);
}
