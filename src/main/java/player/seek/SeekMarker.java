/*
 * Empty marker interface in the seek package, declaring no members.
 */
package player.seek;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface SeekMarker {}
