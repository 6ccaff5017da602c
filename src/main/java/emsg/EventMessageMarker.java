package emsg;

import androidx.media3.common.util.NonNullApi;

/**
 * Empty marker interface.
 */
@NonNullApi
public interface EventMessageMarker {
}
