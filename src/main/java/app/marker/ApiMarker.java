package app.marker;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Declares no members, so implementing it adds nothing to satisfy; it carries only B_2.
 */
@B_2
public interface ApiMarker {}
