/*
 * Connects the bottom menu's two image buttons to the view model: a click on close calls
 * onCancelMenu, and a click on confirm calls onConfirmMenu. Each button gets a
 * ClickListenerAdapter built with this object and a source id, 1 for close and 2 for confirm.
 * Every click comes back through _internalCallbackOnClick, which switches on that id. The
 * listeners are attached in executeBindings only when flag 0x2 is set, and invalidateAll sets it.
 * Setting the view model marks only flag 0x1, yet it still takes effect because the click handler
 * reads mViewModel at click time.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.menu.BaseGlobalViewModelFragment;

import com.navercorp.cineditor.BR;

import listeners.ClickListenerAdapter;

public class BottomMenuViewBindingImpl extends BottomMenuViewBinding implements ClickListenerAdapter.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so mapBindings gets no include or id tables for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public BottomMenuViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills a 3-slot array that the next constructor unpacks by index: 0 is the
        // close button, 1 the center text, 2 the confirm button.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    public BottomMenuViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            );
        this.centerText.setTag(null);
        this.closeButton.setTag(null);
        this.confirmButton.setTag(null);
        this.setRootTag(roots);
        // listeners
        mCallback2 = new ClickListenerAdapter(this, 2);
        mCallback1 = new ClickListenerAdapter(this, 1);
        // binding invalidate
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings still has work to do, and that method is what
            // clears the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only the listener flag 0x2 and overwrites any pending 0x1. Nothing is
                // lost, because executeBindings does nothing for 0x1 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((BaseGlobalViewModelFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseGlobalViewModelFragment ViewModel) {
        // Flag 0x1 alone does not reattach listeners. The new view model is used because the click
        // handler reads this field on every click.
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        // The flags are copied and zeroed under the lock. A change made while the views are being
        // updated therefore sets fresh flags for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the listener-setup flag matters here. With the flags at 0x1 after a view model
        // change, nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.ui.menu.BaseGlobalViewModelFragment viewModel = mViewModel;



        // Example: a tap on close arrives with sourceId 1 and calls onCancelMenu. A tap while no
        // view model is set falls into the null check and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelMenu();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onConfirmMenu();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
