/*
 * Activity result contract for an image editor: launched with a Bundle and returning a list of
 * strings.
 */
package gallery.config;

import androidx.annotation.NonNull;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@StabilityInferred(parameters = 1)
public abstract class ImageEditorResultContract extends androidx.activity.result.contract.ActivityResultContract<Bundle, List<? extends String>> {
    public static final int $stable = 0;

    /**
     * Subclasses build the launch Bundle here from the image list and an int progress-message
     * value. That Bundle is the contract's input.
     */
    @NonNull
    public abstract Bundle makeParam(@NonNull List<String> images, int customProgressMessage);
}
