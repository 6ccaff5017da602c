/*
 * Empty abstract subclass of ImageEditorResultContract that adds no members or behavior.
 */
package gallerypicker;

import androidx.compose.runtime.internal.StabilityInferred;

import gallery.config.ImageEditorResultContract;

@StabilityInferred(parameters = 1)
public abstract class BasePickerContract extends ImageEditorResultContract {

}
