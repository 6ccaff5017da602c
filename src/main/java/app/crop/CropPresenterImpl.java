package app.crop;

import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.AbstractVignetteFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * CropPresenterImpl는 자르기 모드의 MVP에서 실제 비즈니스 로직을 담당합니다.
 * 비율 설정, 회전, 필터 적용 등의 로직을 처리합니다.
 */
public class CropPresenterImpl implements CropContract.CropPresenter {
    /**
     * Every subscription made in subscribeToModel goes into this container, so one dispose call
     * ends them all.
     */
    @NonNull
    public final CompositeDisposable disposables; // RxJava 구독 관리 컨테이너
    @NonNull
    public final Set<VfxFilterModel> filterModels = new HashSet(); // 필터 모델 집합
    @NonNull
    public final ImageEditorPresenter editorPresenter; // 이미지 편집기 프레젠터
    @NonNull
    public final CropContract.CropView view; // 자르기 뷰

    /**
     * 필터 모델을 집합에 추가하는 메서드
     */
    public final void addFilter(@NonNull VfxFilterModel vfxFilterModel) {
        this.filterModels.add(vfxFilterModel);
    }

    /**
     * 미리보기를 새로고침하는 메서드 (현재는 빈 구현)
     */
    public final void refreshPreview() {
    }

    /**
     * 주어진 필터 모델이 비네트 필터 모델인지 확인하는 메서드
     */
    public final boolean isCropFilter(@NonNull VfxFilterModel vfxFilterModel) {
        // True only for vignette models, which are the only ones recorded for re-adding after crop
        // changes.
        return vfxFilterModel instanceof AbstractVignetteFilterModel;
    }

    /**
     * 모델 변환이 변경될 때 호출되는 메서드
     */
    public final void onTransformModelChanged(VfxFilterModel vfxFilterModel) throws Exception {
        // Only transform models refresh the reset controls; any other model is ignored here.
        if (vfxFilterModel instanceof VfxTransformFilterModel) {
            updateTransform();
        }
    }

    /**
     * 필터 이벤트 수신 시 비네트 필터를 기록하는 메서드
     */
    public final void onFilterAdded(VfxFilterModel vfxFilterModel) throws Exception {
        if (isCropFilter(vfxFilterModel)) {
            addFilter(vfxFilterModel);
        }
    }

    /**
     * CropPresenterImpl 생성자: CropPresenter 인스턴스를 초기화합니다.
     */
    public CropPresenterImpl(@NonNull CropContract.CropView cropView, @NonNull ImageEditorPresenter imageEditorPresenter) {
        this.view = cropView;
        this.editorPresenter = imageEditorPresenter;
        this.disposables = new CompositeDisposable();
        // The view's callback is set before the edit starts, so the view can already reach this
        // presenter.
        cropView.setCallback(this);
        // Creating the presenter opens a TRANSFORM_FILTER edit at once; onCancel is the call that
        // cancels it.
        onConfirm();
    }

    /**
     * 변환 필터 편집을 시작하는 메서드
     */
    @Override
    public void onConfirm() {
        this.editorPresenter.saveFilterState(VfxFilterModel.FilterType.TRANSFORM_FILTER);
    }

    /**
     * crop 필터를 reset
     */
    @Override
    public void resetCrop() {
        // Reset comes first so the closest-ratio search and refreshState read the reset model.
        // Vignettes are re-added last, after the view already shows the final ratio and control
        // state.
        this.editorPresenter.resetTransform(); // 모델 초기화
        if (this.editorPresenter.hasCropRatios()) {
            computeClosestRatio(); // 비율 제한이 있으면 가장 가까운 비율을 계산
        }
        refreshState(); // 상태 새로고침
        refreshPreview(); // 미리보기 새로고침
        applyFilters(); // 필터 적용
    }

    /**
     * 모델 이벤트에 대한 RxJava 구독을 설정하는 메서드
     */
    @Override
    public void subscribeToModel() {
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        // Without an image model nothing is subscribed, and a later unsubscribe has nothing to
        // end.
        if (imageModel == null) {
            return;
        }
        this.disposables
                .add(imageModel.getFilterAdded().subscribe(vfxFilterModel -> onFilterAdded(vfxFilterModel)));

        this.disposables
                .add(imageModel.getFilterChanged().subscribe(vfxFilterModel -> onTransformModelChanged(vfxFilterModel)));
    }

