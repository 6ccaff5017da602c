/*
 * Stands in for the media3 HLS module's parser as the player's code names it (the module,
 * androidx.media3:media3-exoplayer-hls, is not served): an HlsPlaylistParser that, when asked,
 * keeps variants listing the same URL as separate entries instead of merging them.
 */
package androidx.media3.exoplayer.hls.playlist;

import androidx.annotation.Nullable;

public class DuplicatableHlsPlaylistParser extends HlsPlaylistParser {

    private final boolean keepDuplicates;

    public DuplicatableHlsPlaylistParser(boolean keepDuplicates) {
        this(HlsMultivariantPlaylist.EMPTY, null, keepDuplicates);
    }

    public DuplicatableHlsPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist,
            @Nullable HlsMediaPlaylist previousMediaPlaylist, boolean keepDuplicates) {
        super(multivariantPlaylist, previousMediaPlaylist);
        this.keepDuplicates = keepDuplicates;
    }

    @Override
    protected boolean keepsDuplicateVariants() {
        return keepDuplicates;
    }
}
