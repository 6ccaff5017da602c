package player.seek;

import com.naver.prismplayer.media3.common.util.UnstableApi;

/**
 * A marker with no members; implementing it only tags a type.
 */
@UnstableApi
public interface SeekMarker {}
