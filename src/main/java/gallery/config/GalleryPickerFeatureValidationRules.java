package gallery.config;

import Cl.k_2;

import androidx.compose.runtime.internal.StabilityInferred;

import fennonia.gallery.validation.GroupImageValidator;
import fennonia.gallery.validation.ItemsValidator;
import fennonia.gallery.validation.SelectionValidator;

@StabilityInferred(parameters = 1)
public class GalleryPickerFeatureValidationRules {
    public static final int $stable;

    /**
     * Each validator is created once per rules object and returned as the same instance on every
     * get, so any state it holds is shared among callers.
     */
    @k_2
    private final SelectionValidator imageEditorFeatureValidator = new SelectionValidator();

    @k_2
    private final ItemsValidator videoEditorFeatureValidator = new ItemsValidator();

    @k_2
    private final GroupImageValidator groupImageFeatureValidator = new GroupImageValidator();

    static {
        $stable = 0;
    }

    @k_2
    public GroupImageValidator getGroupImageFeatureValidator() {
        return groupImageFeatureValidator;
    }

    @k_2
    public SelectionValidator getImageEditorFeatureValidator() {
        return imageEditorFeatureValidator;
    }

    @k_2
    public ItemsValidator getVideoEditorFeatureValidator() {
        return videoEditorFeatureValidator;
    }
}
