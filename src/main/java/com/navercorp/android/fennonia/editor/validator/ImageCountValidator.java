/*
 * Checks that new components do not push the document's image count past the configured maximum.
 * It subtracts the images of the view model at the target position from the adapter's image count.
 * It passes that count, the maximum and the candidates to ImageLimitFilter, which returns the
 * components to keep. The result is IMAGE_COUNT_OVERFLOW if that list is shorter than the input.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import app.editor.validation.Validator2;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode.NoFailure;

import com.navercorp.android.fennonia.commons.util.ImageInfo;
import com.navercorp.android.fennonia.commons.util.ImageLimitFilter;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

@StabilityInferred(parameters = 1)
public final class ImageCountValidator implements Validator2 {
    public static final int STABILITY = 0;

    @NonNull
    public static final ImageCountValidator INSTANCE = new ImageCountValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        SEBaseViewModel viewModel = targetPosition != null ? adapter.getViewModel(targetPosition) : null;
        ImageInfo imageInfo = viewModel instanceof ImageInfo ? (ImageInfo) viewModel : null;

        // A missing target position, or a view model that does not implement ImageInfo, leaves the
        // adapter's count unchanged.
        int imageCount = imageInfo != null ? imageInfo.getImageCount() : 0;
        int currentImageCount = adapter.getImageCount() - imageCount;
        int maxImageCount = adapter.getAttachmentLimits().getMaxImageCount();

        // The selection of kept components is delegated entirely to ImageLimitFilter.
        List<? extends Component> updatedComponents = ImageLimitFilter.instance.filterByImageCount(currentImageCount, maxImageCount, components);

        // Any shrinkage of the list, whatever its size, yields the same IMAGE_COUNT_OVERFLOW code.
        return new ValidationResult(updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.IMAGE_COUNT_OVERFLOW,
                updatedComponents);
    }
}
