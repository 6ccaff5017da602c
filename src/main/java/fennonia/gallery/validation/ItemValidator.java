/*
 * Narrows Validator2 so the input is a GalleryMarker, the rules are a MediaCountLimits, and the
 * result is a ValidationResult.
 */
package fennonia.gallery.validation;

import com.navercorp.fennonia.gallerypicker.ui.model.GalleryMarker;
import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationResult;

import gallery.config.MediaCountLimits;

public interface ItemValidator<I extends GalleryMarker, U extends MediaCountLimits>
        extends Validator2<I, U, ValidationResult> {
}
