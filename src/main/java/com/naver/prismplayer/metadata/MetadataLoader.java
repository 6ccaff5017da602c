/*
 * Loads metadata for a media item on a player and passes lists of entries to the emit callback.
 * stop ends loading.
 */
package com.naver.prismplayer.metadata;

import androidx.annotation.NonNull;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.player.PrismPlayer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MetadataLoader {
    void loadMetadata(@NonNull PrismPlayer player, @NonNull Media media, @NonNull Function1<? super List<? extends MetadataEntry>, Unit> emit);
    void stop();
}
