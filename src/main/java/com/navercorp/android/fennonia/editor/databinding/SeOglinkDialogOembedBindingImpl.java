/*
 * Binds an OembedComponent to the oEmbed preview layout by handing it, null or not, to
 * OgLinkBindingAdapters.bindHtml along with the web view. setOembedComponent and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits and calls
 * the adapter when either low bit is set. The loading container is only passed to the parent and
 * is never written here.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeOglinkDialogOembedBindingImpl extends SeOglinkDialogOembedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the loading container's id to slot 2, so mapBindings places it at bindings[2].
        sViewsWithIds.put(R.id.loading_container, 2);
    }

    public SeOglinkDialogOembedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the container root, 1 the web view, and 2 the loading container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeOglinkDialogOembedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.navercorp.android.fennonia.commons.view.SELoadingContainerView) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEClickDisableWebView) bindings[1]
            );
        // Only the container and web view tags are cleared; the loading container comes in through
        // the id table.
        this.container.setTag(null);
        this.oembedContent.setTag(null);
        setRootTag(root);
        // Runs once all views are set, and replaces the all-ones initial flags with 0x2 so the
        // first pass binds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR; 0x2 alone satisfies the 0x3 mask in
                // executeBindings.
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
        // Only the oembedComponent id is accepted; any other id returns false. A value of another
        // type fails the cast.
        if (BR.oembedComponent == variableId) {
            setOembedComponent((app.document.component.OembedComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOembedComponent(@Nullable app.document.component.OembedComponent OembedComponent) {
        // The value is stored before the dirty bit is set, so the queued rebind sees it. Null is
        // allowed and is passed on as null.
        this.mOembedComponent = OembedComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Copy-and-clear under the lock keeps bits set by a concurrent setter for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.document.component.OembedComponent oembedComponent = mOembedComponent;

        // Runs for bit 0x1 (new component) or 0x2 (invalidateAll). For example, flags of 0x2 give
        // 0x2 & 0x3 = 0x2, which is nonzero, so the adapter is called.
        if ((dirtyFlags & 0x3L) != 0) {

            com.navercorp.android.fennonia.editor.oglink.OgLinkBindingAdapters.bindHtml(this.oembedContent, oembedComponent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): oembedComponent
        flag 1 (0x2L): null
    flag mapping end*/
}
