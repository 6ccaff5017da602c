/*
 * Keeps four partial-filter models of the current image in step with a view: a partial mosaic
 * model, a multiple-sticker (style) model, a face-detection sticker model and a partial blur
 * model. Each change fetches a model from the editor presenter by filter type for the current
 * index, edits its particles, and hands it back with addFilter. The fields only cache those
 * lookups, and a remove method can null them until a later method fetches them again. The summed
 * particle count of the cached models is checked against MAX_ITEM_COUNT in selectStyle,
 * setMenuType and applyFaceItem, and it decides whether the view stays editable. The constructor
 * saves filter state through onConfirm, onCancel restores it, and release starts the event
 * subscriptions that unsubscribe disposes.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.PassThroughFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFaceDetectionStickerFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxMultipleStickerFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialBlurFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialMosaicFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import editor.geometry.TransformableRect;

import io.reactivex.disposables.CompositeDisposable;

import mosaic.BlurMosaicItem;
import mosaic.FaceMosaicItem;
import mosaic.IndexedMosaicItem;
import mosaic.MosaicTyped;
import mosaic.StyleMosaicItem;

import capture.ScreenCapture.FaceRect;

import java.util.ArrayList;
import java.util.List;

public class MosaicSubMenuPresenter implements MosaicSubMenuContract.MosaicSubMenuPresenter {

    /**
     * Cap on the total particles across all four cached models, as summed by getSelectedIndex;
     * remainingSlots passes the leftover room to the face capture.
     */
    public static final int MAX_ITEM_COUNT = 5;

    /**
     * Used only to post detection results back onto the UI thread.
     */
    public FragmentActivity activity;
    public MosaicSubMenuContract.MosaicSubMenuViewListener view;
    /**
     * Holds the subscriptions made in release; once unsubscribe disposes it, anything added later
     * is disposed at once.
     */
    public CompositeDisposable disposables;

    /**
     * Find-face pass-through model, set only in loadFilterModels and never fetched again;
     * runWhenReady adds it to the image and asks it to capture.
     */
    public PassThroughFilterModel findFaceFilter;

    public ImageEditorPresenter editorPresenter;

    /**
     * Cached lookups of the per-type models. getSelectedIndex counts only the non-null ones, so a
     * field nulled by a remove method adds nothing until some method fetches it again.
     */
    public VfxPartialMosaicFilterModel partialMosaicFilter;

    public VfxMultipleStickerFilterModel multipleStickerFilter;

    public VfxFaceDetectionStickerFilterModel faceDetectionStickerFilter;

    /**
     * Filled lazily by getFaceItems on its first call.
     */
    public List<FaceDetectionItem> faceDetectionItems = new ArrayList<>();

    public List<ImageStyleItem> imageStyleItems = new ArrayList<>();

    public VfxPartialBlurFilterModel partialBlurFilter;

    /**
     * Order matters: the models are loaded before anything reads them, the view gets its
     * presenter, and onConfirm then saves all four filter states, so onCancel has a snapshot even
     * if nothing is confirmed later.
     */
    public MosaicSubMenuPresenter(FragmentActivity activity, ImageEditorPresenter editorPresenter, MosaicSubMenuContract.MosaicSubMenuViewListener view) {
        this.activity = activity;
        this.editorPresenter = editorPresenter;
        loadFilterModels();
        this.view = view;
        disposables = new CompositeDisposable();
        this.view.setPresenter(this);
        onConfirm();
    }

    @Override
    public void showProgress() {
        // Removes the selected blur particle, or the selected face sticker particle when no blur
        // particle is selected; at most one is removed per call. The overlay is then hidden
        // whenever the face sticker model holds no particles, whichever model lost the item.
        boolean applied = tryApplyBlur();
        if (!applied) {
            // 선택된 블러 항목이 없으면 선택된 스티커를 제거한다
            tryApplySticker();
        }

        VfxPartialFilterModel faceModel = getFaceStickerModel();
        if (faceModel.getParticleCount() == 0) {
            view.hideOverlay();
        }
    }

    @Override
    public void hideProgress() {
        // Draws the crop rect of the image at the current index.
        ImageModel imageModel = editorPresenter.getImageModel(editorPresenter.getCurrentIndex());
        view.drawRect(imageModel.getCropRect());
    }

    @Override
    public void selectStyle(@NonNull MosaicMenuType mosaicMenuType, @NonNull ImageStyleItem styleItem) {
        // The limit is checked before the menu type, so a call of any type shows the alert when
        // the cached models are full.
        if (getSelectedIndex() >= MAX_ITEM_COUNT) {
            view.setMosaicSize(R.string.se_ie_mosaic_exceed_alert);
            return;
        }

        // Only STYLE adds a particle; any other type returns with no change.
        if (mosaicMenuType == MosaicMenuType.STYLE) {
            multipleStickerFilter = getMultipleStickerModel();
            ImageModel imageModel = editorPresenter.getCurrentImage();
            Rect canvasRect = imageModel.getCanvasRect();

            // The new sticker's bounds come from the model, based on the canvas rect, and its
            // sticker cell from the style item's row and column pair.
            StyleMosaicItem styleMosaicItem = new StyleMosaicItem(multipleStickerFilter.getStickerBounds(canvasRect), styleItem.getRowAndCols());
            multipleStickerFilter.addMultipleSticker(styleMosaicItem);

            editorPresenter.addFilter(editorPresenter.getCurrentIndex(), multipleStickerFilter);
            view.setEditable(true);
        }
    }

    @Override
    public void resetSelection() {
        VfxPartialMosaicFilterModel filterModel = getPartialMosaicModel();
        // Clears only the mosaic model's selection; the other three models keep theirs.
        filterModel.setSelectedParticle(null);
    }

    @Override
    public void startDetection() {
        // Trims the partial mosaic model's particles to the current crop rect and hands the model
        // back for that image.
        VfxPartialMosaicFilterModel model = getPartialMosaicModel();
        int id = editorPresenter.getCurrentIndex();
        ImageModel imageModel = editorPresenter.getImageModel(id);
        model.trimToCropRect(imageModel.getCropRect());
        editorPresenter.addFilter(id, model);
    }

    @Override
    public boolean isDetecting() {
        // True when there is no current image, no rectangle list or an empty one; applyFaceItem
        // takes true to mean there is nothing to apply.
        List<FaceRect> particles = getParticles();
        return (particles == null || particles.isEmpty());
    }

    public final void applyBlurPatches(@NonNull MosaicMenuType mosaicMenuType, @NonNull List<FaceRect> detectRectList) {
        // removeBlurAndFaceFilters nulls this field, so after it the model is fetched again here.
        if (partialBlurFilter == null) {
            partialBlurFilter = getPartialBlurModel();
        }

        // setParticles is given the new list, one blur item per detected rectangle, rather than
        // adding to the old particles.
        List<BlurMosaicItem> blurItemList = createBlurItems(mosaicMenuType, detectRectList);
        partialBlurFilter.setParticles(blurItemList);
        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), partialBlurFilter);
        view.setEditable(true);
    }

    @Override
    public MosaicSubMenuContract.ParticleApplyResults applyFaceItem(@Nullable FaceDetectionItem faceItem) {
        // Any earlier face result, blur or sticker, is cleared first, so each call replaces it.
        // Because this nulls the blur and face fields, the limit check below counts only mosaic
        // and style particles.
        removeBlurAndFaceFilters();

        // 검출 목록이 없으면 아무 것도 하지 않음
        if (isDetecting()) {
            return MosaicSubMenuContract.ParticleApplyResults.FAILED;
        }

        // 최대 갯수를 초과하면 아무 것도 하지 않음
        if (getSelectedIndex() >= MAX_ITEM_COUNT) {
            view.setMosaicSize(R.string.se_ie_mosaic_exceed_alert);
            return MosaicSubMenuContract.ParticleApplyResults.FAILED;
        }

        List<FaceRect> detectRectList = getParticles();

        // 랜덤 스티커
        if (faceItem == null || faceItem.isRandomItem()) {
            applyStickers(detectRectList, faceItem);
            return MosaicSubMenuContract.ParticleApplyResults.STICKER_RANDOM;
        }

        // 블러 모드
        if (faceItem.isBlurItem()) {
            applyBlurPatches(MosaicMenuType.FACE_DETECTION, detectRectList);
            return MosaicSubMenuContract.ParticleApplyResults.BLUR;
        }

        // 스티커 모드
        applyStickers(detectRectList, faceItem);
        return MosaicSubMenuContract.ParticleApplyResults.STICKER;
    }

    public final void applyStickers(@NonNull List<FaceRect> detectRectList, @Nullable FaceDetectionItem faceItem) {
        // Fetched again on every call, since removeBlurAndFaceFilters may have nulled the field;
        // the model's orientation is copied onto every new item.
        faceDetectionStickerFilter = getFaceStickerModel();
        int orientation = faceDetectionStickerFilter.getOrientation();

        List<FaceMosaicItem> faceDetectionItems = createStickerItems(detectRectList, faceItem, orientation);

        faceDetectionStickerFilter.setParticles(faceDetectionItems);
        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), faceDetectionStickerFilter);
        view.setEditable(true);
    }

    public final void notifyFilterTransform(TransformableRect stickerItem) {
        ImageModel imageModel = editorPresenter.getImageModel(editorPresenter.getCurrentIndex());

        // Only items that implement MosaicTyped carry a type; for others the view gets null.
        MosaicMenuType type = null;
        if (stickerItem instanceof MosaicTyped) {
            type = ((MosaicTyped) stickerItem).getType();
        }

        // Maps the item's bounds through the image's offset, translation, angle, rotation, canvas
        // rect and image rect to get the rect the view draws.
        Rect unTransformedScreenRect = TransformableRect.computeRotatedBounds(
                stickerItem.getBounds(),
                imageModel.getTransformOffset(),
                imageModel.getTranslation(),
                imageModel.getTransformAngle(),
                imageModel.getRotation(),
                imageModel.getCanvasRect(),
                imageModel.getImageRect()
        );
        // Each rotation step is -90 degrees: rotation 1 gives -90, rotation 3 gives -270.
        float orientAngle = imageModel.getRotation() * -90.0F;
        // The item's getScale value is added to the image's transform angle to form the angle sent
        // to the view.
        float angle = imageModel.getTransformAngle() + stickerItem.getScale();

        // Indexed items get a circle handle, style items a style handle, and blur and face items a
        // rect handle; any other type draws nothing.
        if (stickerItem instanceof IndexedMosaicItem) {
            view.applyCircleAt(unTransformedScreenRect, angle, orientAngle, type);
        } else if (stickerItem instanceof StyleMosaicItem) {
            view.applyStyleAt(unTransformedScreenRect, angle, orientAngle, type);
        } else if (stickerItem instanceof BlurMosaicItem) {
            view.applyRectAt(unTransformedScreenRect, angle, orientAngle, type);
        } else if (stickerItem instanceof FaceMosaicItem) {
            view.applyRectAt(unTransformedScreenRect, angle, orientAngle, type);
        }
    }

    public final void removeFilter(VfxFilterModel.FilterType filterType) {
        // Affects only the image at the current index.
        editorPresenter.removeFilter(editorPresenter.getCurrentIndex(), filterType);
    }

    public final int remainingSlots() {
        // E.g. 3 particles leave 2 slots; 7 would give -2 and is clamped to 0.
        int remain = (MAX_ITEM_COUNT - getSelectedIndex());
        return (remain > 0) ? remain : 0;
    }

    @NonNull
    public final List<BlurMosaicItem> createBlurItems(@NonNull MosaicMenuType mosaicMenuType, @NonNull List<FaceRect> detectRectList) {
        List<BlurMosaicItem> blurMosaicItems = new ArrayList<>();

        // An empty rectangle list gives an empty result.
        for (FaceRect screenRect : detectRectList) {
            RectF rectF = screenRect.getBounds();

            Rect bounds = new Rect();
            // Rounds each float edge to the nearest int.
            rectF.round(bounds);

            // Every patch uses a circle shape with the same fixed values, and the same Rect object
            // is passed to both the patch and the item.
            VfxPartialBlurFilter.BlurPatch blurPatch = new VfxPartialBlurFilter.BlurPatch(bounds, 100, 0f,
                    VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.CIRCLE, 2.1F);
            BlurMosaicItem blurMosaicItem = new BlurMosaicItem(bounds, blurPatch, mosaicMenuType);

            blurMosaicItems.add(blurMosaicItem);
        }

        return blurMosaicItems;
    }

    @Override
    public void onConfirm() {
        // Saves the four filter types whose state onCancel restores; keep the two lists of types
        // matched.
        editorPresenter.saveFilterState(VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
        editorPresenter.saveFilterState(VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
        editorPresenter.saveFilterState(VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
        editorPresenter.saveFilterState(VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);

    }

    @NonNull
    public final List<FaceMosaicItem> createStickerItems(@NonNull List<FaceRect> detectRectList, @Nullable FaceDetectionItem faceItem, int orientation) {
        // A null item counts as random.
        boolean isRandomItem = (faceItem == null) || faceItem.isRandomItem();

        List<FaceMosaicItem> faceDetectionItems = new ArrayList<>();
        for (FaceRect screenRect : detectRectList) {
            RectF rectF = screenRect.getBounds();

            Rect bounds = new Rect();
            rectF.round(bounds);

            // In random mode a fresh random sticker is drawn for each rectangle, so faces can get
            // different stickers; otherwise every face uses the chosen item's row and column pair.
            Pair<Integer, Integer> stickerPair = (isRandomItem) ? FaceDetectionItem.getRandomStickerOnFaceDetection().getRowAndCols() : faceItem.getRowAndCols();

            FaceMosaicItem faceMosaicItem = new FaceMosaicItem(bounds, stickerPair);
            faceMosaicItem.setOrientation(orientation);

            faceDetectionItems.add(faceMosaicItem);
        }
        return faceDetectionItems;
    }

    @NonNull
    public final VfxFaceDetectionStickerFilterModel getFaceStickerModel() {
        // The current index is looked up again on each call, and the result is cast to the face
        // sticker model type.
        return (VfxFaceDetectionStickerFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
    }

    @Override
    public List<FaceRect> getParticles() {
        // Returns null when there is no current image; isDetecting handles that.
        ImageModel imageModel = editorPresenter.getCurrentImage();
        if (imageModel == null) {
            return null;
        }
        return imageModel.getLutInfos();
    }

    @NonNull
    public final VfxMultipleStickerFilterModel getMultipleStickerModel() {
        return (VfxMultipleStickerFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
    }

    @Override
    public void setMenuType(MosaicMenuType menuType) {
        // The field is fetched before the limit check, so the count includes this model's current
        // particles.
        partialMosaicFilter = getPartialMosaicModel();
        if (getSelectedIndex() >= MAX_ITEM_COUNT) {
            view.setMosaicSize(R.string.se_ie_mosaic_exceed_alert);
            return;
        }

        ImageModel imageModel = editorPresenter.getCurrentImage();
        Rect canvasRect = imageModel.getCanvasRect();
        // The new particle's kind comes from the menu type and its placement from the canvas rect.
        partialMosaicFilter.addMosaic(menuType, canvasRect);

        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), partialMosaicFilter);
        view.setEditable(true);
    }

    @NonNull
    public final VfxPartialBlurFilterModel getPartialBlurModel() {
        return (VfxPartialBlurFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);
    }

    @NonNull
    public final VfxPartialMosaicFilterModel getPartialMosaicModel() {
        return (VfxPartialMosaicFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
    }

    public final void loadFilterModels() {
        // Called only from the constructor.
        findFaceFilter = (PassThroughFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.FIND_FACE);
        partialMosaicFilter = getPartialMosaicModel();
        multipleStickerFilter = getMultipleStickerModel();
        faceDetectionStickerFilter = getFaceStickerModel();
        partialBlurFilter = getPartialBlurModel();
    }

    public final void postToUiThread(ImageModel imageModel, Runnable onUiRunner, List detectedRectList) {
        // The image update and then the optional follow-up both run on the UI thread, so the
        // follow-up runs after the rectangles are stored.
        activity.runOnUiThread(() -> {
            imageModel.updateLutState(detectedRectList);
            if (onUiRunner != null) {
                onUiRunner.run();
            }
        });
    }

    public final void onFilterEvent(TransformableRect stickerItem) throws Exception {
        // Each typed branch fetches that type's model into its field, sets the view's panels for
        // that kind and reports the transform; indexed mosaic items also send their index to the
        // view as the strength.
        if (stickerItem instanceof IndexedMosaicItem) {
            partialMosaicFilter = getPartialMosaicModel();
            int index = ((IndexedMosaicItem) stickerItem).getIndex();
            view.setStrength(index);
            view.setVisible(true);
            view.clearOverlay();
            view.hideFaceControls();

            notifyFilterTransform(stickerItem);
        } else if (stickerItem instanceof StyleMosaicItem) {
            multipleStickerFilter = getMultipleStickerModel();
            view.setVisible(false);
            view.showRectOverlay();
            view.hideFaceControls();

            notifyFilterTransform(stickerItem);
        } else if (stickerItem instanceof BlurMosaicItem) {
            partialBlurFilter = getPartialBlurModel();
            view.setVisible(false);
            view.clearOverlay();
            view.showRectOverlay();

            notifyFilterTransform(stickerItem);
        } else if (stickerItem instanceof FaceMosaicItem) {
            faceDetectionStickerFilter = getFaceStickerModel();

            view.setVisible(false);
            view.showRectOverlay();
            view.clearOverlay();

            notifyFilterTransform(stickerItem);
        } else {
            // Anything else, including null, is handled as a deselect: the strength panel stays
            // visible only while the mosaic model still has a selected particle.
            VfxPartialMosaicFilterModel filterModel = getPartialMosaicModel();
            boolean selected = (filterModel.getSelectedParticle() != null);
            view.setVisible(selected);
            view.showRectOverlay();
            view.clearOverlay();
            view.hideFaceControls();
        }

    }

    @Override
    public void release() {
        // The transform stream is taken for the index current when this runs, and its errors are
        // printed. The menu subscription is given no error handler.
        disposables.add(editorPresenter.getTransformFlowable(editorPresenter.getCurrentIndex()).subscribe(filterChangedEvent -> onFilterEvent(filterChangedEvent), Throwable::printStackTrace));
        disposables.add(editorPresenter.getMenuFlowable().subscribe(openedMenu -> onMainMenuChanged(openedMenu)));
    }

    public final void onMainMenuChanged(MainMenu openedMenu) throws Exception {
        // Only the CLOSED state acts.
        if (openedMenu == MainMenu.CLOSED) {
            view.showRectOverlay();
        }
    }

    public final void removeBlurAndFaceFilters() {
        // Each model is fetched fresh, emptied and its field nulled before the filter is removed
        // from the image, so getSelectedIndex stops counting both types until they are fetched
        // again.
        partialBlurFilter = getPartialBlurModel();
        partialBlurFilter.clearParticles();
        partialBlurFilter = null;
        removeFilter(VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);

        faceDetectionStickerFilter = getFaceStickerModel();
        faceDetectionStickerFilter.clearParticles();
        faceDetectionStickerFilter = null;
        removeFilter(VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
    }

    @Override
    public void cancel() {
        // Only updates editability from the remaining count; nothing is restored here.
        int count = getSelectedIndex();
        view.setEditable((count > 0));
    }

    @Override
    public void commit() {
        int id = editorPresenter.getCurrentIndex();

        VfxPartialMosaicFilterModel model = getPartialMosaicModel();
        // The selected particle of the partial mosaic model is removed. Nothing
        // happens when no item is selected.
        IndexedMosaicItem mosaicItem = model.getSelectedParticle();
        if (mosaicItem == null) {
            return;
        }

        model.removeParticle(mosaicItem);
        // Hands the changed model back for the current image.
        editorPresenter.addFilter(id, model);

        // Editable only while any cached model still holds a particle.
        int count = getSelectedIndex();
        view.setEditable((count > 0));
    }

    public final void removeStickerFilter() {
        // Same steps as removeBlurAndFaceFilters, for the style sticker model.
        multipleStickerFilter = getMultipleStickerModel();
        multipleStickerFilter.clearParticles();
        multipleStickerFilter = null;
        removeFilter(VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
    }

    public final void removeMosaicFilter() {
        // Same steps again, for the partial mosaic model.
        partialMosaicFilter = getPartialMosaicModel();
        partialMosaicFilter.clearParticles();
        partialMosaicFilter = null;
        removeFilter(VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
    }

    @Override
    public void applyBlur(int left, int top, int right, int bottom, float angle) {
        // Works on the partial mosaic model's selected particle, and with none selected nothing
        // changes. The view's bounds are set first, then layoutRotated fits the item to the
        // image's transform, using the given angle.
        VfxPartialFilterModel model = getPartialMosaicModel();
        TransformableRect stickerItem = model.getSelectedParticle();
        if (stickerItem == null) {
            return;
        }

        int id = editorPresenter.getCurrentIndex();
        ImageModel imageModel = editorPresenter.getImageModel(id);

        // 바운드 등 여러 가지 설정을 적용한다
        stickerItem.setBounds(left, top, right, bottom);
        TransformableRect.layoutRotated(stickerItem,
                imageModel.getTransformOffset(),
                imageModel.getTranslation(),
                imageModel.getTransformAngle(),
                angle,
                imageModel.getRotation(),
                imageModel.getCanvasRect(),
                imageModel.getImageRect()
        );
        editorPresenter.addFilter(id, model);
    }

    public final boolean tryApplyBlur() {
        // Returns true after removing the selected blur particle; false means nothing was selected
        // and nothing changed, and showProgress then falls back to the face sticker model.
        VfxPartialFilterModel blurModel = (VfxPartialBlurFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);
        BlurMosaicItem blurMosaicItem = (BlurMosaicItem) blurModel.getSelectedParticle();
        if (blurMosaicItem == null) {
            return false;
        }

        blurModel.removeParticle(blurMosaicItem);
        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), blurModel);
        view.setEditable((getSelectedIndex() > 0));
        return true;
    }

    public final boolean tryApplySticker() {
        // Same as tryApplyBlur, for the face sticker model's selected particle.
        VfxPartialFilterModel faceModel = getFaceStickerModel();
        FaceMosaicItem faceMosaicItem = (FaceMosaicItem) faceModel.getSelectedParticle();
        if (faceMosaicItem == null) {
            return false;
        }

        faceModel.removeParticle(faceMosaicItem);
        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), faceModel);
        view.setEditable((getSelectedIndex() > 0));
        return true;
    }

    @Override
    public void onCancel() {
        // Restores the four snapshots saved by onConfirm; the cached fields are not updated here.
        editorPresenter.restoreFilterState(VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
        editorPresenter.restoreFilterState(VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
        editorPresenter.restoreFilterState(VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
        editorPresenter.restoreFilterState(VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);
    }

    @Override
    public int getSelectedIndex() {
        // Returns a count, not an index: the sum of the particle counts of the non-null cached
        // fields. E.g. 2 mosaic, 1 style, 0 blur and a null face field give 3.
        int count = 0;

        if (partialMosaicFilter != null) {
            count = partialMosaicFilter.getParticleCount();
        }

        if (multipleStickerFilter != null) {
            count += multipleStickerFilter.getParticleCount();
        }

        if (partialBlurFilter != null) {
            count += partialBlurFilter.getParticleCount();
        }

        if (faceDetectionStickerFilter != null) {
            count += faceDetectionStickerFilter.getParticleCount();
        }
        return count;
    }

    @Override
    public @NonNull List<ImageStyleItem> getStyleItems() {
        // Filled only on the first call, when each item's selection is cleared; later calls return
        // the same list with whatever selection it has since gained.
        if (imageStyleItems.isEmpty()) {
            for (ImageStyleItem item : ImageStyleItem.values()) {
                item.setSelected(false);
                imageStyleItems.add(item);
            }
        }

        return imageStyleItems;
    }

    @Override
    public MosaicMenuType getMenuTypeAt(@NonNull Point touchPoint) {
        VfxPartialFilterModel faceStickerModel = getFaceStickerModel();
        VfxPartialFilterModel faceBlurModel = getPartialBlurModel();
        VfxPartialFilterModel mosaicModel = getPartialMosaicModel();
        VfxPartialFilterModel multipleStickerModel = getMultipleStickerModel();

        // Models are tried in a fixed order: mosaic, style, blur, face sticker. The first hit wins
        // and the other three are deselected. Blur and face sticker hits both report
        // FACE_DETECTION. With no hit, RESET is returned and no deselect is made here.
        if (mosaicModel.selectAt(touchPoint.x, touchPoint.y)) {
            faceStickerModel.deselect();
            faceBlurModel.deselect();
            multipleStickerModel.deselect();

            return MosaicMenuType.RECT;
        } else if (multipleStickerModel.selectAt(touchPoint.x, touchPoint.y)) {
            faceStickerModel.deselect();
            faceBlurModel.deselect();
            mosaicModel.deselect();

            return MosaicMenuType.STYLE;
        } else if (faceBlurModel.selectAt(touchPoint.x, touchPoint.y)) {
            faceStickerModel.deselect();
            mosaicModel.deselect();
            multipleStickerModel.deselect();

            return MosaicMenuType.FACE_DETECTION;
        } else if (faceStickerModel.selectAt(touchPoint.x, touchPoint.y)) {
            faceBlurModel.deselect();
            mosaicModel.deselect();
            multipleStickerModel.deselect();

            return MosaicMenuType.FACE_DETECTION;
        }

        return MosaicMenuType.RESET;
    }

    @Override
    public void setBrushSize(int brushSize) {
        // Reads the cached mosaic field directly, so it must be set, as it is after
        // loadFilterModels, setMenuType or a mosaic onFilterEvent; the brush size becomes the
        // selected item's index.
        IndexedMosaicItem mosaicItem = partialMosaicFilter.getSelectedParticle();
        if (mosaicItem == null) {
            return;
        }

        mosaicItem.setIndex(brushSize);
        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), partialMosaicFilter);
    }

    @Override
    public @NonNull List<FaceDetectionItem> getFaceItems() {
        if (faceDetectionItems.isEmpty()) {
            for (FaceDetectionItem item : FaceDetectionItem.values()) {
                item.setSelected(false);
                faceDetectionItems.add(item);
            }
        }

        return faceDetectionItems;
    }

    @Override
    public void applyRect(int left, int top, int right, int bottom, float angle) {
        // Same layout steps as applyBlur, but on the blur model's selected particle.
        VfxPartialFilterModel model = getPartialBlurModel();
        TransformableRect stickerItem = model.getSelectedParticle();
        if (stickerItem == null) {
            return;
        }

        int id = editorPresenter.getCurrentIndex();
        ImageModel imageModel = editorPresenter.getImageModel(id);

        // 바운드 등 여러 가지 설정을 적용한다
        stickerItem.setBounds(left, top, right, bottom);
        TransformableRect.layoutRotated(stickerItem,
                imageModel.getTransformOffset(),
                imageModel.getTranslation(),
                imageModel.getTransformAngle(),
                angle,
                imageModel.getRotation(),
                imageModel.getCanvasRect(),
                imageModel.getImageRect()
        );
        editorPresenter.addFilter(id, model);
    }

    @Override
    public void applyCircle(int left, int top, int right, int bottom, float angle) {
        // Same layout steps as applyBlur, but on the style sticker model's selected particle.
        VfxPartialFilterModel model = getMultipleStickerModel();
        TransformableRect stickerItem = model.getSelectedParticle();
        if (stickerItem == null) {
            return;
        }

        int id = editorPresenter.getCurrentIndex();
        ImageModel imageModel = editorPresenter.getImageModel(id);

        // 바운드 등 여러 가지 설정을 적용한다
        stickerItem.setBounds(left, top, right, bottom);
        TransformableRect.layoutRotated(stickerItem,
                imageModel.getTransformOffset(),
                imageModel.getTranslation(),
                imageModel.getTransformAngle(),
                angle,
                imageModel.getRotation(),
                imageModel.getCanvasRect(),
                imageModel.getImageRect()
        );
        editorPresenter.addFilter(id, model);
    }

    @Override
    public void unsubscribe() {
        // After this, a later release would add its subscriptions to a disposed container.
        disposables.dispose();
    }

    @Override
    public void show() {
        // Empties and removes all four filter types and nulls every cached field, so
        // getSelectedIndex is 0 until a model is fetched again; the view starts out not editable.
        removeMosaicFilter();
        removeStickerFilter();
        removeBlurAndFaceFilters();
        view.setEditable(false);
    }

    @Override
    public void hide() {
        // Removes the selected style sticker, if there is one; the overlay is reset when nothing
        // was selected or when the last style sticker is gone.
        VfxMultipleStickerFilterModel multipleStickerFilterModel = (VfxMultipleStickerFilterModel) editorPresenter.getFilterModel(editorPresenter.getCurrentIndex(), VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
        StyleMosaicItem mosaicItem = multipleStickerFilterModel.getSelectedParticle();
        if (mosaicItem == null) {
            view.resetOverlay();
            return;
        }

        multipleStickerFilterModel.removeParticle(mosaicItem);
        editorPresenter.addFilter(editorPresenter.getCurrentIndex(), multipleStickerFilterModel);
        view.setEditable((getSelectedIndex() > 0));
        if (multipleStickerFilterModel.getParticleCount() == 0) {
            view.resetOverlay();
        }
    }

    @Override
    public void runWhenReady(@Nullable Runnable onUiRunner) {
        ImageModel imageModel = editorPresenter.getCurrentImage();
        // With no current image the follow-up never runs.
        if (imageModel == null) {
            return;
        }

        // Face capture runs only when the image has edit changes: the find-face model is added to
        // the image, then captureImage is given the remaining slot count. Otherwise the follow-up
        // runs at once on the calling thread.
        if (imageModel.isEditChanged()) {
            editorPresenter.addFilter(editorPresenter.getCurrentIndex(), findFaceFilter);
            findFaceFilter.captureImage(remainingSlots(), detectedRectList -> postToUiThread(imageModel, onUiRunner, detectedRectList));
        } else {
            if (onUiRunner != null) {
                onUiRunner.run();
            }
        }
    }

}
