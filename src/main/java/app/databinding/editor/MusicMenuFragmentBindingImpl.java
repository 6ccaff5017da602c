/*
 * Implements the music menu binding. The constructor pulls ten views out of the mapped bindings
 * array, builds four click adapters and marks a full rebind. A long of dirty flags, guarded by the
 * instance lock, records what must be rebound: setViewModel sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings takes and clears those flags, installs the click listeners on a full rebind
 * and passes the view model to the bottom menu on either bit. Clicks come back through
 * _internalCallbackOnClick, which dispatches to the current view model by source id.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.music.MusicMenuViewModel;
import com.navercorp.cineditor.presentation.menu.music.MusicTimelineHandlerLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import listeners.ClickListenerAdapter;

public class MusicMenuFragmentBindingImpl extends MusicMenuFragmentBinding implements ClickListenerAdapter.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 6 to 9 are views found by id; indexes 0 to 5 are the views whose tags the
        // constructor resets to null.
        sViewsWithIds.put(R.id.ivDelete, 6);
        sViewsWithIds.put(R.id.timelineHandler, 7);
        sViewsWithIds.put(R.id.downloadMusicLoadingBar, 8);
        sViewsWithIds.put(R.id.groupMusicInfo, 9);
    }

    // 더티 플래그
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    // 클릭 리스너
    @Nullable
    public final View.OnClickListener editListener;
    @Nullable
    public final View.OnClickListener repeatListener;
    @Nullable
    public final View.OnClickListener addListener;
    @Nullable
    public final View.OnClickListener titleListener;

    /**
     * 생성자
     *
     * @param bindingComponent 바인딩 컴포넌트
     * @param root             바인딩 루트 뷰
     */
    public MusicMenuFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The array length 10 must cover the highest index used in the id table, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * 생성자
     *
     * @param bindingComponent 바인딩 컴포넌트
     * @param root             바인딩 루트 뷰
     * @param bindings         바인딩 ID 항목
     */
    public MusicMenuFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each array index goes to a fixed superclass slot: 1 add button, 2 title, 3 edit, 4
        // repeat, 5 bottom menu, 6 delete, 7 timeline handler, 8 progress bar, 9 group. Index 0 is
        // the root layout below.
        super(bindingComponent, root, 0, (Button) bindings[1], (BottomMenuView) bindings[5], (ProgressBar) bindings[8], (Group) bindings[9], (ImageView) bindings[6], (ImageView) bindings[3], (ImageView) bindings[4], (MusicTimelineHandlerLayout) bindings[7], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.addMusicButton.setTag((Object) null);
        this.bottomMenu.setTag((Object) null);
        this.editButton.setTag((Object) null);
        this.repeatButton.setTag((Object) null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.setRootTag(root);

        // 콜백 이벤트 핸들러 위임 오브젝트 생성
        this.editListener = new ClickListenerAdapter(this, 3);
        // As on the line above, the second argument is the source id that _internalCallbackOnClick
        // switches on: 3 edit, 4 repeat, 1 add, 2 title.
        this.repeatListener = new ClickListenerAdapter(this, 4);
        this.addListener = new ClickListenerAdapter(this, 1);
        this.titleListener = new ClickListenerAdapter(this, 2);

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
            // Nonzero means a bit set by setViewModel or invalidateAll has not yet been consumed
            // by executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * 더티 플래그 재설정
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than ORing drops a pending 0x1. executeBindings still updates the
            // bottom menu, because it masks with 0x3 and so treats 0x2 as covering the view model.
            this.mDirtyFlags = 2L;
        }
        // requestRebind schedules executeBindings rather than running the bindings inline here.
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
        // The superclass was given zero local fields, so no field change ever arrives here to
        // handle.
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
            this.setViewModel((MusicMenuViewModel) viewVariable);
            return true;
        }
        return false;
    }

    /**
     * @param ViewModel 뷰모델
     */
    @Override
    public void setViewModel(@Nullable final MusicMenuViewModel ViewModel) {
        // The field is written before the flag, so the executeBindings pass requested below reads
        // the new value.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Example: with the flags at 0 this makes them 0x1, so the next executeBindings
            // updates only the bottom menu and leaves the click listeners as they were.
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's bindable viewModel property that it changed.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * 클릭 콜백 핸들러
     *
     * @param sourceId 콜백 ID
     * @param v        뷰 인스턴스
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View v) {
        // Each branch copies viewModel into a local and null-checks it. A click before a view
        // model is set, or after it is set to null, therefore does nothing.
        switch (sourceId) {
            case 1:
                // 음원 추가
                final MusicMenuViewModel musicMenuViewModel = this.viewModel;
                if (musicMenuViewModel != null) {
                    musicMenuViewModel.openMusicEditor();
                }
                break;
            case 2:
                // 음원 제목
                final MusicMenuViewModel musicMenuViewModel2 = this.viewModel;
                if (musicMenuViewModel2 != null) {
                    musicMenuViewModel2.openMusicMenu();
                }
                break;
            // The edit button reaches the same openMusicMenu call as the title text in case 2.
            case 3:
                // 음원 수정
                final MusicMenuViewModel musicMenuViewModel3 = this.viewModel;
                if (musicMenuViewModel3 != null) {
                    musicMenuViewModel3.openMusicMenu();
                }
                break;
            case 4:
                // 음원 반복
                final MusicMenuViewModel musicMenuViewModel4 = this.viewModel;
                if (musicMenuViewModel4 != null && v != null) {
                    final boolean selected = v.isSelected();

                    // Passes the opposite of the view's current selected state; for example, a
                    // selected repeat button sends false. The view's selected state itself is not
                    // changed here.
                    musicMenuViewModel4.fillVideoWithBgm(!v.isSelected());
                }
                break;
        }
    }

    /**
     * 바인딩 실행
     */
    @Override
    public void executeBindings() {
        // 데이터 결합 및 갱신
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a setViewModel arriving during this
        // pass sets a fresh bit and triggers its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final MusicMenuViewModel viewModel = this.viewModel;
        // Masks both known bits, so either 0x1 (new view model) or 0x2 (full rebind) updates the
        // bottom menu.
        final long bindingFlag = dirtyFlags & 0x3L;

        // Listeners are attached only on a full rebind, such as the first pass after construction
        // when the flags are 2. The callback reads viewModel at click time, so a new view model
        // needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.addMusicButton.setOnClickListener(this.addListener);
            this.editButton.setOnClickListener(this.editListener);
            this.repeatButton.setOnClickListener(this.repeatListener);
            this.titleText.setOnClickListener(this.titleListener);
        }
        if (bindingFlag != 0L) {
            // Receives null when no view model has been set.
            this.bottomMenu.setViewModel(viewModel);
        }
    }
}
