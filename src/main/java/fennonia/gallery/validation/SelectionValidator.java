/*
 * Allows the image editor for a list of media items when the feature rules enable it and the list
 * is non-empty with no video in it.
 */
package fennonia.gallery.validation;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.feature.FeatureUsableRules;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import java.util.List;

/**
 * 선택아이템 에디터 가능 유효성 검사
 */
@StabilityInferred(parameters = 1)
public class SelectionValidator implements VideoItemValidator {

    @Override
    public final @NonNull Boolean validate(@NonNull List<MediaItem> input, @NonNull FeatureUsableRules usableRules) {
        // The rules are checked first, so the list is not scanned when the image editor is
        // disabled.
        return usableRules.isImageEditorEnabled() && isValidSelection(input);
    }

    /**
     * Examples: two images give true; an empty list, or images plus one video, give false.
     */
    public boolean isValidSelection(@NonNull List<MediaItem> input) {
        return !input.isEmpty() && !getContainsVideoItem(input);
    }

    @Override
    public boolean getContainsVideoItem(@NonNull List<MediaItem> items) {
        return VideoItemValidatorDefaults.containsVideoItem(this, items);
    }
}