    /**
     * 이미지 회전
     */
    @Override
    public void rotate90() {
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        if (imageModel == null) {
            return;
        }
        // The configured TRANSFORM_FILTER must be a VfxTransformFilterModel; if it were null,
        // getCropRatio below would throw.
        VfxTransformFilterModel transformFilterModel = (VfxTransformFilterModel) imageModel
            .getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        this.editorPresenter.rotate90(); // 회전 동작
        // Read after rotate90, so this is the ratio the rotation left in the model.
        CropRatio cropRatio = transformFilterModel.getCropRatioOrDefault();
        // With restricted ratios the value goes back through the editor presenter; otherwise only
        // the selection shown is updated.
        if (this.editorPresenter.hasCropRatios()) {
            setRatio(cropRatio);
        } else {
            this.view.setSelectedRatio(cropRatio); // UI 관련 변경
        }
        refreshPreview();
    }

    /**
     * 이미지 비율 설정
     */
    @Override
    public void setRatio(CropRatio cropRatio) {
        this.editorPresenter.applyCropRatio(cropRatio); // 비율 적용
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        if (imageModel != null) {
            // Shows the model's ratio, not the argument, so the selection matches whatever the
            // editor presenter actually stored.
            this.view.setSelectedRatio(imageModel.getCropRatio());
        }
        refreshPreview();
    }

    /**
     * 현재 상태를 새로고침
     */
    @Override
    public void refreshState() {
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        if (imageModel != null) {
            this.view.setSelectedRatio(imageModel.getCropRatio());
        }
        updateTransform();
    }

    /**
     * 변환 상태 업데이트
     */
    @Override
    public void updateTransform() {
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        if (imageModel == null) {
            return;
        }
        VfxTransformFilterModel transformFilterModel = (VfxTransformFilterModel) imageModel
                .getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        // The reset controls are enabled only while the transform counts as modified against the
        // allowed ratios.
        this.view.setControlsEnabled(transformFilterModel.isDefaultStateFor(this.editorPresenter.getCropRatios())); // 컨트롤 활성화 설정
    }

    /**
     * 필터 적용
     */
    @Override
    public void applyFilters() {
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        // Does nothing when no vignette was recorded or there is no image model.
        if (!this.filterModels.isEmpty() && imageModel != null) {
            for (VfxFilterModel vfxFilterModel : this.filterModels) {
                if (vfxFilterModel instanceof AbstractVignetteFilterModel) {
                    AbstractVignetteFilterModel abstractVignetteFilterModel =
                        (AbstractVignetteFilterModel) vfxFilterModel;
                    // Each vignette reloads the image model's geometry before it is added
                    // back to it.
                    abstractVignetteFilterModel.loadFromImageModel(imageModel);
                    imageModel.addFilter(abstractVignetteFilterModel);
                }
            }
        }
    }

    /**
     * FREE 모드에서 진입 시, 가장 가까운 ratio 를 찾아서 설정
     */
    @Override
    public void computeClosestRatio() {
        ImageModel imageModel = this.editorPresenter.getCurrentImage();
        if (imageModel == null) {
            return;
        }

        // TransformFilter에서 cropRatio 가져오기
        VfxTransformFilterModel transformFilterModel = (VfxTransformFilterModel) imageModel
            .getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
        CropRatio cropRatio = transformFilterModel.getCropRatioOrDefault();


        // Only FREE is replaced; a fixed ratio is kept as it is.
        if (cropRatio == CropRatio.FREE) {
            // An offset still at (0, 0) means the crop was never moved, so the ratio stays FREE.
            if (!transformFilterModel.getImageMovingOffset().equals(0.0f, 0.0f)) {
                List list =
                    (List) ObjectUtils.firstNonNull(editorPresenter.getCropRatios(), Collections.emptyList());
                Rect imageRect = editorPresenter.getCurrentImage().getImageRect();
                // For example, 1920 by 1080 gives 1.78. A zero height gives Infinity, or NaN if
                // the width is also zero.
                float imageRatio = (float) imageRect.width() / imageRect.height();
                CropRatio cropRatio2 = CropRatio.FREE;
                // The -1 sentinel makes the first candidate always win, even when its difference
                // is NaN. The strict less-than keeps the earlier entry on ties.
                float minDiff = -1.0f; // 아직 비교한 비율이 없음

                for (CropRatio cropRatio3 : (List<CropRatio>) list) {
                    float abs = Math.abs(cropRatio3.getRatio() - imageRatio);
                    if (minDiff == -1.0f || abs < minDiff) {
                        cropRatio2 = cropRatio3;
                        minDiff = abs;
                    }
                }

                transformFilterModel.setCropRatio(cropRatio2);
                setRatio(cropRatio2);
            }
        }
    }
    /**
     * 변환 필터 편집을 취소하는 메서드
     */
    @Override
    public void onCancel() {
        this.editorPresenter.restoreFilterState(VfxFilterModel.FilterType.TRANSFORM_FILTER);
    }

    /**
     * RxJava 구독을 해제하는 메서드
     */
    @Override
    public void unsubscribe() {
        // After this the container is disposed and cannot be reused.
        this.disposables.dispose();
    }
}
