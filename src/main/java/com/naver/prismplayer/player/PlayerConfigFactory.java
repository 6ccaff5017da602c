package com.naver.prismplayer.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlayerConfigFactory {
    @NonNull 
    public final static PlaybackParams createDefault() {
        // Mask -1 keeps every field of DEFAULT, so this returns an equal copy.
        return PlaybackParams.copy$default(PlaybackParams.DEFAULT, 0L, 0, 0, 0, 0, 0L, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0.0f, 0L, 0L, null, null, null, false, false, 0L, false, 0, 0, null, null, null, false, null, -1, 1, null);
    }

    @NonNull 
    public final static PlaybackParams createWithOverrides(@Nullable PlaybackParams overrides) {
        // Mask -40833 clears bits 7-12 and 15, so 10000, 10000, four times 1000, and 0.6f
        // override; null starts from DEFAULT.
        return PlaybackParams.copy$default(overrides != null ? overrides : PlaybackParams.DEFAULT, 0L, 0, 0, 0, 0, 0L, 0L, 10000, 10000, 1000, 1000, 1000, 1000, 0, 0, 0.6f, 0.0f, 0L, 0L, null, null, null, false, false, 0L, false, 0, 0, null, null, null, false, null, -40833, 1, null);
    }

    public static PlaybackParams createWithOverrides(PlaybackParams playbackParams, int whichParams, Object obj) {
        // Bit 1 means the argument was omitted and null is used.
        if ((whichParams & 1)!= 0) {
            playbackParams = null;
        }
        return createWithOverrides(playbackParams);
    }
}
