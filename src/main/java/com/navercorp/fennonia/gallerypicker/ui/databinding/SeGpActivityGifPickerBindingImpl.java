/*
 * Binds the GIF picker activity layout. It resolves the layout's views into fixed slots and
 * attaches two included layouts, the title bar and the bucket list, as child bindings. A click on
 * the view in slot 1 calls the click handler's onClickBucketName. All pending work is tracked in
 * mDirtyFlags, a bitmask guarded by synchronizing on this. Setters and child-change callbacks set
 * bits and request a rebind, and executeBindings takes and clears those bits. invalidateAll marks
 * a full rebind and also invalidates both children, which executeBindings rebinds after this
 * binding's own work.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.ui.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpActivityGifPickerBindingImpl extends SeGpActivityGifPickerBinding implements com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 11 binding slots. The view in slot 1 hosts the title include, whose binding
        // goes in slot 3. The view in slot 2 hosts the bucket list include, whose binding goes in
        // slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            1,
            new String[] {"se_gp_gif_gnb_title"},
            new int[] {3},
            new int[] {com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_gnb_title});
        sIncludes.setIncludes(
            2,
            new String[] {"se_gp_gif_bucket_list"},
            new int[] {4},
            new int[] {com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gif_bucket_list});
        // Views reached only through their ids go in slots 5 to 10. Slot 0 is the root, and slots
        // 1 and 2 are the include hosts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.gnb, 5);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.items, 6);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.loading_view, 7);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.top_shadow, 8);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.bottom_buttons_container, 9);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.preview_container, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    @NonNull
    private final android.widget.FrameLayout mBottomContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener;

    public SeGpActivityGifPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an 11-element array using the two
        // tables above, so each slot index here must match them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SeGpActivityGifPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 is the number of observed local fields: buckets is field 0 and
        // titleLayout is field 1, matching the cases in onFieldChange. The arguments follow the
        // base constructor's parameter order, not slot order.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[9]
            , (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketListBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.navercorp.android.smarteditor.commons.gnb.SEGnb) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifGnbTitleBinding) bindings[3]
            , (android.view.View) bindings[8]
            );
        // Links the included bucket list binding to this one as its container.
        setContainedBinding(this.buckets);
        // Clears the tag that marked this view for mapBindings once its slot has been filled.
        this.bucketsContainer.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mBottomContainer = (android.widget.FrameLayout) bindings[1];
        this.mBottomContainer.setTag(null);
        // Links the included title binding to this one as its container, as is done for buckets
        // above.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mClickListener = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 stands for a full rebind and
                // executeBindings acts on 0x8 alone.
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        buckets.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, because executeBindings also runs
        // both children.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (buckets.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only clickHandler belongs to this layout. Any other id returns false so the caller can
        // tell the variable was not taken.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 records the change. The handler is read when a click happens, so the
            // listener set in executeBindings does not need re-attaching.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included bindings, so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
        this.buckets.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is buckets and field 1 is titleLayout. Returning true means the change marked
        // this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeBuckets((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketListBinding) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifGnbTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBuckets(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketListBinding Buckets, int fieldId) {
        // Only a whole-binding change (BR._all) marks slot 0x1. Notifications for specific fields
        // return false and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifGnbTitleBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock. A setter that runs after this point sets fresh bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation, that is at construction or after
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mBottomContainer.setOnClickListener(mClickListener);
        }
        // Children rebind after this binding's own work, title first and then buckets.
        executeBindingsOn(titleLayout);
        executeBindingsOn(buckets);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity.ClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // A null handler turns the click into a no-op.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onClickBucketName();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buckets
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
