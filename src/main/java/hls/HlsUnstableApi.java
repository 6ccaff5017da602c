/*
 * Empty interface carrying Media3's UnstableApi annotation; it declares no members.
 */
package hls;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface HlsUnstableApi {
}
