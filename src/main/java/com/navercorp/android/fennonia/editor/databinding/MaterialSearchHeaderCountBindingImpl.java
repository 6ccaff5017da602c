/*
 * Binds a nullable string to a header row made of a container, a divider and a count text. Setting
 * the string marks a dirty bit and requests a rebind. executeBindings later copies and clears the
 * bits under a lock, writes the string into the count text, and shows either the count text or the
 * divider depending on whether the string is non-empty. invalidateAll marks a full refresh and is
 * also called from the constructor, so the first binding pass has work to do.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;

public class MaterialSearchHeaderCountBindingImpl extends MaterialSearchHeaderCountBinding {

    /**
     * Both are null, so this layout has no included layouts and no views that are looked up by id
     * alone; mapBindings collects only the tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView countText;

    public MaterialSearchHeaderCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 3 views indexed by their binding tags;
        // the private constructor reads slots 0 to 2 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MaterialSearchHeaderCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The tag of each view is cleared once the view is taken from the array; setRootTag then
        // ties this binding to root.
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.countText = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh. Assigning the value, rather than OR-ing it, replaces
                // the all-ones start value, so only bits that executeBindings checks with its 0x3
                // mask remain.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether from setViewModel (0x1) or invalidateAll (0x2).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel id is handled and the method returns false for any other id; a
            // value that is not a String makes the cast throw ClassCastException.
            if (BR.viewModel == variableId) {
                setViewModel((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable String ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the string as changed; the lock pairs with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 local fields, so no observable field is tracked and no field change
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setViewModel that runs while the views are
            // updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModel = mViewModel;
        int countTextVisibility = 0;
        int viewModelLengthSafe = 0;
        int dividerVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null string counts as length 0. For example "12" has length 2, so the count
                // text is VISIBLE and the divider GONE, while null or "" gives a GONE count text
                // and a VISIBLE divider.
                if (viewModel != null) {
                    // read viewModel.length()
                    viewModelLengthSafe = viewModel.length();
                }


                // read viewModel.length() > 0
                boolean viewModelLengthSafeJavaLangStringLength0 = (viewModelLengthSafe) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelLengthSafeJavaLangStringLength0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.length() > 0 ? View.VISIBLE : View.GONE
                countTextVisibility = ((viewModelLengthSafeJavaLangStringLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.length() > 0 ? View.GONE : View.VISIBLE
                dividerVisibility = ((viewModelLengthSafeJavaLangStringLength0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The text is written even when the string is empty or null, so a hidden count text does
        // not keep an old value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.divider.setVisibility(dividerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModel);
            this.countText.setVisibility(countTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
