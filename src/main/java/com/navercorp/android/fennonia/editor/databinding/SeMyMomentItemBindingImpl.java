/*
 * Binds one list row that shows a moment's title and date, and sends clicks on the row's root
 * FrameLayout to a view model. setViewModel and setData store their value, set a dirty bit under
 * the object lock and request a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. invalidateAll sets the 0x4 bit during
 * construction, so the first pass also attaches the click listener. When a click arrives through
 * _internalCallbackOnClick, it reads the view model and data current at that moment.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeMyMomentItemBindingImpl extends SeMyMomentItemBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots: mapBindings puts
        // content_container at index 3 and image at index 4 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.image, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public SeMyMomentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 5 slots. The private constructor casts
        // the slots by position, so the count, the sViewsWithIds indices and the casts must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeMyMomentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root FrameLayout, 1 the title TextView, 2 the date TextView, 3 the
        // container and 4 the image. The 0 passed here is the number of observed fields, which
        // fits onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The tags on views bound by expressions are reset to null after mapBindings has used them
        // to locate the views.
        this.dateText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        // Only the 0x4 bit set here leads executeBindings to attach mCallback10, so this call must
        // stay for the row to be clickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits rather than adding to them. 0x4 alone still
                // refreshes everything: 0x4 & 0x6 is nonzero, so both texts are set, and the 0x4
                // test attaches the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter or invalidateAll until the next executeBindings clears
            // the bits.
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
            setViewModel((com.navercorp.android.fennonia.editor.moment.MyMomentViewModel) variable);
        }
        else if (BR.data == variableId) {
            setData((com.navercorp.android.fennonia.network.model.moment.MyMoment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.moment.MyMomentViewModel ViewModel) {
        // Bit 0x1 is tested by neither mask in executeBindings, so a new view model updates no
        // view. Clicks still see it because the callback reads mViewModel when it fires.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.navercorp.android.fennonia.network.model.moment.MyMoment Data) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass rereads title and date.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the bits under the lock means a setter that runs during binding
        // leaves its bit for a later pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDate = null;
        com.navercorp.android.fennonia.network.model.moment.MyMoment data = mData;
        java.lang.String dataTitle = null;

        // The mask 0x6 covers a data change (0x2) and a full invalidation (0x4). For example,
        // after only setData the flags are 0x2: both texts update, and the 0x4 test fails, so the
        // listener is not set again.
        if ((dirtyFlags & 0x6L) != 0) {

                // With null data both strings stay null, so setText clears the two TextViews.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.date
                    dataDate = data.getDate();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dataDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.navercorp.android.fennonia.editor.moment.MyMomentViewModel viewModel = mViewModel;
        // data
        com.navercorp.android.fennonia.network.model.moment.MyMoment data = mData;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no view model the click is dropped. Data is passed on as read and may be null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onItemClick(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
