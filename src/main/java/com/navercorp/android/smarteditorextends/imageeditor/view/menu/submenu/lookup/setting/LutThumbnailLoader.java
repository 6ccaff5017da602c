/*
 * Turns a LutType into a thumbnail stream by asking LutThumbnailCache for a filtered thumbnail of
 * the image at the stored path, bound to the host's lifecycle.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import io.reactivex.Observable;

import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutThumbnailCache;

import kotlin.Pair;

public class LutThumbnailLoader implements LutSettingContract.ThumbnailSource {

    public LutSettingContract.LifecycleHost host;
    public String thumbnailPath;

    public LutThumbnailLoader(LutSettingContract.LifecycleHost host, String path) {
        this.host = host;
        thumbnailPath = path;
    }

    @Override
    public Observable<Bitmap> loadThumbnail(LutType type) {
        // The cache emits type and bitmap pairs. Only pairs for the requested type pass, and then
        // the bitmap is taken out.
        return host.bindLifecycle(LutThumbnailCache
                .createFilteredThumbnail(thumbnailPath, host.getContext(), type))
                .filter(it -> type == it.getFirst())
                .map(Pair::getSecond);
    }
}
