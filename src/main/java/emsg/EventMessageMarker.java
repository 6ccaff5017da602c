package emsg;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Empty marker interface.
 */
@B_2
public interface EventMessageMarker {
}
