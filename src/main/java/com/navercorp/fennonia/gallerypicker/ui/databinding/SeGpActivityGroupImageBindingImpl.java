/*
 * Binds the group image activity layout. Three type views, individual, collage and slide, each get
 * a click listener and a selected state taken from viewModel.layoutType. That ObservableInt is
 * observed as local field 0, so its changes and setViewModel both set dirty bits and request a
 * rebind. executeBindings reads the value once and selects the individual view for -1, the collage
 * view for 0 or the slide view for 1. Any other value leaves none selected. Clicks are routed by
 * source id to the matching handler method, which is read at click time.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.ui.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpActivityGroupImageBindingImpl extends SeGpActivityGroupImageBinding implements com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        // Views reached only through their ids take slots 4 to 11. Slot 0 is the root, and slots 1
        // to 3 are the individual, collage and slide views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.gnb, 4);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.vertical_scroll_wrapper, 5);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.vertical_scroll, 6);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.group_image, 7);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.horizontal_touch_wrapper, 8);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.horizontal_scroll, 9);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.bottom_buttons_container, 10);
        sViewsWithIds.put(com.navercorp.fennonia.gallerypicker.ui.R.ViewIds.loading, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListenerIndividual;
    @Nullable
    private final android.view.View.OnClickListener mClickListenerSlide;
    @Nullable
    private final android.view.View.OnClickListener mClickListenerCollage;

    public SeGpActivityGroupImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, one more than the highest slot in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SeGpActivityGroupImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the single observed field, layoutType. Note the mapping: typeCollage
        // is slot 2, typeIndividual slot 1 and typeSlide slot 3.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (com.navercorp.android.smarteditor.commons.gnb.SEGnb) bindings[4]
            , (com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView) bindings[7]
            , (com.navercorp.android.smarteditor.commons.view.EvenThumbHorizontalScrollView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Clears the marker tags on the views that have bindings, now that their slots are filled.
        this.typeCollage.setTag(null);
        this.typeIndividual.setTag(null);
        this.typeSlide.setTag(null);
        setRootTag(root);
        // listeners
        mClickListenerIndividual = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 1);
        mClickListenerSlide = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 3);
        mClickListenerCollage = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It is part of the 0xd mask in executeBindings, so
                // the selection is recomputed and the listeners re-attached.
                mDirtyFlags = 0x8L;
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
        // Accepts clickHandler and viewModel. Any other id returns false.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity.ClickHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 is not in the 0xd mask tested by executeBindings, because the handler is
            // read at click time and no view state depends on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0xd mask, so a new view model re-registers layoutType and
            // recomputes the selection.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the layoutType observable registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutType((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutType(androidx.databinding.ObservableInt LayoutType, int fieldId) {
        // set() on an ObservableInt notifies with BR._all, so each value change lands here and
        // sets 0x1, which is inside the 0xd mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean integerViewModelLayoutTypeGetInt0 = false;
        boolean integerViewModelLayoutTypeGetInt1 = false;
        boolean integerViewModelLayoutTypeGetIntVar = false;
        androidx.databinding.ObservableInt viewModelLayoutType = null;
        int viewModelLayoutTypeGetInt = 0;
        // The view model is read once into a local, so one pass uses a single view model.
        com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageViewModel viewModel = mViewModel;

        // 0xd is 0x8, 0x4 and 0x1 combined: a full rebind, a new view model or a layoutType
        // change.
        if ((dirtyFlags & 0xdL) != 0) {



                // With a null view model, layoutType stays null and the value stays 0. The collage
                // flag then becomes true, so typeCollage is selected.
                if (viewModel != null) {
                    // read viewModel.layoutType
                    viewModelLayoutType = viewModel.getLayoutType();
                }
                // Points local field 0 at the current observable. Passing null drops the
                // observation, and a different instance replaces the previous one.
                updateRegistration(0, viewModelLayoutType);


                if (viewModelLayoutType != null) {
                    // read viewModel.layoutType.get()
                    viewModelLayoutTypeGetInt = viewModelLayoutType.get();
                }


                // read viewModel.layoutType.get() == -1
                integerViewModelLayoutTypeGetInt0 = (viewModelLayoutTypeGetInt) == (-1);
                // read viewModel.layoutType.get() == 1
                integerViewModelLayoutTypeGetInt1 = (viewModelLayoutTypeGetInt) == (1);
                // read viewModel.layoutType.get() == 0
                integerViewModelLayoutTypeGetIntVar = (viewModelLayoutTypeGetInt) == (0);
        }
        // The listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.typeCollage.setOnClickListener(mClickListenerCollage);
            this.typeIndividual.setOnClickListener(mClickListenerIndividual);
            this.typeSlide.setOnClickListener(mClickListenerSlide);
        }
        // The same mask as above, so the three flags are applied in the same pass they were
        // computed.
        if ((dirtyFlags & 0xdL) != 0) {

            // The flags are written to all three views, so the old choice is cleared when a new
            // one is set.
            this.typeCollage.setSelected(integerViewModelLayoutTypeGetIntVar);
            this.typeIndividual.setSelected(integerViewModelLayoutTypeGetInt0);
            this.typeSlide.setSelected(integerViewModelLayoutTypeGetInt1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity.ClickHandler clickHandler = mClickHandler;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity.ClickHandler clickHandler1 = mClickHandler;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity.ClickHandler clickHandler2 = mClickHandler;



        // Each source id is the one given to its listener in the constructor. An unknown id does
        // nothing.
        switch(sourceId) {
            case 1: {

                // A null handler turns the click into a no-op.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onClickTypeIndividual();
                }
                break;
            }
            case 2: {

                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler1.onClickTypeCollage();
                }
                break;
            }
            case 3: {

                clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler2.onClickTypeSlide();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.layoutType
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
