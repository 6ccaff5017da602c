/*
 * Empty marker type whose API is annotated to default to non-null.
 */
package jalmelio;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface ExtractorMarker {
}
