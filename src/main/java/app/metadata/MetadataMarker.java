package app.metadata;

import androidx.media3.common.util.B_2;

/**
 * Declares no members, so implementing it adds no methods.
 */
@B_2
public interface MetadataMarker {
}
