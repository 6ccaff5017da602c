package jalmelio;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Empty marker interface that declares no methods.
 */
@B_2
public interface ExtractorMarker {
}
