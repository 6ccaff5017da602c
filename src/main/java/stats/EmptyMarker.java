/*
 * Declares no members, so implementing it adds only this type.
 */
package stats;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface EmptyMarker {

}
