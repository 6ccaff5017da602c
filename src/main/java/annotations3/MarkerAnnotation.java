/*
 * Declares an empty interface marked as unstable media3 API, with no members.
 */
package annotations3;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface MarkerAnnotation {
}
