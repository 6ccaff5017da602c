/*
 * Marker interface with no members, carrying only the @NonNullApi annotation.
 */
package subtitle;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface SubtitleExperimental {
}
