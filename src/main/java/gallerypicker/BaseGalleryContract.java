/*
 * Empty abstract subclass of VideoEditorResultContract that adds no members or behavior.
 */
package gallerypicker;

import androidx.compose.runtime.internal.StabilityInferred;

import gallery.config.VideoEditorResultContract;

@StabilityInferred(parameters = 1)
public abstract class BaseGalleryContract extends VideoEditorResultContract {

}
