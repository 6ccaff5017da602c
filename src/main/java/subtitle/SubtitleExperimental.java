package subtitle;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Marker interface; it declares no members of its own.
 */
@B_2
public interface SubtitleExperimental {
}
