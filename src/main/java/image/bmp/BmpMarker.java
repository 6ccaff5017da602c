/*
 * Declares no members; it serves only as a type carrying the @NonNullApi annotation.
 */
package image.bmp;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface BmpMarker {
}
