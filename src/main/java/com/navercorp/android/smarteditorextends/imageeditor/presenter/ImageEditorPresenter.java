package com.navercorp.android.smarteditorextends.imageeditor.presenter;

import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable;

import editor.geometry.TransformableRect;

import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Methods that take an index address one image among getImageCount(); the others act on the
 * current image (getCurrentIndex()).
 */
public interface ImageEditorPresenter {
    Flowable<MainMenu> getMenuFlowable();

    MainMenu getCurrentMenu();

    void setEditorFeatures(@Nullable List<ImageEditorFeature> features);

    @Nullable
    List<ImageEditorFeature> getEditorFeatures();

    int getImageCount();

    @Nullable
    ImageEditorFeature getCurrentFeature();

    void setTouchActive(int active);

    int getCurrentIndex();

    void setCurrentIndex(int index);

    void setCurrentFeature(@Nullable ImageEditorFeature feature);

    /**
     * The canvas ends canvasBottom px above the screen's bottom (the open sub-menu's height); the
     * listener hears the canvas bound change.
     */
    void showRotateCrop(int canvasBottom, RotateCropView.CanvasBoundListener canvasBoundListener);

    Flowable<Integer> getPositionFlowable();

    RotateCropView.CanvasBoundListener getRotateCropListener();

    void addSignImage(String imagePath);

    SignTextScalable getSignEditor();

    void saveTextSign(SignTextScalable textSign);

    @Nullable
    ImageModel getCurrentImage();

    void setPending(boolean toggle);

    void setSignText(String text);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Flowable<VfxTransformFilterModel.ResetType> getResetFlowable();

    void resetTransform();

    void disableFilter(VfxFilterModel.FilterType filterType);

    void setBusy();

    void setIdle();

    boolean hasModifications();

    void checkSaveState();

    void addFilter(int index, VfxFilterModel filterModel);

    PublishSubject<VfxFilterModel> getFilterAddedSubject(int index);

    PublishSubject<VfxFilterModel> getFilterChangedSubject(int index);

    Flowable<CropRatio> getCropRatioFlowable(int index);

    Flowable<TransformableRect> getTransformFlowable(int index);

    Flowable<Boolean> getBusyFlowable();

    Flowable<Integer> getResetIndexFlowable();

    PublishSubject<Boolean> getSignChangeSubject();

    void close();

    void selectMenu(MainMenu menu);

    void closeMenu();

    void onPageChanged(int index);

    @Nullable
    List<CropRatio> getCropRatios();

    void onCheckedChanged(boolean isChecked);

    void applyCropRatio(CropRatio cropRatio);

    boolean hasCropRatios();

    double getFitScaleValue();

    boolean isFilterApplied(VfxFilterModel.FilterType filterType);

    void applyFilterAt(int index, VfxFilterModel.FilterType filterType);

    void enableFilter(VfxFilterModel.FilterType filterType);

    void clearFilter(VfxFilterModel.FilterType filterType);

    void resetFilter(VfxFilterModel.FilterType filterType);

    void resetIndex();

    void setImageBound(@Nullable Rect rect);

    void setLutChangedByIndex(int index, boolean changed);

    void setCropRatios(@Nullable List<CropRatio> cropRatios);

    void cancelSaving();

    void setLocked(boolean locked);

    void resetImageAt(int index);

    ImageModel getImageModel(int index);

    /**
     * The caller chooses T, which cannot be checked at runtime. Asking for the wrong subtype fails
     * with a ClassCastException at the caller's assignment.
     */
    <T extends VfxFilterModel> T getFilterModel(int index, VfxFilterModel.FilterType filterType);

    void notifyFavoriteLutIntensityChanges(LutType lutType);

    void saveAllFilteredImages();

    /** Closes the open sub-menu (applied or cancelled by the sub-menu itself). */
    void closeSubMenu(boolean apply);

    /** While the canvas bound changes, menu changes are ignored. */
    void onCropStarted();

    void onCropFinished();

    /** A tap on the preview moves the bars away (or back) while no sub-menu is open. */
    void onPreviewTapped();

    /** The current image's filter of that type keeps its settings, to restore them on cancel. */
    void saveFilterState(VfxFilterModel.FilterType filterType);

    void restoreFilterState(VfxFilterModel.FilterType filterType);

    /** The kept settings are dropped: the edit stays. */
    void commitFilterState(VfxFilterModel.FilterType filterType);

    /** Turns the current image's filter of that type on, or off when it is on. */
    void toggleFilter(VfxFilterModel.FilterType filterType);

    void removeFilter(int index, VfxFilterModel.FilterType filterType);

    /** Turns the current picture a quarter to the right. */
    void rotate90();

    Flowable<Boolean> getEnabledFlowable();

    void setSquareMosaic(boolean squareMosaic);

    boolean isSquareMosaic();
}
