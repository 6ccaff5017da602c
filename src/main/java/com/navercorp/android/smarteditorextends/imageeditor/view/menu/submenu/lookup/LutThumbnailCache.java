/*
 * Produces filter preview thumbnails from a process-wide, two-level cache of soft references. One
 * level holds a decoded base image requested at 70dp; the other holds one rendered bitmap per
 * LutType. createFilteredThumbnail returns a cached render when it is valid. Otherwise it takes
 * the base image from memory or decodes it from disk on an io thread, renders it through a chain
 * holding at most one filter chosen by the type, and stores the result. Soft entries may vanish
 * under memory pressure, so every read re-checks them with isValidReference.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.content.Context;
import android.graphics.Bitmap;

import com.navercorp.android.vfx.lib.VfxImageFilterChain;
import com.navercorp.android.vfx.lib.VfxRenderer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.util.DisplayUtils;
import app.editor.util.ImageUtils;
import app.garroto.GarroToPaths;
import io.reactivex.schedulers.Schedulers;

import filter.film.FilmPreset;

import filters.MultiLookupFilter;
import filters.Se3BokehFilter;
import filters.Se3FilmFilter;

import io.reactivex.exceptions.Exceptions;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import kotlin.Pair;

import io.reactivex.Observable;

public class LutThumbnailCache {

    /**
     * Keyed only by LutType. The concurrent map lets io-thread writes run alongside main-thread
     * reads.
     */
    public static final Map<LutType, SoftReference<Bitmap>> thumbnailCache = new ConcurrentHashMap<>();
    /**
     * The decoded base image that every render starts from; only the disk-load path writes it.
     */
    public static SoftReference<Bitmap> cachedThumbnail;

    /**
     * Requested width and height in pixels for the decoded base image.
     */
    public static final int thumbSize = DisplayUtils.dpToPx(70.0F);


    public static void clearCache() {
        if (cachedThumbnail != null) {
            cachedThumbnail.clear();
            cachedThumbnail = null;
        }

        // Each soft reference is cleared before the map is emptied, so the held bitmaps become
        // collectable; the bitmaps themselves are not recycled here.
        if (!thumbnailCache.isEmpty()) {
            final Collection<SoftReference<Bitmap>> values = thumbnailCache.values();
            for (SoftReference<Bitmap> value : values) {
                if (value == null) continue;

                value.clear();
            }
            thumbnailCache.clear();
        }
    }

    /**
     * 필터를 입혀진 미리보기 썸네일을 생성합니다.
     *
     * @param mediaPath 비트맵을 로드할 이미지의 위치
     * @param lutType   적용된 필터를 생성할 타입
     * @return 생성된 썸네일 Observable
     */
    public static Observable<Pair<LutType, Bitmap>> createFilteredThumbnail(
        String mediaPath,
        Context context,
        LutType lutType) {

        final Bitmap cachedThumbnail = getCachedThumbnail(lutType);
        // A recycled bitmap counts as a miss and triggers a fresh render.
        if (cachedThumbnail == null || cachedThumbnail.isRecycled()) {
            return loadThumbnail(mediaPath)
                    .subscribeOn(Schedulers.io())
                    .map(originalThumbnail -> {
                        // Runs on an io thread. The chain is sized to the base image and takes it
                        // as input.
                        final VfxImageFilterChain filterChain = new VfxImageFilterChain(originalThumbnail.getWidth(), originalThumbnail.getHeight());
                        filterChain.setRenderer(new VfxRenderer(context));
                        filterChain.setInputBitmap(originalThumbnail, false);
                        // A type without a LUT file gets no filter, so the chain renders the base
                        // image unfiltered.
                        if (lutType.hasLutFile()) {
                            // 필터 썸네일을 업데이트합니다.
                            if (lutType.hasBokehPath()) {
                                // When a type has both paths, bokeh takes precedence over film.
                                final Se3BokehFilter bokehFilter = buildBokehFilter(lutType);
                                filterChain.addFilter(bokehFilter);
                            } else if (lutType.hasFilmPath()) {
                                final Se3FilmFilter filmFilter = buildFilmFilter(lutType);
                                filterChain.addFilter(filmFilter);
                            } else {
                                final MultiLookupFilter multiLookupFilter = new MultiLookupFilter();
                                multiLookupFilter.setLutFilePath(lutType.getFilepath());
                                // Full strength for the preview.
                                multiLookupFilter.setIntensity(1.0f);
                                multiLookupFilter.setLutSize(multiLookupFilter.getLutSize()[0], multiLookupFilter.getLutSize()[1]);
                                multiLookupFilter.setGrid(0, 0);
                                filterChain.addFilter(multiLookupFilter);
                            }
                        }
                        filterChain.render();
                        final Bitmap filteredBitmap = filterChain.getResultBitmap();
                        filterChain.release();
                        return new Pair<>(lutType, filteredBitmap);
                    })
                    .doOnNext(pair -> {
                        // sameAs compares dimensions, configuration and pixel data rather than
                        // object identity.
                        SoftReference<Bitmap> reference = thumbnailCache.get(lutType);
                        if (reference == null
                            || reference.get() == null
                            || !reference.get().sameAs(pair.getSecond())) {
                            // 다른 이미지거나 없으면 교체합니다. 같으면 재사용합니다.
                            thumbnailCache.put(lutType, new SoftReference<>(pair.getSecond()));
                        }
                    });
        } else {
            //noinspection unchecked
            return Observable.just(new Pair(lutType, cachedThumbnail));
        }
    }

    @NonNull
    public static Se3BokehFilter buildBokehFilter(@NonNull LutType lutType) {
        final Se3BokehFilter bokehFilter = new Se3BokehFilter();
        bokehFilter.setLut(lutType.getFilepath());
        final GarroToPaths garroToPath = lutType.getBlendImagePath();
        // Blend images for seven aspect ratios, from 16:9 down to 9:16, are set only when the type
        // supplies them; otherwise the filter gets only its LUT.
        if (garroToPath != null) {
            bokehFilter.setPaths(
                    garroToPath.getPath16On9(),
                    garroToPath.getPath3On2Alt(),
                    garroToPath.getPath3On2(),
                    garroToPath.getPath1On1(),
                    garroToPath.getPath2On3(),
                    garroToPath.getPath2On3Alt(),
                    garroToPath.getPath9On16()
            );
        }
        return bokehFilter;
    }

    @NonNull
    public static Se3FilmFilter buildFilmFilter(@NonNull LutType lutType) {
        final Se3FilmFilter filmFilter = new Se3FilmFilter();
        filmFilter.setLut(lutType.getFilepath());
        filmFilter.setLutStrength(1.0f);
        final FilmPreset imagePath = lutType.getFilmFilterImagePath();
        // The LUT always applies at full strength. Without a preset, no overlay is configured;
        // with one, the four layers get strengths 1.0, 0.3, 0.3 and 0.5 in the order they are set.
        if (imagePath != null) {
            filmFilter.setAllPaths(imagePath.getLightLeakPath());
            filmFilter.setLightLeakStrength(1.0f);
            filmFilter.setOverlayAPath(imagePath.getGrainPath());
            filmFilter.setOverlayAStrength(0.3f);
            filmFilter.setOverlayBPath(imagePath.getDustPath());
            filmFilter.setOverlayBStrength(0.3f);
            filmFilter.setGrainPath(imagePath.getVignettePath());
            filmFilter.setGrainStrength(0.5f);
        }
        return filmFilter;
    }

    public static Bitmap getCachedThumbnail(@NonNull LutType lutType) {
        SoftReference<Bitmap> reference = thumbnailCache.get(lutType);
        // Returns null for a missing, cleared or recycled entry, which callers treat as a miss.
        return isValidReference(reference) ? reference.get() : null;
    }

    public static Bitmap getCachedImageThumbnail() {
        return isValidReference(cachedThumbnail) ? cachedThumbnail.get() : null;
    }


    public static boolean isValidReference(@Nullable SoftReference<Bitmap> reference) {
        return reference != null
            && reference.get() != null
            && !reference.get().isRecycled();
    }

    /** 이미지 썸네일 로드 */
    public static Observable<Bitmap> loadThumbnail(String mediaPath) {
        // Memory comes first. The disk observable is built eagerly but subscribed only when no
        // valid base image was emitted.
        return getMemoryThumbnail().switchIfEmpty(loadThumbnailFromDisk(mediaPath));
    }

    public static Observable<Bitmap> getMemoryThumbnail() {
        // Empty when nothing valid is cached, which lets loadThumbnail fall back to disk.
        if (!isValidReference(cachedThumbnail)) {
            return Observable.empty();
        }

        // The reference is checked again at emission time, since the collector may clear it before
        // subscription; a cleared reference still yields empty.
        return Observable.just(cachedThumbnail)
            .filter(bmpRef -> isValidReference(bmpRef))
            .map(SoftReference::get);
    }

    public static Observable<Bitmap> loadThumbnailFromDisk(String mediaPath) {
        // A null or empty path yields an empty stream. createFilteredThumbnail then completes
        // without emitting, and no thumbnail is delivered.
        if (mediaPath == null || mediaPath.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just(mediaPath)
                .subscribeOn(Schedulers.io())
                .map(path -> {
                    try {
                        // 목록 표시에 적합한 사이즈로 로드합니다.
                        return ImageUtils.decodeScaledBitmap(path, thumbSize, thumbSize);
                    } catch (FileNotFoundException e) {
                        // The checked exception is rethrown unchecked so it reaches subscribers as
                        // onError, which the adapter ignores.
                        throw Exceptions.propagate(e);
                    }
                })
                .doOnNext(bitmap -> {
                    // The static field is read once into a local, so all three checks see the same
                    // reference; a decode matching the cached pixels keeps the old reference.
                    final SoftReference<Bitmap> ref = cachedThumbnail;
                    if (ref == null
                        || ref.get() == null
                        || !ref.get().sameAs(bitmap)) {
                        cachedThumbnail = new SoftReference<>(bitmap);
                    }
                });
        }
    }
}
