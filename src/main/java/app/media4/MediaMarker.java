/*
 * Empty interface with no members, annotated for non-null by default.
 */
package app.media4;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface MediaMarker {
}
