/*
 * Immutable value holding three on/off switches for the image editor, video editor and group image
 * features. Accessors, componentN, copy, equals and hashCode all work over the same three flags in
 * constructor order, so two instances with equal flags are interchangeable.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class FeatureUsableRules {

    public static final int $stable = 0;
    public final boolean imageEditorEnabled;
    public final boolean videoEditorEnabled;
    public final boolean groupImageEnabled;

    /**
     * Stores the flags as given with no checks, since every combination of the three booleans is
     * allowed.
     */
    public FeatureUsableRules( boolean imageEditorEnabled, boolean videoEditorEnabled, boolean groupImageEnabled) {
        super();
        this.imageEditorEnabled = imageEditorEnabled;
        this.videoEditorEnabled = videoEditorEnabled;
        this.groupImageEnabled = groupImageEnabled;
    }

    public boolean isImageEditorEnabled() {
        return this.imageEditorEnabled;
    }

    public boolean isVideoEditorEnabled() {
        return this.videoEditorEnabled;
    }

    public boolean isGroupImageEnabled() {
        return this.groupImageEnabled;
    }

    /**
     * componentN follow constructor order: 1 is the image editor, 2 the video editor, 3 group
     * image.
     */
    public boolean component1() {
        return this.imageEditorEnabled;
    }

    public boolean component2() {
        return this.videoEditorEnabled;
    }

    public boolean component3() {
        return this.groupImageEnabled;
    }

    @NonNull
    public FeatureUsableRules copy( boolean imageEditorEnabled, boolean videoEditorEnabled, boolean groupImageEnabled) {
        return new FeatureUsableRules(imageEditorEnabled, videoEditorEnabled, groupImageEnabled);
    }

    @NonNull
    public static FeatureUsableRules copy$default(FeatureUsableRules rules, boolean imageEditorEnabled, boolean videoEditorEnabled, boolean groupImageEnabled, int mask, Object marker) {
        // Each set mask bit keeps the current value instead of the argument: 1 is the image
        // editor, 2 the video editor, 4 group image. With mask 5, only videoEditorEnabled comes
        // from the arguments; with mask 0, all three do.
        if ((mask & 1) != 0) {
            imageEditorEnabled = rules.imageEditorEnabled;
        }

        if ((mask & 2) != 0) {
            videoEditorEnabled = rules.videoEditorEnabled;
        }

        if ((mask & 4) != 0) {
            groupImageEnabled = rules.groupImageEnabled;
        }

        return rules.copy(imageEditorEnabled, videoEditorEnabled, groupImageEnabled);
    }

    @NonNull
    public String toString() {
        return "GalleryPickerFeatureUsableRules(imageEditorEnabled=" + this.imageEditorEnabled + ", videoEditorEnabled=" + this.videoEditorEnabled + ", groupImageEnabled=" + this.groupImageEnabled + ")";
    }

    public int hashCode() {
        // Folds the flags in order with multiplier 31; since equals compares the same three flags,
        // equal objects always get equal hashes.
        int result = Boolean.hashCode(this.imageEditorEnabled);
        result = result * 31 + Boolean.hashCode(this.videoEditorEnabled);
        result = result * 31 + Boolean.hashCode(this.groupImageEnabled);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeatureUsableRules)) {
            return false;
        } else {
            FeatureUsableRules that = (FeatureUsableRules)other;
            // Compares flags in the same order as hashCode and stops at the first difference.
            if (this.imageEditorEnabled != that.imageEditorEnabled) {
                return false;
            } else if (this.videoEditorEnabled != that.videoEditorEnabled) {
                return false;
            } else {
                return this.groupImageEnabled == that.groupImageEnabled;
            }
        }
    }
}
