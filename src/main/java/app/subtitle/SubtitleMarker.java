package app.subtitle;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Empty type whose only content is the B_2 annotation.
 */
@B_2
public interface SubtitleMarker {
}
