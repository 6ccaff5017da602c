package app.media.icy;

import androidx.media3.common.util.NonNullApi;

/**
 * Has no members; it only carries the annotation.
 */
@NonNullApi
public interface IcyPackageMarker {
}
