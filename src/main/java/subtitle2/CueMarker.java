package subtitle2;

import androidx.media3.common.util.NonNullApi;

/**
 * 마커 인터페이스
 */
@NonNullApi
public interface CueMarker { }
