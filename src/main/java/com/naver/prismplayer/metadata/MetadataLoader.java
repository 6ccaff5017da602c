package com.naver.prismplayer.metadata;

import Nullability.NonNull2;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.player.PrismPlayer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MetadataLoader {
    /**
     * emit receives lists of loaded entries for the given player and media.
     */
    void loadMetadata(@NonNull2 PrismPlayer player, @NonNull2 Media media, @NonNull2 Function1<? super List<? extends MetadataEntry>, Unit> emit);
    void stop();
}
