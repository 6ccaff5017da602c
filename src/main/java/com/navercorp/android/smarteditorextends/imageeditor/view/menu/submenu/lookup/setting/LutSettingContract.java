/*
 * Defines the two roles the LUT order screen splits between its activity and its thumbnail loader.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import io.reactivex.Observable;

import android.content.Context;
import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;

public interface LutSettingContract {

    /**
     * Supplies a context and lets callers tie an Observable to the host's lifetime.
     */
    interface LifecycleHost {
        Context getContext();
        <T> Observable<T> bindLifecycle(Observable<T> observable);
    }

    interface ThumbnailSource {
        Observable<Bitmap> loadThumbnail(LutType type);
    }
}
