/*
 * Gathers the picker's settings: optional additional selection rules, image and video editor
 * contracts, a group-image contract and feature validation rules. The group-image contract and the
 * feature rules are built with each instance. The other three fields are returned as stored and
 * may be null.
 */
package gallery.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Configurations for the gallery picker.
 */

@StabilityInferred(parameters = 0)
public class GalleryPickerConfigurations {
    public static final int $stable = 8;

    @Nullable
    private AdditionalMediaValidationRules additionalMediaSelectableValidationRules;

    @Nullable
    private ImageEditorResultContract imageEditorResultContract;
    @Nullable
    private VideoEditorResultContract videoEditorResultContract;
    @Nullable
    private final GroupImageResultContract groupImageGalleryPickerResultContract = new GroupImageResultContract();

    @Nullable
    public AdditionalMediaValidationRules getAdditionalMediaSelectableValidationRules() {
        return additionalMediaSelectableValidationRules;
    }

    /**
     * One rules object per configuration, never replaced, so every caller of the getter sees the
     * same validators.
     */
    @NonNull
    private final GalleryPickerFeatureValidationRules galleryPickerFeatureValidationRules = new GalleryPickerFeatureValidationRules();

    @NonNull
    public GalleryPickerFeatureValidationRules getGalleryPickerFeatureValidationRules() {
        return galleryPickerFeatureValidationRules;
    }

    @Nullable
    public GroupImageResultContract getGroupImageGalleryPickerResultContract() {
        return groupImageGalleryPickerResultContract;
    }

    @Nullable
    public ImageEditorResultContract getImageEditorResultContract() {
        return imageEditorResultContract;
    }

    @Nullable
    public VideoEditorResultContract getVideoEditorResultContract() {
        return videoEditorResultContract;
    }
}
