package app.media.input;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * A marker interface with no members; it only carries its annotation.
 */
@B_2
public interface UnstableMediaApi {
}
