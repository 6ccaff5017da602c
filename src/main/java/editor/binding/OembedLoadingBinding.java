/*
 * Binds an OembedComponent to the embed layout by handing it to bindHtml for the click-disabled
 * web view. setViewModel stores the component, sets bit 0x1 and schedules a rebind;
 * executeBindings takes and clears the bits and binds whenever bit 0x1 or the full-invalidate bit
 * 0x2 is set. No observable field is registered, so onFieldChange always declines and only setter
 * calls or invalidateAll lead to new HTML binding.
 */
package editor.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.OembedComponent;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;

public class OembedLoadingBinding extends OembedDialogBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the loading container needs an id lookup, at slot 2; slot 0 is the root container
        // and slot 1 the web view.
        sViewsWithIds.put(EditorResources.EditorIds.loading_container, 2);
    }

    public OembedLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 sizes the bindings array for slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public OembedLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero locally observed fields, which is why onFieldChange can simply return false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (SELoadingContainerView) bindings[2]
            , (SEClickDisableWebView) bindings[1]
            );
        this.container.setTag(null);
        this.oembedContent.setTag(null);
        setRootTag(root);
        // Ensures the first pass binds even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough because executeBindings tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // General Methods
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The component's variable id maps onto setViewModel; any other id returns false and
        // leaves state unchanged.
        if (BR.oembedComponent == variableId) {
            setViewModel((OembedComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OembedComponent ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same variable id that setVariable accepts.
        notifyPropertyChanged(BR.oembedComponent);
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
            // Taking and clearing under the lock lets a setViewModel arriving mid-pass set a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OembedComponent viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // bindHtml receives the component even when it is null, for example after
            // setViewModel(null).
            com.navercorp.android.fennonia.editor.oglink.OgLinkBindingAdapters.bindHtml(this.oembedContent, viewModel);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
