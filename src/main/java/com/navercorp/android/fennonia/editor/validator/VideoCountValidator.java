/*
 * Checks that new components do not push the document's video count past the configured maximum.
 * It takes the adapter's video count, less the videos of the view model at the target position. It
 * passes that count, the maximum and the candidates to VideoLimitFilter, which returns the
 * components to keep. A shorter result list is reported as VIDEO_COUNT_OVERFLOW.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import validation.Validator;

import com.navercorp.android.fennonia.commons.util.VideoInfo;
import com.navercorp.android.fennonia.commons.util.VideoLimitFilter;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

@StabilityInferred(parameters = 1)
public final class VideoCountValidator implements Validator {
    public static final int STABILITY = 0;

    @NonNull
    public static final VideoCountValidator INSTANCE = new VideoCountValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        // Without a target position, or when the target view model is not a VideoInfo, nothing is
        // subtracted from the document count.
        SEBaseViewModel viewModel = targetPosition != null ? adapter.getViewModel(targetPosition) : null;
        VideoInfo videoInfo = viewModel instanceof VideoInfo ? (VideoInfo) viewModel : null;

        int videoCount = videoInfo != null ? videoInfo.getVideoCount() : 0;
        // For example, with 4 videos in the document and 1 at the target, the filter starts from
        // 3.
        int currentVideoCount = adapter.getVideoCount() - videoCount;
        int maxVideoCount = adapter.getAttachmentLimits().getMaxVideoCount();

        List<? extends Component> updatedComponents = VideoLimitFilter.INSTANCE.filterByVideoCount(currentVideoCount, maxVideoCount, components);

        // The failure code depends only on whether the list shrank, not on how many components
        // were dropped.
        return new ValidationResult(updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.VIDEO_COUNT_OVERFLOW,
                updatedComponents);
    }
}
