package fennonia.gallery.validation;

import Nullability.NotNull2;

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
    public final @NotNull2 Boolean validate(@NotNull2 List<MediaItem> input, @NotNull2 FeatureUsableRules usableRules) {
        // Short-circuits, so the list is not scanned when the image editor is disabled.
        return usableRules.isImageEditorEnabled() && isValidSelection(input);
    }

    public boolean isValidSelection(@NotNull2 List<MediaItem> input) {
        // An empty list is invalid, and so is any list containing a video.
        return !input.isEmpty() && !getContainsVideoItem(input);
    }

    @Override
    public boolean getContainsVideoItem(@NotNull2 List<MediaItem> items) {
        return VideoItemValidatorDefaults.containsVideoItem(this, items);
    }
}
