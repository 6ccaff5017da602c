/*
 * Drops components whose image extension is not in the set allowed by the adapter's attachment
 * limits. ExtensionFilter does the filtering. This validator only reads the allowed set and maps a
 * shorter result list to IMAGE_NOT_SUPPORTED_EXTENSION, and an unchanged list to NoFailure.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import app.editor.validation.Validator2;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode.NoFailure;
import app.talreto.TalreTo;

import com.navercorp.android.fennonia.commons.util.ExtensionFilter;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;

import java.util.List;
import java.util.Set;

@StabilityInferred(parameters = 1)
public final class ImageExtensionValidator implements Validator2 {
    public static final int STABILITY = 0;

    @NonNull
    public static final ImageExtensionValidator INSTANCE = new ImageExtensionValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        // Unlike the count validators, this one never reads targetPosition, so the document's
        // existing content does not affect the outcome.
        Set<TalreTo> supportedImageExtensions = adapter.getAttachmentLimits().getSupportedImageExtensions();

        List<? extends Component> updatedComponents = ExtensionFilter.instance.filterByExtensions(supportedImageExtensions, components);

        // A list with every component accepted yields NoFailure, with all components kept in the
        // result.
        return new ValidationResult(
                updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.IMAGE_NOT_SUPPORTED_EXTENSION,
                updatedComponents);
    }
}
