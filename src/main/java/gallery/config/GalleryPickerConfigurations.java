package gallery.config;

import Cl.k_2;
import Cl.l_2;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Configurations for the gallery picker.
 */

@StabilityInferred(parameters = 0)
public class GalleryPickerConfigurations {
    public static final int $stable = 8;

    /**
     * Nothing in this class assigns this field or the two editor contracts below. Their getters
     * return null unless a subclass sets them, so callers must handle null.
     */
    @l_2
    private AdditionalMediaValidationRules additionalMediaSelectableValidationRules;

    @l_2
    private ImageEditorResultContract imageEditorResultContract;
    @l_2
    private VideoEditorResultContract videoEditorResultContract;
    /**
     * Created once per configurations object, so every call to its getter returns the same
     * contract instance.
     */
    @l_2
    private final GroupImageResultContract groupImageGalleryPickerResultContract = new GroupImageResultContract();

    @l_2
    public AdditionalMediaValidationRules getAdditionalMediaSelectableValidationRules() {
        return additionalMediaSelectableValidationRules;
    }

    /**
     * Built once and never replaced, so its getter is never null.
     */
    @k_2
    private final GalleryPickerFeatureValidationRules galleryPickerFeatureValidationRules = new GalleryPickerFeatureValidationRules();

    @k_2
    public GalleryPickerFeatureValidationRules getGalleryPickerFeatureValidationRules() {
        return galleryPickerFeatureValidationRules;
    }

    @l_2
    public GroupImageResultContract getGroupImageGalleryPickerResultContract() {
        return groupImageGalleryPickerResultContract;
    }

    @l_2
    public ImageEditorResultContract getImageEditorResultContract() {
        return imageEditorResultContract;
    }

    @l_2
    public VideoEditorResultContract getVideoEditorResultContract() {
        return videoEditorResultContract;
    }
}
