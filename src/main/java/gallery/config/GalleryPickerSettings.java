/*
 * Global picker state kept in static fields: a boolean flag and the current configuration.
 * INSTANCE's getters and setters read and write those statics, so every caller shares one flag and
 * one configuration. initDeprecated only replaces the configuration.
 */
package gallery.config;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ReplaceWith;

@StabilityInferred(parameters = 0)
public final class GalleryPickerSettings {

    /**
     * Static, so getEnabled and setEnabled read and write one flag for the whole process, not one
     * per instance.
     */
    public static boolean stableSize = false;
    @NonNull
    public static final GalleryPickerSettings INSTANCE = new GalleryPickerSettings();
    @NonNull
    public static GalleryPickerConfigurations configurations = new GalleryPickerConfigurations();
    public static final int $stable;

    static {
        $stable = 8;
    }

    public boolean getEnabled() {
        return stableSize;
    }

    public void setEnabled(boolean enabled) {
        stableSize = enabled;
    }

    @NonNull
    public GalleryPickerConfigurations getConfigurations() {
        return configurations;
    }

    public void setConfigurations(@NonNull GalleryPickerConfigurations configurations) {
        // configurations is static, so writing through this replaces the single shared object that
        // every later getConfigurations call returns.
        this.configurations = configurations;
    }

    @kotlin.Deprecated(
            message = "Multiple instances of GalleryPickerConfigurations is no more supported",
            replaceWith = @ReplaceWith(
                    expression = "init(configs)",
                    imports = {"com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerInitializer.init"}
            )
    )
    public void initDeprecated(@NonNull String itemReachedLimitMessage, @NonNull GalleryPickerConfigurations configs) {
        // Delegates to setConfigurations. The message argument takes no part in this.
        setConfigurations(configs);
    }
}
