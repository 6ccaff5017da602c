/*
 * Immutable camera setup holding an aspect ratio, an optional crop, an optional size filter and a
 * rotation. Instances are made either directly or through Builder, whose public fields start at
 * RATIO_PORTRAIT, null, null and 0, and can be changed by chained setters before build.
 * Builder(config) and from(config) copy all four values from an existing config, so a new config
 * can differ in one field. Copies share the same AspectRatio, CropSpec and SizeFilter objects
 * rather than duplicating them.
 */
package media.sizing;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.annotation.TargetApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TargetApi(21)
public final class CameraConfig {
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;

    @NonNull public final AspectRatio aspectRatio;
    @Nullable public final CropSpec cropSpec;
    @Nullable public final SizeFilter sizeFilter;
    /**
     * Stored as given, with no check on range or unit.
     */
    public final int rotation;

    public CameraConfig(@NonNull AspectRatio aspectRatio,
                        @Nullable CropSpec cropSpec,
                        @Nullable SizeFilter sizeFilter,
                        int rotation) {
        this.aspectRatio = aspectRatio;
        this.cropSpec = cropSpec;
        this.sizeFilter = sizeFilter;
        this.rotation = rotation;
    }

    public int getRotation() { return this.rotation; }

    @NonNull public AspectRatio getAspectRatio() { return this.aspectRatio; }

    @Nullable public SizeFilter getSizeFilter() { return this.sizeFilter; }

    @Nullable public CropSpec getCropSpec() { return cropSpec; }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigSourceOnly {
    }

    public static final class Builder {
        /**
         * The Builder fields are public, so they can be assigned directly as well as through the
         * setters.
         */
        @Nullable public AspectRatio aspectRatio = AspectRatio.RATIO_PORTRAIT;
        @Nullable public CropSpec cropSpec = null;
        @Nullable public SizeFilter sizeFilter = null;
        public int rotation = 0;

        public Builder() {
        }

        /**
         * Copies references, so a CropSpec changed through its public fields is seen by both
         * configs.
         */
        public Builder(@NonNull CameraConfig config) {
            this.aspectRatio = config.getAspectRatio();
            this.cropSpec = config.getCropSpec();
            this.sizeFilter = config.getSizeFilter();
            this.rotation = config.getRotation();
        }

        @NonNull
        public CameraConfig build() {
            // Each call makes a new config from the current field values, so one builder can
            // produce several configs.
            return new CameraConfig(aspectRatio, cropSpec, sizeFilter, rotation);
        }

        @NonNull
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        @NonNull
        public Builder setAspectRatio(@NonNull AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        @NonNull
        public Builder setSizeFilter(@NonNull SizeFilter sizeFilter) {
            this.sizeFilter = sizeFilter;
            return this;
        }

        @NonNull
        public Builder setCropSpec(@NonNull CropSpec cropSpec) {
            this.cropSpec = cropSpec;
            return this;
        }

        /**
         * Has the same effect as new Builder(config).
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @NonNull
        public static Builder from(@NonNull CameraConfig config) {
            return new Builder(config);
        }
    }
}
