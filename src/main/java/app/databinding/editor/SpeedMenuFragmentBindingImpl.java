package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.common.widget.CineditorSeekbar;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.speed.SpeedMenuViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import listeners.SeekBarProgressAdapter;
import listeners.SeekBarStopAdapter;

/**
 * Binds the speed menu. Seekbar progress and stop events go to the view model, and the bottom menu
 * receives it.
 */
public class SpeedMenuFragmentBindingImpl extends SpeedMenuFragmentBinding implements SeekBarProgressAdapter.ProgressCallback, SeekBarStopAdapter.StopTrackingCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tvSpeed at slot 3 has no expressions. The seekbar (1), bottom menu (2) and root are
        // found by binding tags.
        SpeedMenuFragmentBindingImpl.sViewsWithIds.put(R.id.tvSpeed, 3);
    }

    // 더티 플래그
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    // 시크바 콜백 리스너
    @Nullable
    public final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged progressChangeListener;
    @Nullable
    public final androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch stopTrackingListener;

    /**
     * 생성자
     *
     * @param bindingComponent 바인딩 컴포넌트
     * @param root             바인딩 루트 뷰
     */
    public SpeedMenuFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 4 slots: the root at 0, the seekbar at 1, the bottom menu at 2 and tvSpeed at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, SpeedMenuFragmentBindingImpl.sViewsWithIds));
    }

    /**
     * 생성자
     *
     * @param bindingComponent 바인딩 컴포넌트
     * @param root             바인딩 루트 뷰
     * @param bindings         바인딩 ID 항목
     */
    public SpeedMenuFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The slot order differs from the parameter order: the bottom menu is slot 2 and the
        // seekbar slot 1.
        super(bindingComponent, root, 0, (BottomMenuView) bindings[2], (CineditorSeekbar) bindings[1], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.bottomMenu.setTag((Object) null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.speedSeekbar.setTag((Object) null);
        this.setRootTag(root);

        // 슬라이드 콜백 이벤트 핸들러 위임 오브젝트 생성
        this.progressChangeListener = new SeekBarProgressAdapter(this, 1);
        this.stopTrackingListener = new SeekBarStopAdapter(this, 2);

        // 바인딩 정의 및 할당
        this.invalidateAll();
    }

    /**
     * 보류 중인 바인딩 여부 반환
     *
     * @return 보류 중인 바인딩이 있으면 true
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * 더티 플래그 재설정
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 makes the next pass attach the seekbar listeners and bind the bottom
            // menu.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * 필드 변경 처리
     *
     * @param localFieldId 필드 ID
     * @param object       필드 객체
     * @param fieldId      필드 바인딩 ID
     * @return 처리 성공 플래그
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * 바인딩 변수 설정 처리
     *
     * @param variableId  바인드 대상 변수 ID
     * @param viewVariable 바인드 대상 객체
     * @return 처리 성공 플래그
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object viewVariable) {
        if (BR.viewModel == variableId) {
            this.setViewModel((SpeedMenuViewModel) viewVariable);
            return true;
        }
        return false;
    }

    /**
     * @param ViewModel 뷰모델
     */
    @Override
    public void setViewModel(@Nullable final SpeedMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets only bit 0x1, so the seekbar listeners are not attached again.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * 슬라이드 값 변경 처리
     *
     * @param sourceId  콜백 ID
     * @param seekBar   시크바 인스턴스
     * @param progress  변경된 값
     * @param fromTouch 터치 이벤트 상태
     */
    @Override
    public final void progressChanged(final int sourceId, final SeekBar seekBar, final int progress, final boolean fromTouch) {
        final SpeedMenuViewModel speedMenuViewModel = this.viewModel;
        // fromTouch is not checked, so every reported progress change sets the speed step.
        if (speedMenuViewModel != null) {
            // 속도 단계 설정
            speedMenuViewModel.setSpeedStep(progress);
        }
    }

    /**
     * 슬라이드 완료 이벤트 발생 핸들러
     *
     * @param sourceId 콜백 ID
     * @param seekBar  시크바 인스턴스
     */
    @Override
    public final void stopTracking(final int sourceId, final SeekBar seekBar) {
        final SpeedMenuViewModel speedMenuViewModel = this.viewModel;
        // Nothing is sent without a view model. The final step is read from the seekbar itself.
        if (speedMenuViewModel != null && seekBar != null) {
            final int progress = seekBar.getProgress();
            // 선택된 속도 단계 전달
            speedMenuViewModel.onSpeedStepSelected(seekBar.getProgress());
        }
    }

    /**
     * 바인딩 실행
     */
    @Override
    public void executeBindings() {
        // 데이터 결합 및 갱신
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final SpeedMenuViewModel viewModel = this.viewModel;

        // 바인딩 상태 플래그 정의
        final long bindingFlag = dirtyFlags & 0x3L;
        // A view model change (0x1) or a full invalidate (0x2) both rebind the bottom menu.
        if (bindingFlag != 0L) {
            this.bottomMenu.setViewModel(viewModel);
        }

        if ((dirtyFlags & 0x2L) != 0x0L) {
            // Runs only on a full invalidate, passing both adapters. A view model change alone
            // does not repeat it.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.speedSeekbar, null, this.stopTrackingListener, this.progressChangeListener, null);
        }
    }
}
