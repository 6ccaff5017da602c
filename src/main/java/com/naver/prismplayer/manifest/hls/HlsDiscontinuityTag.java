/*
 * Entry whose describe output is the fixed HLS discontinuity tag text.
 */
package com.naver.prismplayer.manifest.hls;

import org.jetbrains.annotations.NotNull;

public final class HlsDiscontinuityTag extends HlsEntry {

    @NotNull
    @Override
    public String describe() {
        return "#EXT-X-DISCONTINUITY";
    }

}
