package app.media4;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
@B_2
public interface MediaMarker {
}
