package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.sign.SignMenuViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the sign menu. Only bottomMenu depends on the view model.
 */
public class SignMenuFragmentBindingImpl extends SignMenuFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        SignMenuFragmentBindingImpl.sViewsWithIds.put(R.id.btnImageLabel, 2);
        // The label and sign image have no expressions. The bottom menu at slot 1 and the root are
        // found by binding tags.
        SignMenuFragmentBindingImpl.sViewsWithIds.put(R.id.ivSignControl, 3);
    }

    // 더티 플래그
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * 생성자
     *
     * @param bindingComponent 바인딩 컴포넌트
     * @param root             바인딩 루트 뷰
     */
    public SignMenuFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 4 slots: the root at 0, the bottom menu at 1, and the ID-mapped views at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, SignMenuFragmentBindingImpl.sViewsWithIds));
    }

    /**
     * 생성자
     *
     * @param bindingComponent 바인딩 컴포넌트
     * @param root             바인딩 루트 뷰
     * @param bindings         바인딩 ID 항목
     */
    public SignMenuFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (BottomMenuView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        // All bits are set until invalidateAll narrows the value to 2.
        this.mDirtyFlags = -1L;
        this.bottomMenu.setTag((Object) null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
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
            // The value 2 makes the next pass bind the bottom menu, through mask 0x3.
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
        // No observable field is tracked, so nothing here triggers a rebind.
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
            this.setViewModel((SignMenuViewModel) viewVariable);
            return true;
        }
        return false;
    }

    /**
     * @param ViewModel 뷰모델
     */
    @Override
    public void setViewModel(@Nullable final SignMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 marks a view model change. Other bits set earlier are kept.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
            // Read and cleared under the lock, so a concurrent setViewModel is not lost.
            this.mDirtyFlags = 0L;
        }

        final SignMenuViewModel viewModel = this.viewModel;
        final long bindingFlag = dirtyFlags & 0x3L;
        // A view model change or a full invalidate leads to the same update.
        if (bindingFlag != 0L) {
            this.bottomMenu.setViewModel(viewModel);
        }
    }
}
