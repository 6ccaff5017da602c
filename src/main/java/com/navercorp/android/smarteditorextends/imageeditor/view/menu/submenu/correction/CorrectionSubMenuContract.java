/*
 * Defines the contract between the correction sub-menu and its presenter. CorrectionView holds the
 * operations the menu invokes, including filter state, vignette geometry, intensity and
 * gesture-ending calls. CorrectionViewListener holds the callbacks the menu view receives, and
 * attachView hands it the CorrectionView to call. The touch handlers in this package fetch a
 * CorrectionView from the host fragment, check isActive, and only then send drag, pinch or cancel
 * calls. Three enums name the correction kinds, the vignette effects and the vignette shapes.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageeditor.menu.ImageEditorContract;

public interface CorrectionSubMenuContract {

  /**
   * 보정 메뉴가 presenter에 요청하는 동작들입니다.
   */
  public static interface CorrectionView
  extends ImageEditorContract.MenuCallback {
    boolean isFilterChecked(@NonNull VfxFilterModel.FilterType type);
    boolean isFilterEnabled(@NonNull VfxFilterModel.FilterType type);
    VfxFilterModel.FilterType getFilterType();

    boolean isCorrecting();
    /**
     * The drag and pinch handlers check this before each vignette call and skip the call when it
     * returns false.
     */
    boolean isActive();
    boolean isModified();

    void setFilter(@NonNull VfxFilterModel.FilterType type);
    void toggleFilter(@NonNull VfxFilterModel.FilterType type);
    void previewFilter(@NonNull VfxFilterModel.FilterType type);
    void removeFilter(@NonNull VfxFilterModel.FilterType type);
    void selectFilter(@NonNull VfxFilterModel.FilterType type);
    void setFilterEnabled(@NonNull VfxFilterModel.FilterType type, boolean b);
    void restoreDefaults();
    void clearFilters();

    void resetVignette();
    void previewVignetteType(@NonNull CorrectionSubMenuContract.VignetteType type);
    void setVignetteType(@NonNull CorrectionSubMenuContract.VignetteType type);
    void setVignetteEnabled(boolean b);
    /**
     * x and y are the pointer's current position, and dx and dy are its movement since the
     * previous move event.
     */
    void dragVignette(float x, float y, float dx, float dy);
    void setVignetteCenter(float x, float y);
    /**
     * The pinch handler passes its accumulated scale, clamped to 0.1 to 5, as strength, with the
     * two pointers' positions, which are -1 when not tracked.
     */
    void setVignetteParams(float strength, float x0, float y0, float x1, float y1);


    void setIntensity(int progress);
    void setProgress(int progress);

    void hideControls();
    void showControls();

    void endGesture();
    void reset();
    void cancel();
    void save();
    void confirm();
  }

  /**
   * 보정 메뉴 View가 받는 콜백들입니다.
   */
  public static interface CorrectionViewListener
  extends ImageEditorContract.MenuView {

    void attachView(@NonNull CorrectionView presenter);
    /**
     * The type may be null here, unlike the other vignette-type callbacks in this listener.
     */
    void onVignetteSelected(@Nullable VignetteType type);
    void onVignetteTypeChanged(@NonNull VignetteType type);
    void onVignetteSubTypeChanged(@Nullable VignetteSubType type);

    void onFilterSelected(@Nullable VfxFilterModel.FilterType type);
    void onFilterStateChanged(@NonNull VfxFilterModel.FilterType type, boolean b);
    /**
     * The argument order is reversed from onFilterStateChanged, with the flag first, so
     * implementers must match it exactly.
     */
    void onFilterToggled(boolean b, @NonNull VfxFilterModel.FilterType type);

    void onFilterPreview(VfxFilterModel.FilterType type);
    void onFilterValueChanged(@NonNull VfxFilterModel.FilterType type, int step);

    void onEnabledChanged(boolean b);

    void onReset();
    void onCancel();
    void onApply();
    void onConfirm();

  }

  /**
   * 보정 타입
   */
  enum CorrectionType {
    AUTO,
    AWB,
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    SHARPNESS,
    COLOR_TEMPERATURE,
    BLUR,
    VIGNETTING;
  }

  /**
   * 비네트 타입
   */
  enum VignetteType {
    /**
     * NONE sits alongside the two effects as a selectable vignette value.
     */
    NONE, BLUR, COLOR;
  }

  /**
   * 비네팅서브 타입
   */
  enum VignetteSubType {
    RADIAL, LINEAR;
  }

}
