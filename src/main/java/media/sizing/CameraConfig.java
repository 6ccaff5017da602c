package media.sizing;

import androidx.annotation.RestrictTo;

import annotations.NonNull2;
import annotations.Nullable2;
import annotations.TargetApi2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fields are final, but CropSpec has public mutable fields, so a built config's crop values can
 * still change.
 */
@TargetApi2(21)
public final class CameraConfig {
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;

    @NonNull2 public final AspectRatio aspectRatio;
    @Nullable2 public final CropSpec cropSpec;
    @Nullable2 public final SizeFilter sizeFilter;
    public final int rotation;

    /**
     * Nulls are not checked here, including for aspectRatio.
     */
    public CameraConfig(@NonNull2 AspectRatio aspectRatio,
                        @Nullable2 CropSpec cropSpec,
                        @Nullable2 SizeFilter sizeFilter,
                        int rotation) {
        this.aspectRatio = aspectRatio;
        this.cropSpec = cropSpec;
        this.sizeFilter = sizeFilter;
        this.rotation = rotation;
    }

    public int getRotation() { return this.rotation; }

    @NonNull2 public AspectRatio getAspectRatio() { return this.aspectRatio; }

    @Nullable2 public SizeFilter getSizeFilter() { return this.sizeFilter; }

    @Nullable2 public CropSpec getCropSpec() { return cropSpec; }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigSourceOnly {
    }

    public static final class Builder {
        /**
         * Defaults are portrait ratio, no crop, no size filter and rotation 0. These public fields
         * can be set directly, bypassing the setters' non-null contract.
         */
        @Nullable2 public AspectRatio aspectRatio = AspectRatio.RATIO_PORTRAIT;
        @Nullable2 public CropSpec cropSpec = null;
        @Nullable2 public SizeFilter sizeFilter = null;
        public int rotation = 0;

        public Builder() {
        }

        /**
         * Copies references, so the new builder shares the same CropSpec and SizeFilter objects.
         */
        public Builder(@NonNull2 CameraConfig config) {
            this.aspectRatio = config.getAspectRatio();
            this.cropSpec = config.getCropSpec();
            this.sizeFilter = config.getSizeFilter();
            this.rotation = config.getRotation();
        }

        @NonNull2
        public CameraConfig build() {
            // Fields are passed through unchecked; each call makes a new config, and later setter
            // calls do not alter configs already built.
            return new CameraConfig(aspectRatio, cropSpec, sizeFilter, rotation);
        }

        @NonNull2
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        @NonNull2
        public Builder setAspectRatio(@NonNull2 AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        @NonNull2
        public Builder setSizeFilter(@NonNull2 SizeFilter sizeFilter) {
            this.sizeFilter = sizeFilter;
            return this;
        }

        @NonNull2
        public Builder setCropSpec(@NonNull2 CropSpec cropSpec) {
            this.cropSpec = cropSpec;
            return this;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @NonNull2
        public static Builder from(@NonNull2 CameraConfig config) {
            // Same result as calling new Builder(config).
            return new Builder(config);
        }
    }
}
