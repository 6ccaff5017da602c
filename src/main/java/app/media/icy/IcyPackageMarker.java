package app.media.icy;

import com.naver.prismplayer.media3.common.util.VideoCodecFactory;

/**
 * Has no members; it only carries the annotation.
 */
@VideoCodecFactory()
public interface IcyPackageMarker {
}
