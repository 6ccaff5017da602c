/*
 * Specializes Validator2 to lists of MediaItem judged against FeatureUsableRules with a Boolean
 * result, and requires a check for whether a list holds a video. The nested helper gives that
 * check a shared body that implementers delegate to.
 */
package fennonia.gallery.validation;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.gallerypicker.ui.feature.FeatureUsableRules;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import java.util.Iterator;
import java.util.List;

public interface VideoItemValidator extends Validator2<List<MediaItem>, FeatureUsableRules, Boolean> {

    boolean getContainsVideoItem(@NonNull List<MediaItem> items);

    final class VideoItemValidatorDefaults {
        /**
         * Stops at the first item whose isVideo is true; an empty list gives false, and a null
         * item throws when isVideo is called on it.
         */
        public static boolean containsVideoItem(@NonNull VideoItemValidator videoItemValidator, @NonNull List<MediaItem> items) {
            final Iterator<MediaItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                final MediaItem item = iterator.next();
                if (item.isVideo()) {
                    return true;
                }
            }
            return false;
        }
    }
}
