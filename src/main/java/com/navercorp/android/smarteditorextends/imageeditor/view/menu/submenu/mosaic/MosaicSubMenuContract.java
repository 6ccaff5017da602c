/*
 * Declares the contract between the mosaic submenu's view and its presenter. The view side applies
 * mosaic effects at a box with render scale factors and manages the overlay. The presenter side
 * takes touch points with image view sizes, holds the style and face lists, runs face detection,
 * and commits or cancels the edit. setPresenter links the two sides.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.graphics.Point;
import android.graphics.Rect;

import app.imageeditor.menu.ImageEditorContract;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import capture.ScreenCapture;

import java.util.List;

public interface MosaicSubMenuContract {

    /**
     * Result values returned by applyFaceItem.
     */
    enum ParticleApplyResults {
        FAILED,
        BLUR,
        STICKER,
        STICKER_RANDOM,
        ;

        /**
         * Returns a new array in declaration order on each call.
         */
        public static ParticleApplyResults[] getAll() {
            return new ParticleApplyResults[]{
                    FAILED,
                    BLUR,
                    STICKER,
                    STICKER_RANDOM,
            };
        }
    }

    interface MosaicSubMenuViewListener extends ImageEditorContract.MenuView {
        void setEditable(boolean isEditable);
        void setVisible(boolean isVisible);
        void setStrength(int strength);
        /**
         * Each view apply call gets the target box, the scale factors used to render it, and the
         * menu type that chose the shape.
         */
        void applyStyleAt(Rect box, float renderScaleX, float renderScaleY, MosaicMenuType mosaicMenuType);
        void applyRectAt(Rect box, float renderScaleX, float renderScaleY, MosaicMenuType mosaicMenuType);
        void applyCircleAt(Rect box, float renderScaleX, float renderScaleY, MosaicMenuType mosaicMenuType);
        void resetOverlay();
        void clearOverlay();
        void setMosaicSize(int size);
        void hideOverlay();
        void onCancel();
        void showRectOverlay();
        void drawRect(Rect srcRect);
        void setPresenter(MosaicSubMenuPresenter presenter);
        void hideFaceControls();
    }

    interface MosaicSubMenuPresenter extends ImageEditorContract.MenuCallback {
        void show();
        void hide();
        void runWhenReady(@Nullable Runnable runnable);
        void setMenuType(MosaicMenuType menuType);

        /**
         * These take a touch point with the image view's size and a scale factor, while the view's
         * apply methods take a box and render scales.
         */
        void applyRect(int x, int y, int imageViewWidth, int imageViewHeight, float scaleFactor);
        void applyCircle(int x, int y, int imageViewWidth, int imageViewHeight, float scaleFactor);
        void applyBlur(int x, int y, int imageViewWidth, int imageViewHeight, float scaleFactor);
        void selectStyle(@NonNull MosaicMenuType menuType, @NonNull ImageStyleItem imageStyleItem);
        /**
         * The face item may be null, and the result is one of the ParticleApplyResults values.
         */
        ParticleApplyResults applyFaceItem(@Nullable FaceDetectionItem faceDetectionItem);
        void setBrushSize(int brushSize);
        void resetSelection();
        void startDetection();

        @NonNull
        List<ImageStyleItem> getStyleItems();

        @NonNull
        List<FaceDetectionItem> getFaceItems();

        boolean isDetecting();
        void cancel();
        void commit();

        void showProgress();
        void hideProgress();

        MosaicMenuType getMenuTypeAt(@NonNull Point point);
        int getSelectedIndex();

        void release();
        List<ScreenCapture.FaceRect> getParticles();
        void unsubscribe();
    }
}
