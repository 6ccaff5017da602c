package image.bmp;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Marker interface with no members; it only carries the annotation.
 */
@B_2
public interface BmpMarker {
}
