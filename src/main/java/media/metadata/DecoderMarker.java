/*
 * Empty marker interface carrying the media3 NonNullApi annotation.
 */
package media.metadata;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface DecoderMarker {
}
