package com.navercorp.android.smarteditorextends.imageeditor.presenter;

import Xj.j_2;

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

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Methods that take an index address one image among getImageCount(). Methods without an index
 * leave it to the implementation which image they affect.
 */
public interface ImageEditorPresenter {
    void addFilter(int index, @Nullable VfxFilterModel.FilterType filterType);

    void applyCropRatio(CropRatio item);

    void applyLut(@Nullable LutType lutType);

    void attachCanvasBoundListener(int index, @Nullable RotateCropView.CanvasBoundListener canvasBoundListener);

    void clearEdits();

    void clearState();

    void enableFilter(@Nullable VfxFilterModel.FilterType filterTypeKey);

    void exportTo(String path);

    void finish();

    /**
     * The caller chooses T, which cannot be checked at runtime. Asking for the wrong subtype fails
     * with a ClassCastException at the caller's assignment.
     */
    @Nullable
    <T extends VfxFilterModel> T getFilter(int index, @Nullable VfxFilterModel.FilterType filterType);

    @Nullable
    List<CropRatio> getCropRatios();

    @Nullable
    ImageModel getCurrentImageModel();

    int getCurrentIndex();

    double getCurrentScale();

    @Nullable
    ImageEditorFeature getFeature();

    @Nullable
    List<ImageEditorFeature> getFeatures();

    j_2<Boolean> getEnabledFlowable();

    /**
     * A PublishSubject emits only to observers subscribed at the moment of emission, so late
     * subscribers miss earlier values.
     */
    PublishSubject<Boolean> getEnabledSubject();

    MainMenu getMainMenu();

    RotateCropView.CanvasBoundListener getCanvasBoundListener();

    /**
     * Also a PublishSubject, so subscribe before the filter for this index changes or the emission
     * is lost.
     */
    PublishSubject<VfxFilterModel> getFilterSubject(int index);

    int getImageCount();

    @Nullable
    j_2<Integer> getIndexFlowable();

    /**
     * Same PublishSubject rule: values emitted before subscription are not replayed.
     */
    PublishSubject<VfxFilterModel> getModelSubject(int index);

    j_2<TransformableRect> getTransformRectFlowable(int index);

    @Nullable
    ImageModel getImageModel(int index);

    j_2<CropRatio> getCropRatioFlowable(int index);

    j_2<Integer> getPageFlowable();

    j_2<MainMenu> getMainMenuFlowable();

    @Nullable
    j_2<VfxTransformFilterModel.ResetType> getResetTypeFlowable();

    boolean hasChanges();

    boolean isEdited();

    boolean isFilterApplied(@Nullable VfxFilterModel.FilterType filterType);

    boolean isReady();

    void reloadImages();

    void release();

    void removeFilter(@Nullable VfxFilterModel.FilterType filterType);

    void replaceFilter(int nextIndex, @Nullable VfxFilterModel nextFilter);

    void restore();

    void resetSelection();

    void selectFilter(VfxFilterModel.FilterType filterType);

    void selectImage(int index);

    void setAnimating(boolean animating);

    void setCanvasRect(Rect rect);

    void setCropRatioIndex(int cropRatioIndex);

    void setCropRatios(@Nullable List<CropRatio> cropRatios);

    void setCurrentPage(int position);

    void setFeature(@Nullable ImageEditorFeature imageEditorFeature);

    void setFeatures(@Nullable List<ImageEditorFeature> features);

    void setMainMenu(MainMenu mainMenu);

    void setImageSelected(int index, boolean selected);

    void setEditable(boolean editable);

    void setLoading(boolean loading);

    void setPathName(@Nullable String pathName);

    void setSelectedIndex(int index);

    void setSignText(SignTextScalable signText);

    void setFilterVisible(boolean visible);

    SignTextScalable getSignTextScalable();

    void saveImage();

    void toggleFilter(VfxFilterModel.FilterType filterType);

    void undo();
}
