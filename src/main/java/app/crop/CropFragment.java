/*
 * Runs the crop-and-rotate submenu: a horizontally scrolling row of ratio buttons, a rotate button
 * and a reset area, with every click forwarded to a CropPresenterImpl that calls back
 * setSelectedRatio and setControlsEnabled. The order matters: onViewCreated looks up the views,
 * then onActivityCreated binds the listeners, builds the presenter, subscribes it to the model,
 * refreshes state and filters the ratio buttons. A selection change is posted to the scroll view
 * so the chosen button is centred after layout. onDestroyView disposes the presenter's
 * subscriptions.
 */
package app.crop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.view.ViewKt;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.util.ClickLogger;
import app.imageeditor.menu.BaseImageMenuFragment;

import java.util.Collections;
import java.util.List;

public class CropFragment extends BaseImageMenuFragment implements CropContract.CropView {
    // 뷰 객체
    public ViewGroup resetContainer; // 이미지 초기화 컨테이너
    /**
     * All view fields stay null until initViews runs in onViewCreated, so no callback that touches
     * them may come earlier.
     */
    public View rotateButton; // 이미지 회전 버튼
    public View originalRatioView; // 원본 비율 버튼
    public View freeRatioView; // 자유 비율 버튼
    public View ratio16x9View; // 16:9 비율 버튼
    public View ratio3x2View; // 3:2 비율 버튼
    public View ratio4x3View; // 4:3 비율 버튼
    public View ratio5x4View; // 5:4 비율 버튼
    public View ratio1x1View; // 1:1 비율 버튼
    public View ratio4x5View; // 4:5 비율 버튼
    public View ratio3x4View; // 3:4 비율 버튼
    public View ratio2x3View; // 2:3 비율 버튼
    public View ratio9x16View; // 9:16 비율 버튼

    // 프리젠터/스크롤뷰
    public CropContract.CropPresenter presenter;
    /**
     * Scroll targets are computed from each button's getLeft and getWidth, so this view must be
     * laid out before those values mean anything.
     */
    public HorizontalScrollView ratioScrollView; // 크롭 비율 탭바 스크롤 뷰

    /**
     * 선택된 비율에 따라 해당 비율 UI 값 세팅
     */
    @Override
    public void setSelectedRatio(CropRatio cropRatio) {
        // Buttons are selected by identity comparison, so at most one of the eleven buttons ends
        // up selected; a constant not listed here selects none.
        this.originalRatioView.setSelected(CropRatio.ORIGINAL == cropRatio);
        this.freeRatioView.setSelected(CropRatio.FREE == cropRatio);
        this.ratio16x9View.setSelected(CropRatio.RATIO_16_9 == cropRatio);
        this.ratio3x2View.setSelected(CropRatio.RATIO_3_2 == cropRatio);
        this.ratio4x3View.setSelected(CropRatio.RATIO_4_3 == cropRatio);
        this.ratio5x4View.setSelected(CropRatio.RATIO_5_4 == cropRatio);
        this.ratio1x1View.setSelected(CropRatio.RATIO_1_1 == cropRatio);
        this.ratio4x5View.setSelected(CropRatio.RATIO_4_5 == cropRatio);
        this.ratio3x4View.setSelected(CropRatio.RATIO_3_4 == cropRatio);
        this.ratio2x3View.setSelected(CropRatio.RATIO_2_3 == cropRatio);
        this.ratio9x16View.setSelected(CropRatio.RATIO_9_16 == cropRatio);
        // Posting defers the scroll until pending layout has run, so button positions are current
        // when they are read.
        ratioScrollView.post(() -> scrollToRatio(cropRatio));
    }

    public final void scrollToCenter(int center) {
        // Subtracting half the visible width puts the button's midpoint in the middle of the
        // visible area; for example, centre 600 with width 400 scrolls to x 400.
        ratioScrollView.smoothScrollTo(center - (ratioScrollView.getWidth() / 2), 0); // 스크롤 동작
    }

    /**
     * 선텍된 view가 전체 메뉴의 center에 위치가 하도록 스크롤
     *
     */
    public final void scrollToRatio(CropRatio ratio) {
        // Only delegates; the actual scroll runs from a second post in centerSelectedRatio.
        centerSelectedRatio(ratio);
    }

