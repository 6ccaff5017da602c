/*
 * Declares the three roles of the lookup-filter submenu. The fragment implements the view and
 * LutFilterAdapter implements the adapter role. The presenter is the role both of them call for
 * items, thumbnails, intensity and selection. The view exposes scrolling, list refresh and control
 * visibility, so the presenter can drive the screen without touching widgets.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;

import app.imageeditor.menu.ImageEditorContract;

import java.util.List;

import kotlin.Pair;

import io.reactivex.Observable;

public interface LutFilterContract {

    interface ViewContract extends ImageEditorContract.MenuView
    {
        void setPresenter(@NonNull PresenterContract presenter);

        void showIntensity(int progress);

        /**
         * The fragment completes the source when its view is destroyed.
         */
        @NonNull <T> Observable<T> bindLifecycle(@NonNull Observable<T> source);

        void smoothScrollToItem(@NonNull LutType lutType, boolean setting);

        void hideControls();

        void notifyItemChangedAt(int position);

        /**
         * Both ends are inclusive and may come in either order.
         */
        void notifyItemRangeChanged(int startPosition, int endPosition);

        void notifyAdapterChanged();

        void setFavoriteChecked(boolean flag);

        @Nullable Context getContext();

        void launchSettings();

        void scrollToItem(@NonNull LutType lutType, boolean setting);

        void notifyItemSelected(@NonNull LutType lutType);
    }

    interface AdapterContract {

        void reloadItems();

        /**
         * Returns 0 when no item matches.
         */
        int findItemPosition(@NonNull LutType type, boolean isEnabled);
    }

    interface PresenterContract extends ImageEditorContract.MenuCallback {

        @Nullable
        Bitmap getCachedThumbnail(@NonNull LutType lutType, int position);

        @NonNull
        Observable<Pair<LutType, Bitmap>> createThumbnail(@NonNull LutType type, int position);

        boolean canAddFavorite();

        boolean isFavorited();

        @NonNull List<LutSettings> getVisibleItems();

        void setIntensity(int intensity);

        void commitIntensity();

        void resetFilter();

        void loadItems();

        @NonNull List<LutSettings> getAllItems();

        void setItemSelected(@NonNull LutSettings item, boolean commit);

        void onSettingsRequested();

        @NonNull
        LutSettings getCurrentItem();
    }
}
