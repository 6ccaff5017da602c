/*
 * Limits how much audio an addition may bring into the document. It starts from the adapter's
 * audio count, less the audio held by the view model at the target position. It then walks the
 * candidates in order and keeps each one whose audio still fits under the configured maximum.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.validation.ValidationResult;
import app.editor.validation.Validator2;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode.NoFailure;

import com.navercorp.android.fennonia.commons.util.AudioContainer;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 1)
public final class AudioCountValidator implements Validator2 {
    public static final int STABILITY = 0;

    @NonNull
    public static final AudioCountValidator INSTANCE = new AudioCountValidator();

    @NonNull
    @Override
    public ValidationResult validate(@NonNull List<? extends Component> components, @NonNull SEEditorDocumentAdapter adapter, @Nullable Integer targetPosition) {
        // A null targetPosition, or a view model that is not an AudioContainer, contributes zero
        // audio here.
        SEBaseViewModel viewModel = targetPosition != null ? adapter.getViewModel(targetPosition) : null;
        AudioContainer audioInfo = viewModel instanceof AudioContainer ? (AudioContainer) viewModel : null;
        int audioCount = audioInfo != null ? audioInfo.getAudioCount() : 0;

        // Removing the target's own audio means only audio outside the target counts toward the
        // starting total.
        int total = adapter.getAudioCount() - audioCount;
        int max = adapter.getAttachmentLimits().getMaxAudioCount();

        ArrayList<Component> updatedComponents = new ArrayList<>();
        // The walk is greedy and follows list order. For example, with total 3, max 6 and items
        // holding 2, 2 and 1 audio, the totals are 5 (kept), then 7 (dropped, total back to 5),
        // then 6 (kept). Components that are not AudioContainer are always kept.
        for (Component item : components) {
            boolean allowed = true;
            if (item instanceof AudioContainer) {
                total += ((AudioContainer) item).getAudioCount();
                allowed = total <= max;
                // Rolling back a rejected item's count lets later, smaller items still fit under
                // the limit.
                total = allowed ? total : (total - ((AudioContainer) item).getAudioCount());
            }
            if (allowed) {
                updatedComponents.add(item);
            }
        }

        // If any item was dropped, the result becomes AUDIO_COUNT_OVERFLOW, and it still carries
        // the kept items.
        return new ValidationResult(
                updatedComponents.size() == components.size() ? NoFailure.INSTANCE : DefaultAddComponentFailureCode.AUDIO_COUNT_OVERFLOW,
                updatedComponents);
    }
}