    /**
     * 주어지는 ratio에 따라 view 센터 계산
     *
     */
    public final void centerSelectedRatio(CropRatio ratio) {
        int center;
        // The default branch takes FREE and any constant without its own case, scrolling to the
        // free button; for example, left 300 and width 120 give centre 360.
        switch (ratio) {
            default:
                center = freeRatioView.getLeft() + (freeRatioView.getWidth() / 2);
                break;
            case ORIGINAL:
                center = originalRatioView.getLeft() + (originalRatioView.getWidth() / 2);
                break;
            case RATIO_16_9:
                center = ratio16x9View.getLeft() + (ratio16x9View.getWidth() / 2);
                break;
            case RATIO_3_2:
                center = ratio3x2View.getLeft() + (ratio3x2View.getWidth() / 2);
                break;
            case RATIO_4_3:
                center = ratio4x3View.getLeft() + (ratio4x3View.getWidth() / 2);
                break;
            case RATIO_5_4:
                center = ratio5x4View.getLeft() + (ratio5x4View.getWidth() / 2);
                break;
            case RATIO_1_1:
                center = ratio1x1View.getLeft() + (ratio1x1View.getWidth() / 2);
                break;
            case RATIO_4_5:
                center = ratio4x5View.getLeft() + (ratio4x5View.getWidth() / 2);
                break;
            case RATIO_3_4:
                center = ratio3x4View.getLeft() + (ratio3x4View.getWidth() / 2);
                break;
            case RATIO_2_3:
                center = ratio2x3View.getLeft() + (ratio2x3View.getWidth() / 2);
                break;
            case RATIO_9_16:
                center = ratio9x16View.getLeft() + (ratio9x16View.getWidth() / 2);
                break;
        }
        int scrollCenter = center;
        // Posting again makes the scroll run one more message-queue turn later.
        ratioScrollView.post(() -> scrollToCenter(scrollCenter));
    }

    /**
     * 전체 리스트의 height 전달
     */
    @Override
    public int getListHeight() {
        // Uses the measured height of crop_container, which is 0 before it is measured;
        // requireView throws if the fragment has no view.
        return requireView().findViewById(R.id.crop_container).getMeasuredHeight();
    }

