package hls;

import androidx.media3.common.util.B_2;

@B_2
public interface HlsUnstableApi {
}
