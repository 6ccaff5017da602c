/*
 * Declares an empty interface with no members, used only as a type.
 */
package app.metadata;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface MetadataMarker {
}
