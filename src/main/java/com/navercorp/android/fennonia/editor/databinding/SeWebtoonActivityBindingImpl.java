/*
 * Connects the webtoon editor screen's views to an SEWebtoonViewModel. The page indicator's texts
 * and visibility follow the view model's pageIndicator StateFlow. The selected state of the two
 * layout buttons and the list's bottom padding follow its layoutLiveData. A new view model, a
 * change in either observed value, or a full invalidation only ORs a bit into mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the same lock and updates
 * only the views whose inputs changed. Clicks on the two layout buttons come back through numbered
 * callbacks into _internalCallbackOnClick, which forwards them to the view model held at click
 * time.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout;

import kotlinx.coroutines.flow.StateFlow;

public class SeWebtoonActivityBindingImpl extends SeWebtoonActivityBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that carry no binding expression to their slot in the array filled by
     * mapBindings. Slots 7 to 17 come from here, slot 0 is the root, and slots 1 to 6 are the
     * tagged views the bindings write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dragging_container, 7);
        sViewsWithIds.put(R.id.loading_icon, 8);
        sViewsWithIds.put(R.id.loading_text, 9);
        sViewsWithIds.put(R.id.loading_group, 10);
        sViewsWithIds.put(R.id.page_divider, 11);
        sViewsWithIds.put(R.id.gnb, 12);
        sViewsWithIds.put(R.id.webtoon_layout_option_container, 13);
        sViewsWithIds.put(R.id.horizontal_icon, 14);
        sViewsWithIds.put(R.id.horizontal_text, 15);
        sViewsWithIds.put(R.id.vertical_icon, 16);
        sViewsWithIds.put(R.id.vertical_text, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    /**
     * Click callback 1 is attached to horizontalButton, and mCallback82 carries id 2 for
     * verticalButton; _internalCallbackOnClick tells them apart by that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback81;

    public SeWebtoonActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root for 18 views (slots 0 to 17) and hands the filled array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 2 as the number of observed fields: slot 0 is the pageIndicator StateFlow and slot 1
     * is layoutLiveData, matching the ids used in onFieldChange and executeBindings.
     */
    private SeWebtoonActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[9]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The layout's binding tags were only needed so mapBindings could find these views;
        // clearing them leaves each tag free for other use.
        this.currentPage.setTag(null);
        this.horizontalButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageIndicator.setTag(null);
        this.totalPage.setTag(null);
        this.verticalButton.setTag(null);
        this.webtoonList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback82 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 2);
        mCallback81 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind so the listeners, paddings and initial texts get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because flag 0x8 alone forces a full pass: both masks
                // 0xd and 0xe in executeBindings contain it, so every group of views is
                // recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means a bind is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell it was not applied.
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
            // Flag 0x4 is part of both masks 0xd and 0xe, so the next executeBindings re-reads the
            // page indicator and the layout from the new object and re-registers observers on its
            // flows.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateStateFlowRegistration or
        // updateLiveDataRegistration in executeBindings: 0 for pageIndicator and 1 for
        // layoutLiveData. Any other id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPageIndicator((StateFlow<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonPageIndicator>) object, fieldId);
            case 1 :
                return onChangeViewModelLayoutLiveData((androidx.lifecycle.LiveData<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPageIndicator(StateFlow<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonPageIndicator> ViewModelPageIndicator, int fieldId) {
        // Only BR._all counts as a change. It sets flag 0x1 and returns true to signal that a
        // rebind is needed; any other field id leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLayoutLiveData(androidx.lifecycle.LiveData<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout> ViewModelLayoutLiveData, int fieldId) {
        // Follows the same rule for layoutLiveData, setting flag 0x2.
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
        // Copies and zeroes the flags in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model or an observed value is null: texts stay null,
        // visibility stays 0 (View.VISIBLE), and both selection flags stay false.
        boolean viewModelLayoutLiveDataBoolean10 = false;
        boolean viewModelLayoutLiveDataBoolean20 = false;
        float javaLangObjectsFloat0 = 0;
        java.lang.String viewModelPageIndicatorToString0 = null;
        com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel viewModel = mViewModel;
        com.navercorp.android.fennonia.editor.webtoon.SEWebtoonPageIndicator viewModelPageIndicatorT2 = null;
        java.lang.String viewModelPageIndicatorToString1 = null;
        androidx.lifecycle.LiveData<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout> viewModelLayoutLiveData = null;
        StateFlow<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonPageIndicator> viewModelPageIndicator = null;
        int viewModelPageIndicatorGetViewVisibility0 = 0;
        com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout viewModelLayoutLiveDataF2 = null;
        boolean viewModelPageIndicatorBoolean0 = false;
        float webtoonListResourcesGetDimension0 = 0;

        // 0xf covers the four input flags; the 0x10 and 0x20 bits are only ever set inside this
        // method.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines pageIndicator (0x1), viewModel (0x4) and full rebind (0x8), so a change
            // to layoutLiveData alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel != null
                    viewModelPageIndicatorBoolean0 = (viewModel) != (null);
                if (viewModelPageIndicatorBoolean0) {
                        // read viewModel.pageIndicator
                        viewModelPageIndicator = viewModel.getPageIndicator();
                }

                    // observe viewModel.pageIndicator
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPageIndicator);

                // The registration above runs even when viewModelPageIndicator is null, so slot 0
                // then follows no flow, the value stays null and the defaults apply.
                if (viewModelPageIndicator != null) {
                    // read viewModel.pageIndicator.getValue()
                    viewModelPageIndicatorT2 = viewModelPageIndicator.getValue();
                }
                // A null indicator value leaves all three outputs at their defaults, so both texts
                // are set to null instead of keeping the old page numbers.
                if (viewModelPageIndicatorT2 != null) {


                        // read viewModelPageIndicatorT2.viewVisibility
                        viewModelPageIndicatorGetViewVisibility0 = viewModelPageIndicatorT2.getViewVisibility();
                        // read viewModelPageIndicatorT2.totalPageText
                        viewModelPageIndicatorToString0 = viewModelPageIndicatorT2.getTotalPageText();
                        // read viewModelPageIndicatorT2.currentPageText
                        viewModelPageIndicatorToString1 = viewModelPageIndicatorT2.getCurrentPageText();
                }
            }

                // 0xe combines layoutLiveData (0x2), viewModel (0x4) and full rebind (0x8), so a
                // change to pageIndicator alone skips this block.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel != null
                        viewModelLayoutLiveDataBoolean10 = (viewModel) != (null);
                    // viewModelLayoutLiveDataBoolean10 first holds this null check; it is reused
                    // below to mean that the layout is Horizontal.
                    if (viewModelLayoutLiveDataBoolean10) {
                            // read viewModel.getLayoutLiveData()
                            viewModelLayoutLiveData = viewModel.getLayoutLiveData();
                    }
                    // Registers slot 1 even when the value is null, so the slot follows the
                    // current view model's LiveData or nothing at all.
                    updateLiveDataRegistration(1, viewModelLayoutLiveData);


                    if (viewModelLayoutLiveData != null) {
                        // read viewModel.layoutLiveData.getValue()
                        viewModelLayoutLiveDataF2 = viewModelLayoutLiveData.getValue();
                    }

                    // read viewModel.layoutLiveData.getValue() == SEWebtoonLayout.Horizontal
                    viewModelLayoutLiveDataBoolean10 = (viewModelLayoutLiveDataF2) == (com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout.Horizontal);
                    // read viewModel.layoutLiveData.getValue() == SEWebtoonLayout.Vertical
                    viewModelLayoutLiveDataBoolean20 = (viewModelLayoutLiveDataF2) == (com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout.Vertical);
                // Records the chosen branch in the local copy of the flags: 0x20 when the layout
                // is Horizontal and 0x10 otherwise, as in the flag mapping below.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLayoutLiveDataBoolean10) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // Bottom padding is the GNB height plus a spacing chosen by layout:
                    // se_webtoon_list_vertical_space for Horizontal, and
                    // se_webtoon_vertical_view_list_top_space otherwise. A null layout, as with no
                    // view model, takes the else branch. For example, with a GNB height of 56 and
                    // a vertical space of 8, Horizontal gives 64.
                    if (viewModelLayoutLiveDataBoolean10) {

                            // read webtoonList.getResources().getDimension(se_webtoon_list_vertical_space)
                            webtoonListResourcesGetDimension0 = webtoonList.getResources().getDimension(R.dimen.se_webtoon_list_vertical_space);
                    }
                    else {

                            // read webtoonList.getResources().getDimension(se_webtoon_vertical_view_list_top_space)
                            webtoonListResourcesGetDimension0 = webtoonList.getResources().getDimension(R.dimen.se_webtoon_vertical_view_list_top_space);
                    }
                    javaLangObjectsFloat0 = webtoonListResourcesGetDimension0 + webtoonList.getResources().getDimension(R.dimen.se_common_gnb_height);
            }
        }
        // Writes the page indicator outputs; when only the layout changed, these views keep their
        // previous values.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPage, viewModelPageIndicatorToString1);
            this.pageIndicator.setVisibility(viewModelPageIndicatorGetViewVisibility0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPage, viewModelPageIndicatorToString0);
        }
        // 0x8 is only set by invalidateAll. So the click listeners and the fixed top padding (GNB
        // height plus se_webtoon_list_vertical_space) are applied on a full rebind, never on
        // ordinary value changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.horizontalButton.setOnClickListener(mCallback81);
            this.verticalButton.setOnClickListener(mCallback82);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.webtoonList, this.webtoonList.getResources().getDimension(R.dimen.se_common_gnb_height) + this.webtoonList.getResources().getDimension(R.dimen.se_webtoon_list_vertical_space));
        }
        // Selection follows an exact enum match, so with a null layout neither button is selected.
        if ((dirtyFlags & 0xeL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindSelected(this.horizontalButton, viewModelLayoutLiveDataBoolean10);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindSelected(this.verticalButton, viewModelLayoutLiveDataBoolean20);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.webtoonList, javaLangObjectsFloat0);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listeners built in the constructor: 1 for horizontalButton and 2
        // for verticalButton; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // read viewModel
                com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel viewModel = mViewModel;
                // read viewModel != null
                boolean viewModelBoolean0 = (viewModel) != (null);
                // read viewModel.onLayoutClick(Horizontal)
                if (viewModelBoolean0) {

                    // mViewModel is read at click time, so a view model set after binding receives
                    // the click, and a click with no view model is ignored.
                    viewModel.onLayoutClick(SEWebtoonLayout.Horizontal);
                }

                break;
            }
            case 2: {
                // read viewModel
                com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel viewModel1 = mViewModel;
                // read viewModel != null
                boolean viewModelBoolean1 = (viewModel1) != (null);
                // read viewModel.onLayoutClick(Vertical)
                if (viewModelBoolean1) {

                    viewModel1.onLayoutClick(SEWebtoonLayout.Vertical);
                }

                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pageIndicator
        flag 1 (0x2L): viewModel.layoutLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModelLayoutLiveDataF2 == SEWebtoonLayout.Horizontal is false
        flag 5 (0x20L): viewModelLayoutLiveDataF2 == SEWebtoonLayout.Horizontal is true
    */
}
// flag mapping end
