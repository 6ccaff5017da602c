/*
 * Binds the add-image item so that the whole container is clickable and forwards each click to the
 * current view model's onAddClick. No value is observed, so the only work executeBindings does is
 * attaching that listener on a full rebind (flag 0x2). A new view model just replaces the field
 * that the click handler reads at click time.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeWebtoonAddImageBindingImpl extends SeWebtoonAddImageBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three views without binding expressions fill slots 2 to 4; slot 0 is the root and
        // slot 1 is the tagged container that receives the click listener.
        sViewsWithIds.put(R.id.add_icon, 2);
        sViewsWithIds.put(R.id.add_title, 3);
        sViewsWithIds.put(R.id.add_description, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public SeWebtoonAddImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up 5 views, in slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeWebtoonAddImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x2 and schedules the first bind, which attaches mCallback17 to container.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 schedules a pass that changes no view, because executeBindings checks only
            // 0x2; the new view model still takes effect because clicks read mViewModel directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags before acting means a repeat request during this pass triggers
            // another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.container.setOnClickListener(mCallback17);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only one callback exists, so sourceId is not checked; with no view model the click is
        // ignored.
        com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel viewModel = mViewModel;
        boolean viewModelBoolean0 = (viewModel) != (null);
        if (viewModelBoolean0) {
            viewModel.onAddClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    */
    // flag mapping end
}
