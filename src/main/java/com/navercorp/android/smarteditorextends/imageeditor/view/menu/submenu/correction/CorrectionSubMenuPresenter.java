/*
 * Presenter for the correction submenu that links a view listener to the ImageEditorPresenter and
 * keeps the filter model being edited in currentFilter. removeFilter is the entry point for
 * picking a filter: it loads the model for the type, records lastFilterType and sends the work to
 * the auto, vignette or standard path. Slider and gesture callbacks then change currentFilter and
 * push it back through presenter.addFilter at the current image index. Building the presenter
 * saves the state of every CORRECTION filter through onConfirm, so that onCancel and setFilter can
 * restore it later. vignetteType chooses which controller in the shared VignetteFilterRegistry
 * receives gesture calls.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.HistoryFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VignettingColorFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.correction.ColorVignettePresenter;
import app.correction.FilterListener;
import app.correction.VignetteFilterRegistry;
import app.logging.ImageEditorLogger;

import java.util.Objects;

public class CorrectionSubMenuPresenter implements CorrectionSubMenuContract.CorrectionView {
    @NonNull
    public final VignetteFilterRegistry vignetteControllers;
    @Nullable
    public CorrectionSubMenuContract.VignetteType vignetteType;
    @Nullable
    public HistoryFilterModel currentFilter, secondaryFilter;
    @NonNull
    public CorrectionSubMenuContract.CorrectionViewListener view;
    @NonNull
    public ImageEditorPresenter presenter;
    /**
     * Written by removeFilter; picking the same type again while it is active switches that filter
     * off instead of loading it again.
     */
    public VfxFilterModel.FilterType lastFilterType = null;

    public CorrectionSubMenuPresenter(final @NonNull CorrectionSubMenuContract.CorrectionViewListener view,
                                      final @NonNull ImageEditorPresenter imageEditorPresenter) {
        this.vignetteType = CorrectionSubMenuContract.VignetteType.NONE;
        this.view = view;
        this.presenter = imageEditorPresenter;

        // The view receives this presenter before the registry's setup is given both the view and
        // this presenter.
        view.attachView(this);

        this.vignetteControllers = VignetteFilterRegistry.getInstance();
        // setup runs on the shared singleton each time a presenter is built, so the controllers
        // point at the newest view and presenter.
        this.vignetteControllers.setup(view, this, imageEditorPresenter);

        // Every CORRECTION filter keeps its state as the menu opens, for cancel to go back to.
        onConfirm();
    }

    @Override
    public void setFilter(@NonNull VfxFilterModel.FilterType type) {
        // Restores the state that onConfirm saved for this type.
        presenter.restoreFilterState(type);
    }

    @Override
    public void setVignetteType(final @NonNull CorrectionSubMenuContract.VignetteType vignetteType) {
        // The field is updated first because getVignetteController reads it, so onCancel goes to
        // the controller for the new type.
        this.vignetteType = vignetteType;
        getVignetteController().onCancel();
    }

    @Override
    public void endGesture() {
        // Only a vignette-family model takes part: it is marked gesture-ended and then added again
        // so the image shows its final state.
        if (currentFilter == null) {
            return;
        }

        if (!isVignetteFilter(currentFilter.getFilterType())) {
            return;
        }

        if (currentFilter instanceof AbstractVignetteFilterModel) {
            ((AbstractVignetteFilterModel) currentFilter).setGestureEnded(true);

            presenter.addFilter(presenter.getCurrentIndex(), currentFilter);
        }
    }

    @Override
    public void previewVignetteType(final @NonNull CorrectionSubMenuContract.VignetteType vignetteType) {
        // Reaches the controller for the given type without changing the vignetteType field.
        this.vignetteControllers.getFilter(vignetteType).onStop();
    }

    @Override
    public void setIntensity(int intensity) {
        // Throws NullPointerException if no filter has been picked through removeFilter.
        currentFilter = Objects.requireNonNull(currentFilter);
        currentFilter.setOverrideValue(intensity);
    }

    @Override
    public void dragVignette(float x, float y, float dx, float dy) {
        if (currentFilter == null || !(currentFilter instanceof AbstractVignetteFilterModel)) {
            return;
        }

        // Passes the touch position and deltas to the controller for the current vignetteType.
        getVignetteController().onStart((AbstractVignetteFilterModel) currentFilter, x, y, dx, dy);
    }

    public final void applyAutoFilter(@NonNull VfxFilterModel.FilterType filterType) {
        // Does nothing when there is no current image or the type is not one of the two auto
        // types.
        final ImageModel imageModel = presenter.getCurrentImage();
        if (imageModel != null) {
            if (!isAutoFilter(filterType)) {
                return;
            }

            final boolean autoFilter = filterType == VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER;
            final boolean autoWhiteBalance = filterType == VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER;

            // the two auto corrections exclude each other
            if (autoFilter) {
                setFilterEnabled(VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER, false);
            } else if (autoWhiteBalance) {
                setFilterEnabled(VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER, false);
            }

            // removeFilter loads currentFilter before it calls applyAutoCorrection, so it is set
            // on that path.
            presenter.addFilter(presenter.getCurrentIndex(), Objects.requireNonNull(currentFilter));
        }
    }

    public final void resetAllCorrectionFilters() {
        final MainMenu editorMode = MainMenu.CORRECTION;

        // Each type whose usage location is CORRECTION goes through previewFilter, which calls
        // setFilterEnabled(type, true): an active filter is removed, and a history model is set to
        // 0 percent and has its override cleared.
        for (VfxFilterModel.FilterType filterType : VfxFilterModel.FilterType.values()) {
            if (filterType.getUsageLocation() == editorMode) {
                previewFilter(filterType);
            }
        }
    }

    public void resetFilter(final @NonNull VfxFilterModel.FilterType type) {
        previewFilter(type);
    }

    @Override
    public void setVignetteEnabled(boolean enabled) {
        // The blur-selected flag set here is read by isCorrecting and cleared by setProgress.
        final ColorVignettePresenter colorFilter = (ColorVignettePresenter) this.vignetteControllers.getFilter(CorrectionSubMenuContract.VignetteType.COLOR);
        colorFilter.setBlurSelected(enabled);
    }

    public final @NonNull FilterListener getVignetteController() {
        // Throws if vignetteType is null; the constructor sets it to NONE.
        return this.vignetteControllers.getFilter(Objects.requireNonNull(this.vignetteType));
    }

    @NonNull
    public AbstractVignetteFilterModel getVignetteFilter(VfxFilterModel.FilterType filterType) {
        // The image's model for the type is cast to the vignette base class, so callers must pass
        // a vignette-family type.
        return (AbstractVignetteFilterModel) this.presenter.getCurrentImage().getFilterModel(filterType);
    }

    public final boolean isAutoFilter(@NonNull VfxFilterModel.FilterType filterType) {
        return filterType == VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER || filterType == VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER;
    }

    @Override
    public boolean isActive() {
        // False when there is no current image, because isFilterEnabled checks for it.
        return isFilterEnabled(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
                || isFilterEnabled(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER)
                || isFilterEnabled(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER);
    }

    public final boolean isVignetteFilter(@NonNull VfxFilterModel.FilterType filterType) {
        return filterType == VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER
                || filterType == VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER
                || filterType == VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER;
    }

    /**
     * The generic result is not checked; T is taken from the caller's assignment, for example
     * HistoryFilterModel for secondaryFilter.
     */
    public final <T extends VfxFilterModel> T loadFilterModel2(final VfxFilterModel.FilterType type) {
        return presenter.getCurrentImage().getConfiguredFilter(type);
    }


    @Override
    public void setVignetteCenter(float x, float y) {
        // A center is accepted only for the BLUR or COLOR vignette types, so NONE ignores it.
        if (currentFilter == null || !(currentFilter instanceof AbstractVignetteFilterModel) || (vignetteType != CorrectionSubMenuContract.VignetteType.BLUR && vignetteType != CorrectionSubMenuContract.VignetteType.COLOR)) {
            return;
        }

        ((AbstractVignetteFilterModel) currentFilter).setVignetteCenter(x, y);
        // Calling setProgress with the unchanged percent adds the model again, so the moved center
        // reaches the image.
        setProgress(currentFilter.getPercent());
    }

    public final void applyAutoCorrection(@NonNull VfxFilterModel.FilterType filterType) {
        // Order: apply the filter, mark it toggled on, then onApply and onConfirm on the view;
        // resetting vignetteType to NONE afterwards sends later gestures to the NONE controller.
        applyAutoFilter(filterType);
        view.onFilterToggled(true, filterType);
        view.onApply();
        view.onConfirm();
        vignetteType = CorrectionSubMenuContract.VignetteType.NONE;
    }

    public final void applyStandardFilter(@NonNull VfxFilterModel.FilterType filterType) {
        final int filterStrength;

        // brightness also drives the exposure filter
        if (filterType == VfxFilterModel.FilterType.BRIGHTNESS_FILTER) {
            // Set before setProgress below, so the brightness slider also drives the exposure
            // model's percent.
            secondaryFilter = loadFilterModel2(VfxFilterModel.FilterType.EXPOSURE_FILTER);
        } else {
            secondaryFilter = null;
        }

        // Clears the view's filter, vignette and subtype selection before the preview of this
        // type.
        view.onFilterSelected(null);
        view.onVignetteSelected(null);
        view.onVignetteSubTypeChanged(null);
        view.onFilterPreview(filterType);

        // A resolved value of 0 only reports the value; a nonzero value, say 30, enables the
        // controls and goes through setProgress(30), which adds the model again.
        filterStrength = Objects.requireNonNull(currentFilter).resolveValue();

        if (filterStrength != 0) {
            view.onEnabledChanged(true);
            view.onFilterStateChanged(filterType, true);
            setProgress(filterStrength);
        }

        view.onFilterValueChanged(filterType, filterStrength);
        view.onConfirm();
        vignetteType = CorrectionSubMenuContract.VignetteType.NONE;
    }

    @Override
    public void onConfirm() {
        // These saved states are what onCancel and setFilter restore.
        for (VfxFilterModel.FilterType filterType : VfxFilterModel.FilterType.values()) {
            if (filterType.getUsageLocation() == MainMenu.CORRECTION) {
                presenter.saveFilterState(filterType);
            }
        }
    }


    public final void applyVignetteFilter(@NonNull VfxFilterModel.FilterType filterType) {
        // Color vignetting maps to COLOR, and both blur types map to BLUR; any other type leaves
        // vignetteType as it is.
        if (filterType == VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER) {
            vignetteType = CorrectionSubMenuContract.VignetteType.COLOR;
        } else if (filterType == VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER || filterType == VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER) {
            vignetteType = CorrectionSubMenuContract.VignetteType.BLUR;
        }

        getVignetteController().onFilterSelected(filterType);
    }


    @Override
    public boolean isCorrecting() {
        // Reads the same flag that setVignetteEnabled sets.
        return ((ColorVignettePresenter) this.vignetteControllers.getFilter(CorrectionSubMenuContract.VignetteType.COLOR)).getBlurSelected();
    }

    public void reapplyLastFilter() {
        // Because lastFilterType equals the argument, a filter that is still enabled is switched
        // off by removeFilter; otherwise it is loaded and applied again. Auto types are skipped.
        if (lastFilterType != null && !isAutoFilter(lastFilterType)) {
            removeFilter(lastFilterType);
        }
    }

    public void onResume() {
        // no-op.
    }

    @Override
    public void reset() {
        // Only vignette-family models are affected: the effect is applied and the adjusting and
        // gesture-ended flags are cleared.
        if (currentFilter instanceof AbstractVignetteFilterModel) {
            AbstractVignetteFilterModel currentFilter = (AbstractVignetteFilterModel) this.currentFilter;
            currentFilter.applyEffect();
            currentFilter.setAdjusting(false);
            currentFilter.setGestureEnded(false);
        }
    }

    @Override
    public void save() {
        // Sends each correction filter's active state to the view; the blur row counts as on when
        // either vignetting blur or tilt-shift blur is active.
        view.onFilterStateChanged(VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER, isFilterEnabled(VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER, isFilterEnabled(VfxFilterModel.FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.BRIGHTNESS_FILTER, isFilterEnabled(VfxFilterModel.FilterType.BRIGHTNESS_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.CONTRAST_FILTER, isFilterEnabled(VfxFilterModel.FilterType.CONTRAST_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.SATURATION_FILTER, isFilterEnabled(VfxFilterModel.FilterType.SATURATION_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.SHARPNESS_FILTER, isFilterEnabled(VfxFilterModel.FilterType.SHARPNESS_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.COLOR_TEMPERATURE_FILTER, isFilterEnabled(VfxFilterModel.FilterType.COLOR_TEMPERATURE_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER, isFilterEnabled(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER) || isFilterEnabled(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER));
        view.onFilterStateChanged(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER, isFilterEnabled(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER));
    }

    @Override
    public void hideControls() {
        // Always addresses the BLUR controller, whatever vignetteType is.
        this.vignetteControllers.getFilter(CorrectionSubMenuContract.VignetteType.BLUR).onRelease();
    }

    @Override
    public void showControls() {
        if (currentFilter instanceof AbstractVignetteFilterModel) {
            // Clears the vignette flags before the model is added again.
            reset();
            presenter.addFilter(presenter.getCurrentIndex(), currentFilter);
        }
    }

    @Override
    public void cancel() {
        // Reports to the view whether any correction filter is still active.
        resetVignette();
    }

    @Override
    public void clearFilters() {
        view.onApply();
        view.onEnabledChanged(false);

        // With BLUR selected, the controller confirms; otherwise every correction filter is reset
        // and the view is told to cancel.
        if (vignetteType == CorrectionSubMenuContract.VignetteType.BLUR) {
            getVignetteController().onConfirm();
        } else {
            resetAllCorrectionFilters();
            view.onCancel();
        }
    }

    @Override
    public boolean isFilterChecked(@NonNull VfxFilterModel.FilterType type) {
        return presenter.isFilterApplied(type);
    }

    @Override
    public void toggleFilter(@NonNull VfxFilterModel.FilterType type) {
        presenter.toggleFilter(type);
    }

    @Override
    public void confirm() {
        // A percent of 0 is treated as no change, so the enabled state comes from isModified
        // instead.
        if (Objects.requireNonNull(this.currentFilter).getPercent() == 0) {
            resetVignette();
        } else {
            view.onEnabledChanged(true);
        }
    }

    @Override
    public void onCancel() {
        MainMenu editorMode = MainMenu.CORRECTION;

        for (VfxFilterModel.FilterType filterType : VfxFilterModel.FilterType.values()) {
            if (filterType.getUsageLocation() == editorMode) {
                // Brings every CORRECTION filter back to the state saved at construction or at the
                // last onConfirm.
                presenter.restoreFilterState(filterType);
            }
        }
    }

    @Override
    public void selectFilter(final @NonNull VfxFilterModel.FilterType filterType) {
        presenter.enableFilter(filterType);
    }

    @Override
    public void setProgress(int progress) {
        currentFilter = Objects.requireNonNull(currentFilter);
        // The percent is written before loadFromImageModel and before the model is added to the
        // image.
        currentFilter.setPercent(progress);
        if (currentFilter instanceof AbstractVignetteFilterModel) {
            ((AbstractVignetteFilterModel) currentFilter).loadFromImageModel(presenter.getCurrentImage());
        }
        if(currentFilter instanceof AbstractVignetteFilterModel) {
            ((AbstractVignetteFilterModel) currentFilter).setAdjusting(true);
            ((AbstractVignetteFilterModel) currentFilter).setGestureEnded(false);
        }
        // With color vignetting, a pending blur selection toggles the chosen color filter once and
        // then clears the flag, so later slider moves do not toggle it again.
        if (currentFilter instanceof VignettingColorFilterModel) {
            final ColorVignettePresenter colorFilter = (ColorVignettePresenter) this.vignetteControllers.getFilter(CorrectionSubMenuContract.VignetteType.COLOR);

            if (colorFilter.getBlurSelected()) {
                final VfxFilterModel.FilterType selectedColor = colorFilter.getSelectedFilter();
                if (selectedColor != null) {
                    toggleFilter(selectedColor);
                }
                colorFilter.setBlurSelected(false);
            }
        }

        // currentFilter is added first, then secondaryFilter is added at the same index with the
        // same percent.
        presenter.addFilter(presenter.getCurrentIndex(), currentFilter);

        if (secondaryFilter != null) {
            secondaryFilter.setPercent(progress);
            presenter.addFilter(presenter.getCurrentIndex(), secondaryFilter);
        }
    }

    @Override
    public boolean isFilterEnabled(@NonNull VfxFilterModel.FilterType filterType) {
        final ImageModel imageModel = this.presenter.getCurrentImage();
        // False when there is no current image.
        return imageModel != null && imageModel.isFilterActive(filterType);
    }

    @Override
    public VfxFilterModel.FilterType getFilterType() {
        return ((ColorVignettePresenter) this.vignetteControllers.getFilter(CorrectionSubMenuContract.VignetteType.COLOR)).getSelectedFilter();
    }

    @Override
    public boolean isModified() {
        final ImageModel imageModel = this.presenter.getCurrentImage();
        MainMenu editorMode = MainMenu.CORRECTION;

        for (VfxFilterModel.FilterType filterType : VfxFilterModel.FilterType.values()) {
            // Uses isAvailableWith rather than getUsageLocation and returns true on the first
            // active filter it finds; imageModel is used without a null check.
            if (filterType.isAvailableWith(editorMode) && imageModel.isFilterActive(filterType)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void resetVignette() {
        view.onEnabledChanged(isModified());
    }

    @Override
    public void setVignetteParams(float focusX, float focusY, float areaRadius, float roundness, float scale) {
        // Ignored unless a vignette-family model is being edited.
        if (currentFilter == null || !(currentFilter instanceof AbstractVignetteFilterModel)) {
            return;
        }

        getVignetteController().onUpdate((AbstractVignetteFilterModel) currentFilter, focusX, focusY, areaRadius, roundness, scale);
    }

    @Override
    public void removeFilter(final @NonNull VfxFilterModel.FilterType filterType) {
        // choosing the active filter again switches it off
        if (lastFilterType == filterType && isFilterEnabled(filterType)) {
            setFilterEnabled(filterType, false);
            return;
        }

        // The model is loaded before the dispatch, because each path below reads currentFilter.
        currentFilter = loadFilterModel2(filterType);

        lastFilterType = filterType;

        if (isAutoFilter(filterType)) {
            applyAutoCorrection(filterType);
        } else if (isVignetteFilter(filterType)) {
            applyVignetteFilter(filterType);
        } else {
            applyStandardFilter(filterType);
        }
    }


    @Override
    public void restoreDefaults() {
        if (currentFilter == null) {
            return;
        }

        final VfxFilterModel.FilterType filterType = currentFilter.getFilterType();

        if (!isVignetteFilter(filterType)) {
            return;
        }

        // The model is marked applied and not adjusting before it is added again.
        if (currentFilter instanceof AbstractVignetteFilterModel) {
            ((AbstractVignetteFilterModel) currentFilter).setAdjusting(false);
            ((AbstractVignetteFilterModel) currentFilter).setApplied(true);
        }

        // If a fresh load returns a different object, this is only logged; the loaded model is the
        // one added below, not currentFilter.
        VfxFilterModel newModel = loadFilterModel2(filterType);
        if (currentFilter != newModel) {
            ImageEditorLogger.INSTANCE.log("maybeApplyVig", "CurrentFilterModel != loadFilterModel(filterType)", null, false);
        }
        presenter.addFilter(presenter.getCurrentIndex(), loadFilterModel2(filterType));

    }

    @Override
    public void setFilterEnabled(@NonNull VfxFilterModel.FilterType filterType, boolean apply) {
        final ImageModel imageModel = presenter.getCurrentImage();
        final VfxFilterModel newModel = loadFilterModel2(filterType);

        // Removal happens only when the filter is active on the current image.
        if (imageModel != null && imageModel.isFilterActive(filterType)) {
            presenter.removeFilter(presenter.getCurrentIndex(), filterType);
        }

        // Auto types only notify the view, so the history branch never runs for them. Other
        // history models drop to 0 percent, and with apply true their override is also cleared;
        // previewFilter passes true.
        if (isAutoFilter(filterType)) {
            view.onFilterToggled(false, filterType);
        } else if (newModel instanceof HistoryFilterModel) {
            HistoryFilterModel historyFilterModel = (HistoryFilterModel) newModel;
            historyFilterModel.setPercent(0);

            if (apply) {
                historyFilterModel.clearOverride();
            }
        }
    }

    @Override
    public void previewFilter(@NonNull VfxFilterModel.FilterType type) {
        // Resets one filter the same way resetAllCorrectionFilters resets each CORRECTION filter.
        setFilterEnabled(type, true);
    }
}
