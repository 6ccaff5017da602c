/*
 * Checks that new components do not push the document's file count past the configured maximum. It
 * subtracts the files of the view model at the target position from the document's count. It hands
 * that count, the maximum and the candidates to FileLimitFilter, which returns the components to
 * keep. The result is FILE_COUNT_OVERFLOW whenever that list is shorter than the input.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import app.editor.validation.Validator2;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode.NoFailure;

import com.navercorp.android.fennonia.commons.util.FileContainer;
import com.navercorp.android.fennonia.commons.util.FileLimitFilter;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

@StabilityInferred(parameters = 1)
public final class FileCountValidator implements Validator2 {
    public static final int STABILITY = 0;

    @NonNull
    public static final FileCountValidator INSTANCE = new FileCountValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        SEBaseViewModel viewModel = targetPosition != null ? adapter.getViewModel(targetPosition) : null;
        FileContainer fileInfo = viewModel instanceof FileContainer ? (FileContainer) viewModel : null;

        // With no target position, or a target view model that is not a FileContainer, nothing is
        // subtracted.
        int fileCount = fileInfo != null ? fileInfo.getFileCount() : 0;
        int currentFileCount = adapter.getFileCount() - fileCount;
        int maxFileCount = adapter.getAttachmentLimits().getMaxFileCount();

        // Which components survive is decided entirely by FileLimitFilter, based on the adjusted
        // current count and the maximum.
        List<? extends Component> updatedComponents = FileLimitFilter.instance.filterByFileCount(currentFileCount, maxFileCount, components);

        // Only the list sizes are compared, so dropping one item or many gives the same overflow
        // code.
        return new ValidationResult(updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.FILE_COUNT_OVERFLOW,
                updatedComponents);
    }
}
