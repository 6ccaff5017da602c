package stats;

import androidx.media3.common.util.B_2;

/**
 * Declares no members, so only the type itself carries meaning.
 */
@B_2
public interface EmptyMarker {

}
