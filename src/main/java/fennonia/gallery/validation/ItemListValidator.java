package fennonia.gallery.validation;

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import gallery.config.ValidationConfig;

/**
 * Fixes ItemValidator's types to MediaItem input checked against ValidationConfig rules.
 */
public interface ItemListValidator extends ItemValidator<MediaItem, ValidationConfig> { }
