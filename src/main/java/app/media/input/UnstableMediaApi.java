/*
 * Declares an empty interface carrying media3's NonNullApi annotation.
 */
package app.media.input;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface UnstableMediaApi {
}
