/*
 * Filters out video components whose files are too large, and applies a separate limit to videos
 * that carry a MyBox path. Each VideoContainer is checked by isVideoSizeAllowed against the
 * adapter's attachment limits. Other components pass through, and removing any component yields
 * VIDEO_SIZE_OVERFLOW.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.VideoComponent;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import app.editor.validation.Validator2;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode.NoFailure;

import com.navercorp.android.fennonia.commons.util.VideoContainer;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits;

import java.util.List;
import java.util.stream.Collectors;

@StabilityInferred(parameters = 1)
public final class VideoSizeValidator implements Validator2 {
    public static final int STABILITY = 0;

    @NonNull
    public static final VideoSizeValidator INSTANCE = new VideoSizeValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        // The attachment limits are read again for each video component inside the filter, not
        // once up front.
        List<Component> updatedComponents = components.stream().filter(component -> {
            if (component instanceof VideoContainer) {
                return isVideoSizeAllowed((VideoContainer) component, adapter.getAttachmentLimits());
            }

            return true;
        }).collect(Collectors.toList());

        return new ValidationResult(
                updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.VIDEO_SIZE_OVERFLOW,
                updatedComponents);
    }

    /**
     * Returns true when a MyBox-stored video has every file within the MyBox limit, and otherwise
     * when every file is within the local limit. For example, with a MyBox limit of 100, a local
     * limit of 50 and a size of 80, the video passes with a path and fails without one.
     */
    public final boolean isVideoSizeAllowed(VideoContainer videoInfo, AttachmentLimits attachmentLimits) {
        // Only a VideoComponent with a non-null, non-empty path counts as stored on MyBox. Any
        // other VideoContainer goes straight to the local check.
        boolean isStoredOnMyBox = videoInfo instanceof VideoComponent && ((VideoComponent) videoInfo).get_NdrivePath() != null && !((VideoComponent) videoInfo).get_NdrivePath().isEmpty();

        List<Long> videoFileSizes = videoInfo.getVideoFileSizes();

        // A MyBox video over the MyBox limit is still accepted if it fits the local limit.
        if (isStoredOnMyBox && videoFileSizes.stream().allMatch(it -> it <= attachmentLimits.getMyboxMaxVideoFileSize())) {
            return true;
        }
        // An empty size list passes both here and in the MyBox branch.
        return videoFileSizes.stream().allMatch(it -> it <= attachmentLimits.getLocalMaxVideoFileSize());
    }
}
