/*
 * Holds three validators used by the image-editor, video-editor and group-image features. Each is
 * created once per rules object and is final. Every getter call therefore returns the same
 * validator instance, and any state it keeps is shared by all users of that rules object.
 */
package gallery.config;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import fennonia.gallery.validation.GroupImageValidator;
import fennonia.gallery.validation.ItemsValidator;
import fennonia.gallery.validation.SelectionValidator;

@StabilityInferred(parameters = 1)
public class GalleryPickerFeatureValidationRules {
    public static final int $stable;

    @NonNull
    private final SelectionValidator imageEditorFeatureValidator = new SelectionValidator();

    @NonNull
    private final ItemsValidator videoEditorFeatureValidator = new ItemsValidator();

    @NonNull
    private final GroupImageValidator groupImageFeatureValidator = new GroupImageValidator();

    static {
        $stable = 0;
    }

    @NonNull
    public GroupImageValidator getGroupImageFeatureValidator() {
        return groupImageFeatureValidator;
    }

    @NonNull
    public SelectionValidator getImageEditorFeatureValidator() {
        return imageEditorFeatureValidator;
    }

    @NonNull
    public ItemsValidator getVideoEditorFeatureValidator() {
        return videoEditorFeatureValidator;
    }
}
