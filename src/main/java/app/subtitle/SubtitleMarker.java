/*
 * Empty marker interface carrying the media3 NonNullApi annotation.
 */
package app.subtitle;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface SubtitleMarker {
}
