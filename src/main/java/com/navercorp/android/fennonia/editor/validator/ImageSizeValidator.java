/*
 * Removes image components with any file over the maximum image file size from the attachment
 * limits. All other components are kept in their original order. The result is IMAGE_SIZE_OVERFLOW
 * when anything was removed.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import validation.Validator;

import com.navercorp.android.fennonia.commons.util.ImageInfo;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;

import java.util.List;
import java.util.stream.Collectors;

@StabilityInferred(parameters = 1)
public final class ImageSizeValidator implements Validator {
    public static final int STABILITY = 0;

    @NonNull
    public static final ImageSizeValidator INSTANCE = new ImageSizeValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        long maxFileSize = adapter.getAttachmentLimits().getMaxImageFileSize();

        // Neither the adapter's current contents nor targetPosition matter here; each component is
        // judged on its own.
        List<Component> updatedComponents = components.stream().filter(it -> {
            if (it instanceof ImageInfo) {
                List<Long> imageFileSizes = ((ImageInfo) it).getImageFileSizes();
                // Every file size must be within the inclusive limit. With max 10, sizes [4, 10]
                // pass and [4, 11] fail. An empty size list passes, because allMatch on an empty
                // stream is true.
                return imageFileSizes
                        .stream()
                        .allMatch(fileSize -> fileSize <= maxFileSize);
            }

            // Components without ImageInfo are never filtered by this validator.
            return true;
        }).collect(Collectors.toList());

        return new ValidationResult(
                updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.IMAGE_SIZE_OVERFLOW,
                updatedComponents);
    }
}
