/*
 * Activity result contract launched with a list of strings that returns a single string result.
 */
package gallery.config;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@StabilityInferred(parameters = 1)
public abstract class VideoEditorResultContract extends androidx.activity.result.contract.ActivityResultContract<List<? extends String>, String> {
    public static final int $stable = 0;
}
