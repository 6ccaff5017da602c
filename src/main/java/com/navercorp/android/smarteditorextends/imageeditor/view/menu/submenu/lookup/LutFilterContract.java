package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import Nullability.NonNull2;
import Nullability.Nullable2;

import android.content.Context;
import android.graphics.Bitmap;

import app.imageeditor.menu.ImageEditorContract;

import java.util.List;

import kotlin.Pair;

import reactive.RxObservable;

/**
 * Contract between the filter submenu fragment, its list adapter and the presenter.
 */
public interface LutFilterContract {

    interface ViewContract extends ImageEditorContract.MenuView
    {
        void showIntensity(int progress);

        @NonNull2 <T> RxObservable<T> bindLifecycle(@NonNull2 RxObservable<T> source);

        /**
         * setting is matched against each item's isEnabled, so enabled and disabled entries of one
         * type are told apart.
         */
        void smoothScrollToItem(@NonNull2 LutType lutType, boolean setting);

        void hideControls();

        void notifyItemChangedAt(int position);

        /**
         * Both ends are inclusive and may come in either order; the fragment sorts them.
         */
        void notifyItemRangeChanged(int startPosition, int endPosition);

        void notifyAdapterChanged();

        void setFavoriteChecked(boolean flag);

        @Nullable2 Context getContext();

        void launchSettings();

        void scrollToItem(@NonNull2 LutType lutType, boolean setting);

        void notifyItemSelected(@NonNull2 LutType lutType);
    }

    interface AdapterContract {

        void reloadItems();

        int findItemPosition(@NonNull2 LutType type, boolean isEnabled);
    }

    interface PresenterContract extends ImageEditorContract.MenuCallback {

        /**
         * Returns null when no thumbnail is cached for this type.
         */
        @Nullable2
        Bitmap getCachedThumbnail(@NonNull2 LutType lutType, int position);

        @NonNull2
        RxObservable<Pair<LutType, Bitmap>> createThumbnail(@NonNull2 LutType type, int position);

        boolean canAddFavorite();

        boolean isFavorited();

        @NonNull2 List<LutSettings> getVisibleItems();

        void setIntensity(int intensity);

        void commitIntensity();

        void resetFilter();

        void loadItems();

        @NonNull2 List<LutSettings> getAllItems();

        /**
         * The adapter always passes true for commit when a row is clicked.
         */
        void setItemSelected(@NonNull2 LutSettings item, boolean commit);

        void onSettingsRequested();

        @NonNull2
        LutSettings getCurrentItem();
    }
}
