/*
 * Applies a RemoteTableCellSelection to three views from one state object. The cursor view and the
 * label take its color, the container takes its secondary color, the label shows its text, and the
 * cursor and label share its visibility. No observable fields are registered, so the views change
 * only when setViewModel, setVariable or invalidateAll marks the binding dirty and executeBindings
 * runs.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.view.SETextView;

import selection.RemoteTableCellSelection;

/**
 * One RemoteTableCellSelection drives the colors, the text and the visibility of the indicator, the
 * container and the label.
 */
public class SelectionBinding extends TableCellSelectionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SETextView label;
    /**
     * 0x1 means a new view model and 0x2 a full invalidation; both lie in the 0x3 mask, so either
     * one reapplies every view.
     */
    public long dirtyFlags = -1;

    public SelectionBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3
                , includes, viewsWithIds));
    }

    /**
     * Slot 0 is the container root, slot 1 the cursor view handed to the superclass and slot 2 the
     * label; zero local fields means nothing is observed.
     */
    public SelectionBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0
                , (View) bindings[1]
        );
        this.cursorView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.label = (SETextView) bindings[2];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable RemoteTableCellSelection viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The variable id is BR.selection even though the setter is named setViewModel, and
        // setVariable matches on the same id.
        notifyPropertyChanged(BR.selection);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelColor = 0;
        boolean viewModelVisible = false;
        String viewModelText = null;
        RemoteTableCellSelection viewModel = this.viewModel;
        int viewModelSecondaryColor = 0;
        boolean temp_viewModelVisible = false;

        /*
         * 현재 뷰 모델의상태를 받아와 변수로 저장함
         * 뷰모델을 통해 BindingAdapter에 적용 될 변수를 가져옴
         */
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null state the defaults stay: color 0, which is transparent, null text and
            // visible false, so the cursor and the label become invisible and every background
            // becomes transparent.
            if (viewModel != null) {
                viewModelSecondaryColor = viewModel.getSecondaryColor();
                temp_viewModelVisible = viewModel.isVisible();
                viewModelText = viewModel.getText();
                viewModelColor = viewModel.getColor();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // ViewModel에서 가져온 viewModelVisible의 값이 true일 경우 8, 그렇지 않을경우 4를 OR 연산
                dirtyFlags |= temp_viewModelVisible ? 0x8L : 0x4L;
            }
            viewModelVisible = temp_viewModelVisible;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // int 색상 값으로 View의 배경을 설정함
            ViewBindingAdapter.setBackground(this.cursorView, Converters.convertColorToDrawable(viewModelColor));
            // INVISIBLE rather than GONE, so the hidden cursor and label keep their layout space.
            this.cursorView.setVisibility(viewModelVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(viewModelSecondaryColor));
            ViewBindingAdapter.setBackground(this.label, Converters.convertColorToDrawable(viewModelColor));
            TextViewBindingAdapter.setText(this.label, viewModelText);
            this.label.setVisibility(viewModelVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 and replaces any pending 0x1, since both lead to the same full update.
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields, no change notification reaches here that could need a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.selection == variableId) {
            setViewModel((RemoteTableCellSelection) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
