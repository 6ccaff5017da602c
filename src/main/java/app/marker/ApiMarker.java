/*
 * Empty interface with no members; its only content is the NonNullApi annotation from the media3
 * common utilities.
 */
package app.marker;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface ApiMarker {}
