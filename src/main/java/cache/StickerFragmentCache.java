package cache;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.ui.StickerPageFragment;

/** The sticker pager's page fragments by pack (a newer page of a pack replaces the older one). */
public class StickerFragmentCache {

    private final Map<StickerPack, StickerPageFragment> fragments = new HashMap<>();

    public void put(StickerPack pack, StickerPageFragment fragment) {
        fragments.put(pack, fragment);
    }

    @Nullable
    public StickerPageFragment get(@Nullable StickerPack pack) {
        return pack == null ? null : fragments.get(pack);
    }
}
