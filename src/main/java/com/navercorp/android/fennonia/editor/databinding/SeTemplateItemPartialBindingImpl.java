/*
 * Turns a PartialTemplate row into a tap target. No view content is bound from the template, so
 * executeBindings only attaches one click listener to the root ConstraintLayout. Setting either
 * variable ORs a bit into mDirtyFlags and requests a rebind, but executeBindings tests neither
 * bit. Only the full-invalidation bit 0x4 attaches the listener. On a tap,
 * _internalCallbackOnClick passes the current mViewModel to mClick.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTemplateItemPartialBindingImpl extends SeTemplateItemPartialBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // preview has an id but no bound expression; it takes slot 1 of the two-slot array, and
        // slot 0 is the root layout.
        sViewsWithIds.put(R.id.preview, 1);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public SeTemplateItemPartialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots, so the array indexes are only 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeTemplateItemPartialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so this is what makes the first pass
                // attach the listener.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false; a value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.network.model.template.PartialTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.template.PartialTemplate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Nothing on screen depends on the template, so this bit only triggers a pass that
            // changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> Click) {
        this.mClick = Click;
        synchronized(this) {
            // The new callback is used on the next tap, because the handler reads mClick each
            // time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps bits set by a concurrent setter for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Reached only after construction or invalidateAll; later setter calls do not reattach
            // the listener and do not need to.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null ? click.invoke(viewModel) : null
        kotlin.Unit clickJavaLangObjectNullInvokeViewModel = null;
        // viewModel
        com.navercorp.android.fennonia.network.model.template.PartialTemplate viewModel = mViewModel;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> click = mClick;



        // click != null ? click.invoke(viewModel) : null
        clickJavaLangObjectNull = (click) != (null);
        // A null mClick makes the tap do nothing; a null mViewModel is still passed to the
        // callback.
        if (clickJavaLangObjectNull) {


            // click.invoke(viewModel)
            clickJavaLangObjectNullInvokeViewModel = click.invoke(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
