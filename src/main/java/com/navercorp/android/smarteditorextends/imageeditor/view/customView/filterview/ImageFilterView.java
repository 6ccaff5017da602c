/*
 * Shows an image through a GL texture view and applies the filter models of an ImageModel to it.
 * The constructor builds the texture view with a background derived from a styled color and mask
 * opacity, and adds it as the only child. Filters reach the view either one at a time through
 * applyFilter or as a whole list through cacheFilters, which registers each model's active filter
 * under one cache key; clearCache removes them to show the unfiltered image. When original-image
 * showing is enabled, a long press clears the filters, and lifting or cancelling the touch
 * restores the model's filters.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.vfx.lib.VfxGLTextureView;

import options.FilterAppliedListener;

import filters.BaseFilter;

import java.util.ArrayList;
import java.util.List;

/** Filter model을 가지고 있는 이미지 뷰. 필터 리스트 변경 시 해당 내용을 화면에 표시 **/
public class ImageFilterView extends FrameLayout {

    public static final String FILTER_CACHE_KEY = "filter_cache_key";

    @NonNull
    public VfxGLTextureView textureView;

    @NonNull
    public GestureDetector gestureDetector;

    public boolean filteringEnabled = false;
    public boolean originalImageShowing;
    public ImageModel imageModel = null;

    public ImageFilterView(Context context) {
        this(context, null);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textureView = new VfxGLTextureView(context, attrs);
        textureView.setScaleType(VfxGLTextureView.ScaleType.MATRIX);

        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImageFilterView);

        final int backgroundColor = ta.getColor(R.styleable.ImageFilterView_backgroundColor
                , ResourcesCompat.getColor(getResources(), R.color.se_imageeditor_preview_background, null));
        final float maskOpacity = ta.getFloat(R.styleable.ImageFilterView_maskOpacity, .5f);

        ta.recycle();

        // preprocessing background
        float r = Color.red(backgroundColor) / 255.f;
        // Channels are scaled to 0..1 and passed through unmaskChannel with a black mask, so that
        // a black mask at maskOpacity laid over the result gives back the styled color.
        float g = Color.green(backgroundColor) / 255.f;
        float b = Color.blue(backgroundColor) / 255.f;
        float maskBg = 0f;
        r = unmaskChannel(r, maskBg, maskOpacity);
        g = unmaskChannel(g, maskBg, maskOpacity);
        b = unmaskChannel(b, maskBg, maskOpacity);
        textureView.setBackgroundColor(r, g, b, 1f);

        addView(textureView);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press turns filtering off, which clears the filter list so the original
                // picture shows.
                setEnableFiltering(false);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each filter model of the current image is released when the view leaves the window; with
        // no image set, nothing is freed.
        if (imageModel != null) {
            for (final VfxFilterModel fm : imageModel.getFilters()) {
                fm.release();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (originalImageShowing) {
            // Restoring on UP or CANCEL happens before the detector sees the event, and is skipped
            // while a frame is still rendering.
            if (!textureView.isRendering() && (event.getActionMasked() == MotionEvent.ACTION_UP ||
                    event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                setEnableFiltering(true);
            }
            gestureDetector.onTouchEvent(event);
        }

        // Touches are consumed only in original-image mode; otherwise they pass on to other
        // handlers.
        return originalImageShowing;
    }

    /** 전처리 이미지일 경우 터치 시 필터가 해제되어 원본이 보이도록 설정 */
    public void setEnableOriginalImageShowing(final boolean enable) {
        originalImageShowing = enable;
    }

    private void setEnableFiltering(final boolean on) {
        // Off shows the original picture; on puts the image's filters back.
        if (on) {
            showDefaultFilter();
        } else {
            clearCache();
        }
    }

    public void setFilterAppliedListener(FilterAppliedListener filterAppliedListener) {
        // A null listener is ignored.
        if (filterAppliedListener != null) {
            textureView.addFrameListener(filterAppliedListener);
        }
    }

    public void setImage(final ImageModel imageModel) {
        this.imageModel = imageModel;
    }

    public void setImageBitmap(final Bitmap bitmap) {
        textureView.setImageBitmap(bitmap, false);
    }

    public void startFiltering() {
        filteringEnabled = true;
        textureView.resumeRendering();
    }

    public void stopFiltering() {
        filteringEnabled = false;
        textureView.pauseRendering();
    }

    public void applyFilter(@NonNull final VfxFilterModel filterModel) {
        filterModel.applyToView(textureView, true);
    }

    public void applyFilterValues(@NonNull final VfxFilterModel filterModel) {
        filterModel.applyToView(textureView, true);
    }


    public void cacheFilters(@NonNull final List<VfxFilterModel> filterModels) {
        // Keeps the models' order, takes each model's currently active filter, and hands the whole
        // list to the texture view under the single FILTER_CACHE_KEY.
        final List<BaseFilter> filters = new ArrayList<>(filterModels.size());
        for (final VfxFilterModel fm : filterModels) {
            filters.add(fm.getActiveFilter());
        }
        textureView.addFilters(FILTER_CACHE_KEY, filters);
    }

    public void clearCache() {
        textureView.clearFilters();
        // A render is requested right away so the unfiltered image replaces the last frame.
        textureView.requestRender();
    }

    /** The image's own filters (as its model holds them) are drawn again. */
    public void showDefaultFilter() {
        // With no image model, no filters are added and only a redraw is requested.
        if (imageModel != null) {
            cacheFilters(imageModel.getFilters());
        }
        textureView.requestRender();
    }

    public void resumeRendering() {
        textureView.resumeRendering();
    }

    public void pauseRendering() {
        textureView.pauseRendering();
    }

    /** True once the GL surface exists. */
    public boolean isGlSurfaceViewInitialized() {
        return textureView.isAvailable();
    }

    /** Frees the view's GL renderer. */
    public void release() {
        textureView.releaseRenderer();
    }

    /** 마스크를 덮은 결과가 배경 색상이 되도록 마스크 적용 전 채널 값을 계산 */
    public final float unmaskChannel(float channel, float maskBg, float maskOpacity) {
        // Solves c = x(1 - o) + maskBg·o for x. Example: channel 0.2, maskBg 0 and opacity 0.5
        // give 0.4, which a half-opaque black mask darkens back to 0.2. An opacity of 1 makes the
        // divisor zero.
        return (channel - maskBg * maskOpacity) / (1 - maskOpacity);
    }

}
