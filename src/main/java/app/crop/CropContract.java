package app.crop;

import app.imageeditor.menu.ImageEditorContract;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

/**
 * CropContract는 크롭 화면의 MVP 계약 인터페이스를 정의합니다.
 * ImageEditorContract를 상속하여 CropView, CropPresenter 역할을 정의합니다.
 */
public interface CropContract {
    /**
     * Presenter 인터페이스 - CropFragment의 비즈니스 로직 담당
     *
     * ImageEditorContract.MenuCallback 상속
     * - onConfirm(), onCancel() 메소드 구현 필요
     */
    interface CropPresenter extends ImageEditorContract.MenuCallback {
        /**
         * The fragment calls this once after the presenter is created, and calls unsubscribe from
         * onDestroyView.
         */
        void subscribeToModel();      // 모델 이벤트 구독 시작
        void unsubscribe();            // 모델 이벤트 구독 해제
        void refreshState();           // 현재 상태로 뷰 업데이트
        void setRatio(CropRatio cropRatio);  // 크롭 비율 설정
        void rotate90();               // 90도 회전
        void updateTransform();        // 변환 상태 업데이트
        void applyFilters();           // 필터 적용
        void resetCrop();              // 크롭 초기화
        /**
         * The implementation changes the ratio only when it is FREE and the crop offset has moved
         * from (0, 0).
         */
        void computeClosestRatio();    // FREE 모드에서 가장 가까운 비율 계산
    }

    /**
     * View 인터페이스 - CropFragment의 UI 담당
     *
     * ImageEditorContract.MenuView 상속
     */
    interface CropView extends ImageEditorContract.MenuView {
        void setSelectedRatio(CropRatio cropRatio);  // 선택된 비율 표시
        /**
         * Driven by whether the transform counts as modified against the allowed ratios.
         */
        void setControlsEnabled(boolean enabled);    // 초기화 버튼 활성/비활성
    }
}
