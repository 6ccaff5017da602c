package annotation;

import com.naver.prismplayer.media3.common.util.B_2;

/**
 * Has no members. It exists only to carry the B_2 annotation onto its implementers.
 */
@B_2
public interface MarkedMedia {

}
