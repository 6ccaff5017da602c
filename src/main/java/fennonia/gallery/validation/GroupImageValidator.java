package fennonia.gallery.validation;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.gallerypicker.ui.feature.FeatureUsableRules;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import java.util.List;

/**
 * 선택아이템 그룹이미지 가능 유효성 검사
 */
@StabilityInferred(parameters = 1)
public class GroupImageValidator implements VideoItemValidator {
    public static final int GROUP_IMAGE_MIN_ITEM_COUNT = 2;
    public static final int GROUP_IMAGE_MAX_ITEM_COUNT = 10;

    @Override
    public final @NonNull Boolean validate(@NonNull List<MediaItem> input, @NonNull FeatureUsableRules usableRules) {
        // The list is not scanned when the group image feature is disabled.
        return usableRules.isGroupImageEnabled() && isValidGroup(input);
    }

    public boolean isValidGroup(@NonNull List<MediaItem> input) {
        // 2 to 10 items, both ends included, and no video.
        final int count = input.size();
        return count >= GROUP_IMAGE_MIN_ITEM_COUNT && count <= GROUP_IMAGE_MAX_ITEM_COUNT
                && !getContainsVideoItem(input);
    }

    @Override
    public boolean getContainsVideoItem(@NonNull List<MediaItem> items) {
        return VideoItemValidatorDefaults.containsVideoItem(this, items);
    }
}
