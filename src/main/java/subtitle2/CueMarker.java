package subtitle2;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * 마커 인터페이스
 */
@B_2
public interface CueMarker { }
