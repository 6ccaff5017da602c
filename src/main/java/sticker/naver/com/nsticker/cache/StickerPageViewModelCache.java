/*
 * Keeps one process-wide concurrent map from sticker packs to page view models, reached through
 * the single enum constant and filled, read and emptied by its methods.
 */
package sticker.naver.com.nsticker.cache;

import viewmodel.StickerPageViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.CheckResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sticker.naver.com.nsticker.network.model.StickerPack;

public enum StickerPageViewModelCache {
    INSTANCE;

    private final Map<StickerPack, StickerPageViewModel> cache = new ConcurrentHashMap<>();

    public void clear() {
        cache.clear();
    }

    @Nullable
    public StickerPageViewModel get(@Nullable StickerPack stickerPack) {
        // A null pack returns null here, because ConcurrentHashMap throws on a null key.
        if (null == stickerPack) {
            return (null);
        }
        return (cache.get(stickerPack));
    }

    @CheckResult
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    /**
     * Both arguments must be non-null, since ConcurrentHashMap rejects null keys and values.
     */
    public void put(@NonNull StickerPack stickerPack, StickerPageViewModel stickerPageViewModel) {
        cache.put(stickerPack, stickerPageViewModel);
    }

}