    /**
     *  변경 적용 후 필터 재적용
     */
    @Override
    public void applyChanges() {
        // After the base class applies changes, the presenter reloads each recorded vignette
        // filter from the image model's geometry and adds it back.
        super.applyChanges();
        this.presenter.applyFilters();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates without attaching, since the fragment framework attaches the returned view
        // itself.
        return layoutInflater.inflate(R.layout.submenu_crop_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitle(R.string.se_ie_menu_crop_rotate);
        initViews(view); // 뷰 초기화
    }

    /**
     * CropView 뷰 초기화 메서드
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        // 터치 이벤트 소비
        view.setOnTouchListener((v, motionEvent) -> true);

        // 리셋 컨테이너 초기화
        this.resetContainer = (ViewGroup) view.findViewById(R.id.v_reset);

        // 회전 버튼 초기화
        this.rotateButton = view.findViewById(R.id.v_rotate);

        // 원본, 자유 비율 컴포넌트 초기화
        this.originalRatioView = view.findViewById(R.id.v_original_ratio);
        this.freeRatioView = view.findViewById(R.id.v_free_ratio);

        // 다양한 비율 버튼 초기화
        this.ratio16x9View = view.findViewById(R.id.v_16_9_ratio);
        this.ratio3x2View = view.findViewById(R.id.v_3_2_ratio);
        this.ratio4x3View = view.findViewById(R.id.v_4_3_ratio);
        this.ratio5x4View = view.findViewById(R.id.v_5_4_ratio);
        this.ratio1x1View = view.findViewById(R.id.v_1_1_ratio);
        this.ratio4x5View = view.findViewById(R.id.v_4_5_ratio);
        this.ratio3x4View = view.findViewById(R.id.v_3_4_ratio);
        this.ratio2x3View = view.findViewById(R.id.v_2_3_ratio);
        this.ratio9x16View = view.findViewById(R.id.v_9_16_ratio);

        // 가로 스크롤 뷰 초기화
        this.ratioScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        // Needed so smoothScrollTo animates the centring scroll instead of jumping.
        ratioScrollView.setSmoothScrollingEnabled(true); // 부드러운 스크롤 활성화
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without an image editor the listeners and presenter are never set, so the buttons do
        // nothing and presenter stays null.
        if (getImageEditor() == null) {
            return;
        }
        // 클릭 리스너 바인딩
        bindClickListeners();

        // 프리젠터 생성 후 초기화 수행
        this.presenter = new CropPresenterImpl(this, getImageEditor());
        // Constructing the presenter has already registered it as this view's callback and saved
        // the transform filter state; subscribing first means vignette filters added later are
        // recorded and transform changes refresh the reset controls.
        this.presenter.subscribeToModel(); // 모델 구독 설정
        this.presenter.refreshState(); // 상태 새로고침

        // Must follow presenter creation because it posts snapToClosestRatio, which calls the
        // presenter.
        updateRatioVisibility();  // 허용된 비율만 표시하고 FREE일 때 가장 가까운 비율 선택
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back navigation re-adds the recorded vignette filters after the base class handles the
        // back press.
        this.presenter.applyFilters();
    }

    /**
     * Status messages are ignored in this menu.
     */
    @Override
    public void showStatus(String text, int length) {
    }

    /**
     * 클릭 이벤트 리스너 바인딩 메서드
     */
    private void bindClickListeners() {
        // Each handler calls the presenter first and then logs the click under its own event key.
        this.resetContainer.setOnClickListener(view -> onResetClicked(view)); // 초기화 버튼 클릭 리스너
        this.rotateButton.setOnClickListener(view -> onRotateClicked(view)); // 회전 버튼 클릭 리스너
        this.originalRatioView.setOnClickListener(view -> onOriginalRatioClicked(view)); // 원본 비율 클릭 리스너
        this.freeRatioView.setOnClickListener(view -> onFreeRatioClicked(view)); // 자유 비율 클릭 리스너
        this.ratio16x9View.setOnClickListener(view -> onRatio16x9Clicked(view)); // 16:9 비율 클릭 리스너
        this.ratio3x2View.setOnClickListener(view -> onRatio3x2Clicked(view)); // 3:2 비율 클릭 리스너
        this.ratio4x3View.setOnClickListener(view -> onRatio4x3Clicked(view)); // 4:3 비율 클릭 리스너
        this.ratio5x4View.setOnClickListener(view -> onRatio5x4Clicked(view)); // 5:4 비율 클릭 리스너
        this.ratio1x1View.setOnClickListener(view -> onRatio1x1Clicked(view)); // 1:1 비율 클릭 리스너
        this.ratio4x5View.setOnClickListener(view -> onRatio4x5Clicked(view)); // 4:5 비율 클릭 리스너
        this.ratio3x4View.setOnClickListener(view -> onRatio3x4Clicked(view)); // 3:4 비율 클릭 리스너
        this.ratio2x3View.setOnClickListener(view -> onRatio2x3Clicked(view)); // 2:3 비율 클릭 리스너
        this.ratio9x16View.setOnClickListener(view -> onRatio9x16Clicked(view)); // 9:16 비율 클릭 리스너
    }

    /**
     * 버튼 클릭 시 일어나는 동작 메서드
     */
    private void onResetClicked(View view) {
        // The presenter resets the transform, snaps to the nearest allowed ratio when ratios are
        // restricted, then refreshes the selection, the reset controls and the filters.
        this.presenter.resetCrop();
        ClickLogger.sendClick(getContext(), "3cr.reset"); // 로그 기록
    }

    private void onRotateClicked(View view) {
        this.presenter.rotate90();
        ClickLogger.sendClick(getContext(), "3cr.rotate90"); // 로그 기록
    }

    private void onOriginalRatioClicked(View view) {
        // The presenter applies the ratio and then selects whatever ratio the image model reports,
        // which need not be the one clicked.
        this.presenter.setRatio(CropRatio.ORIGINAL);
        ClickLogger.sendClick(getContext(), "3cr.original"); // 로그 기록
    }

    private void onFreeRatioClicked(View view) {
        this.presenter.setRatio(CropRatio.FREE);
        ClickLogger.sendClick(getContext(), "3cr.free"); // 로그 기록
    }

    private void onRatio16x9Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_16_9);
        ClickLogger.sendClick(getContext(), "3cr.16to9"); // 로그 기록
    }

    private void onRatio3x2Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_3_2);
        ClickLogger.sendClick(getContext(), "3cr.3to2"); // 로그 기록
    }

    private void onRatio4x3Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_4_3);
        ClickLogger.sendClick(getContext(), "3cr.4to3"); // 로그 기록
    }

    private void onRatio5x4Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_5_4);
        ClickLogger.sendClick(getContext(), "3cr.5to4"); // 로그 기록
    }

    private void onRatio1x1Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_1_1);
        ClickLogger.sendClick(getContext(), "3cr.1to1"); // 로그 기록
    }

    private void onRatio4x5Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_4_5);
        ClickLogger.sendClick(getContext(), "3cr.4to5"); // 로그 기록
    }

    private void onRatio3x4Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_3_4);
        ClickLogger.sendClick(getContext(), "3cr.3to4"); // 로그 기록
    }

    public final void onRatio2x3Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_2_3);
        ClickLogger.sendClick(getContext(), "3cr.2to3");
    }

    public final void onRatio9x16Clicked(View view) {
        this.presenter.setRatio(CropRatio.RATIO_9_16);
        ClickLogger.sendClick(getContext(), "3cr.9to16");
    }

    /**
     * 초기화 버튼과 그 하위 뷰의 활성/비활성 설정
     */
    @Override
    public void setControlsEnabled(boolean enabled) {
        // setEnabled does not propagate to children, so each direct child is toggled too;
        // grandchildren are left unchanged.
        this.resetContainer.setEnabled(enabled);
        // The presenter passes the transform filter's isDefaultStateFor result for the allowed
        // ratios.
        final int childCount = this.resetContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.resetContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onActivityCreated returned before creating the
        // presenter.
        CropContract.CropPresenter cropPresenter = this.presenter;
        if (cropPresenter != null) {
            cropPresenter.unsubscribe();
        }
    }


    /**
     * 허용된 비율들만 UI에 표시하고, FREE 모드일 때 가장 가까운 비율 선택
     */
    public final void updateRatioVisibility() {
        // With no ratio restriction every button keeps its layout visibility and no snapping is
        // scheduled.
        if (!this.getImageEditor().hasCropRatios()) {
            return;
        }
        // A null list falls back to an empty one, which hides every ratio button.
        List<CropRatio> cropRatios = (List<CropRatio>) ObjectUtils.firstNonNull(getImageEditor().getCropRatios(), Collections.emptyList());
        ViewKt.setVisible(originalRatioView, cropRatios.contains(CropRatio.ORIGINAL));
        ViewKt.setVisible(freeRatioView, cropRatios.contains(CropRatio.FREE));
        ViewKt.setVisible(ratio16x9View, cropRatios.contains(CropRatio.RATIO_16_9));
        ViewKt.setVisible(ratio3x2View, cropRatios.contains(CropRatio.RATIO_3_2));
        ViewKt.setVisible(ratio4x3View, cropRatios.contains(CropRatio.RATIO_4_3));
        ViewKt.setVisible(ratio5x4View, cropRatios.contains(CropRatio.RATIO_5_4));
        ViewKt.setVisible(ratio1x1View, cropRatios.contains(CropRatio.RATIO_1_1));
        ViewKt.setVisible(ratio4x5View, cropRatios.contains(CropRatio.RATIO_4_5));
        ViewKt.setVisible(ratio3x4View, cropRatios.contains(CropRatio.RATIO_3_4));
        ViewKt.setVisible(ratio2x3View, cropRatios.contains(CropRatio.RATIO_2_3));
        ViewKt.setVisible(ratio9x16View, cropRatios.contains(CropRatio.RATIO_9_16));
        // Posted so the closest ratio is computed, and its button centred, after the visibility
        // changes have been laid out.
        requireView().post(this::snapToClosestRatio);
    }

    /**
     * FREE 모드에서 진입 시, 가장 가까운 ratio 를 찾아서 설정
     */
    public final void snapToClosestRatio() {
        // The presenter acts only when the current ratio is FREE and the image moving offset is
        // non-zero; it then picks the allowed ratio whose getRatio is nearest the image rect's
        // width divided by height. For example, a 1200x900 rect gives 1.333, and candidates 1.778,
        // 1.333 and 1.0 differ by 0.444, 0 and 0.333, so the second wins.
        presenter.computeClosestRatio();
    }

    @Override
    public RotateCropView.CanvasBoundListener createCropListener(final ImageEditorPresenter imageEditorPresenter) {
        // The start of a bound change is ignored; each completed change tells the editor presenter
        // that cropping finished.
        return new RotateCropView.CanvasBoundListener() {
            @Override
            public void onCanvasBoundChangeStarted() {

            }

            @Override
            public void onCanvasBoundChanged() {
                imageEditorPresenter.onCropFinished();
            }
        };
    }
}
