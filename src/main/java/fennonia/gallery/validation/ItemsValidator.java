/*
 * Allows the video editor for a list of media items when the feature rules enable it and the list
 * either holds a video or has more than one item.
 */
package fennonia.gallery.validation;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.feature.FeatureUsableRules;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import java.util.List;

/**
 * 선택된 아이템들 에디터 가능 유효성 검사
 */
@StabilityInferred(parameters = 1)
public class ItemsValidator implements VideoItemValidator {

    @Override
    public boolean getContainsVideoItem(@NonNull List<MediaItem> items) {
        return VideoItemValidatorDefaults.containsVideoItem(this, items);
    }

    /**
     * A video anywhere passes; otherwise size decides. Examples: one video gives true, two images
     * true, one image false, an empty list false.
     */
    public boolean validateItems(@NonNull List<MediaItem> input) {
        if (getContainsVideoItem(input)) {
            return true;
        }
        final int selectionCount = input.size();
        return selectionCount > 1;
    }

    @Override
    public final @NonNull Boolean validate(@NonNull List<MediaItem> input, @NonNull FeatureUsableRules usableRules) {
        // The && short-circuits, so the list is not scanned when the video editor is disabled.
        return usableRules.isVideoEditorEnabled() && validateItems(input);
    }
}
