package media.metadata;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Has no members and exists only to carry the B_2 annotation.
 */
@B_2
public interface DecoderMarker {
}
