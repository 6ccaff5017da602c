/*
 * Binds a webtoon editor view model onto a screen that has a page list, a page indicator and
 * horizontal and vertical layout buttons. Each of the three observables on the view model owns one
 * dirty bit: a drag position StateFlow (0x1), a page indicator StateFlow (0x2) and a layout
 * LiveData (0x4). The view model itself owns 0x8 and full invalidation owns 0x10. executeBindings
 * takes a snapshot of these bits and updates only the views they feed. Both layout buttons share
 * one click path: fixed listeners made in the constructor call _internalCallbackOnClick with
 * source id 1 or 2, which passes the chosen layout to the view model.
 */
package editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class WebtoonToggleBinding extends WebtoonActivityBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression, mapped to slots 8 to 17 of the 18-slot
        // bindings array. Slots 0 to 7 are filled without this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dragging_container, 8);
        sViewsWithIds.put(R.id.loading_icon, 9);
        sViewsWithIds.put(R.id.loading_text, 10);
        sViewsWithIds.put(R.id.loading_group, 11);
        sViewsWithIds.put(R.id.page_divider, 12);
        sViewsWithIds.put(R.id.gnb, 13);
        sViewsWithIds.put(R.id.horizontal_icon, 14);
        sViewsWithIds.put(R.id.horizontal_text, 15);
        sViewsWithIds.put(R.id.vertical_icon, 16);
        sViewsWithIds.put(R.id.vertical_text, 17);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Made once in the constructor and never replaced. Each listener carries its source id (1
     * horizontal, 2 vertical) back to _internalCallbackOnClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public WebtoonToggleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the total slot count, slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public WebtoonToggleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count, one per observable id 0 to 2 in onFieldChange. The remaining
        // arguments pass the mapped slots to the superclass in its parameter order.
        super(bindingComponent, root, 3
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[10]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags of the views taken from tagged slots now that they are stored.
        this.currentPage.setTag(null);
        this.horizontalButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageIndicator.setTag(null);
        this.totalPage.setTag(null);
        this.verticalButton.setTag(null);
        this.webtoonLayoutOptionContainer.setTag(null);
        this.webtoonList.setTag(null);
        // The listeners are created before invalidateAll sets 0x10, the bit under which
        // executeBindings attaches them.
        setRootTag(root);
        mCallback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included layouts, so only this binding's own bits count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-invalidation bit 0x10. When called from the constructor it also
            // replaces the all-ones starting value of mDirtyFlags.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id returns false, so the caller knows the
        // variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three read masks (0x19, 0x1a, 0x1c), so a new view model rereads and
            // re-registers every observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the registrations in executeBindings: 0 drag position, 1 page indicator, 2
        // layout. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDraggingPosition((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPageIndicator((kotlinx.coroutines.flow.StateFlow<com.navercorp.android.fennonia.editor.webtoon.WebtoonPageIndicator>) object, fieldId);
            case 2 :
                return onChangeViewModelLayout((androidx.lifecycle.LiveData<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelDraggingPosition(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelDraggingPosition, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit and returns true. Other field ids are
        // ignored, and the same rule holds for the two handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPageIndicator(kotlinx.coroutines.flow.StateFlow<com.navercorp.android.fennonia.editor.webtoon.WebtoonPageIndicator> ViewModelPageIndicator, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLayout(androidx.lifecycle.LiveData<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout> ViewModelLayoutLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive while binding runs
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel viewModel = this.viewModel;
        boolean viewModelLayoutIsHorizontal = false;
        boolean viewModelLayoutIsVertical = false;
        boolean viewModelDraggingPositionNull = false;
        int viewModelPageIndicatorViewVisibility = 0;
        java.lang.String viewModelPageIndicatorTotalPageText = null;
        java.lang.String viewModelPageIndicatorCurrentPageText = null;
        float webtoonListResourcesGetDimensionWebtoonListVerticalSpaceValue = 0;

        // 0x1f is the union of all five bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Runs for bits 0x1, 0x8 or 0x10. The flag is true when the flow is missing or holds
            // null, and false while it holds a position. A null view model therefore yields true.
            if ((dirtyFlags & 0x19L) != 0) {
                kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelDraggingPosition = null;
                if (viewModel != null) {
                    // read viewModel.draggingPosition
                    viewModelDraggingPosition = viewModel.getDragPosition();
                }
                // Id 0 sends later emissions from this flow to onChangeViewModelDraggingPosition.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelDraggingPosition);
                // read viewModel.draggingPosition.getValue() == null
                viewModelDraggingPositionNull = (viewModelDraggingPosition != null ? viewModelDraggingPosition.getValue() : null) == null;
            }

            // If the indicator value is null, visibility stays 0, which equals View.VISIBLE, and
            // both page texts stay null.
            if ((dirtyFlags & 0x1aL) != 0) {
                kotlinx.coroutines.flow.StateFlow<com.navercorp.android.fennonia.editor.webtoon.WebtoonPageIndicator> viewModelPageIndicator = null;
                if (viewModel != null) {
                    // read viewModel.pageIndicator
                    viewModelPageIndicator = viewModel.getPageIndicator();
                }
                // Id 1 sends page indicator emissions to onChangeViewModelPageIndicator.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPageIndicator);
                com.navercorp.android.fennonia.editor.webtoon.WebtoonPageIndicator viewModelPageIndicatorGetValue = null;
                if (viewModelPageIndicator != null) {
                    // read viewModel.pageIndicator.getValue()
                    viewModelPageIndicatorGetValue = viewModelPageIndicator.getValue();
                }
                if (viewModelPageIndicatorGetValue != null) {
                    viewModelPageIndicatorViewVisibility = viewModelPageIndicatorGetValue.getViewVisibility();
                    viewModelPageIndicatorTotalPageText = viewModelPageIndicatorGetValue.getTotalPageText();
                    viewModelPageIndicatorCurrentPageText = viewModelPageIndicatorGetValue.getCurrentPageText();
                }
            }

            // Example: the layout LiveData changes to Vertical, and onChangeViewModelLayout sets
            // 0x4. Only this branch rereads: isVertical becomes true and isHorizontal false, so
            // the bottom padding uses se_webtoon_vertical_view_list_top_space plus
            // se_common_gnb_height.
            long viewModelLayoutDirtyFlags = dirtyFlags & 0x1cL;
            if (viewModelLayoutDirtyFlags != 0) {
                androidx.lifecycle.LiveData<com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout> viewModelLayout = null;
                if (viewModel != null) {
                    // read viewModel.layout
                    viewModelLayout = viewModel.getLayoutLiveData();
                }
                // Id 2 sends layout changes to onChangeViewModelLayout.
                updateLiveDataRegistration(2, viewModelLayout);
                com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout viewModelLayoutGetValue = null;
                if (viewModelLayout != null) {
                    // read viewModel.layout.getValue()
                    viewModelLayoutGetValue = viewModelLayout.getValue();
                }
                // Equality checks against the two enum values, so a null layout makes both flags
                // false. Then neither button is selected and the vertical-view space is used for
                // padding.
                viewModelLayoutIsHorizontal = viewModelLayoutGetValue == com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout.Horizontal;
                viewModelLayoutIsVertical = viewModelLayoutGetValue == com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout.Vertical;
                if (viewModelLayoutDirtyFlags != 0) {
                    if (viewModelLayoutIsHorizontal) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // layout-dependent list space plus the GNB height
                webtoonListResourcesGetDimensionWebtoonListVerticalSpaceValue = this.webtoonList.getResources().getDimension(viewModelLayoutIsHorizontal ?
                        R.dimen.se_webtoon_list_vertical_space :
                        R.dimen.se_webtoon_vertical_view_list_top_space)
                        + this.webtoonList.getResources().getDimension(com.navercorp.android.fennonia.commons.R.dimen.se_common_gnb_height);
            }
        }
        // The page texts and indicator visibility are written together under 0x1a, so they always
        // come from the same indicator value.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.currentPage, viewModelPageIndicatorCurrentPageText);
            this.pageIndicator.setVisibility(viewModelPageIndicatorViewVisibility);
            TextViewBindingAdapter.setText(this.totalPage, viewModelPageIndicatorTotalPageText);
        }
        // The click listeners and top padding depend on no observable, so they are set only on
        // full invalidation. Top padding is the se_common_gnb_height dimension plus
        // se_webtoon_list_vertical_space.
        if ((dirtyFlags & 0x10L) != 0) {
            this.horizontalButton.setOnClickListener(mCallback1);
            this.verticalButton.setOnClickListener(mCallback2);
            android.view.View webtoonListView = this.webtoonList;
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(webtoonListView,
                    webtoonListView.getResources().getDimension(com.navercorp.android.fennonia.commons.R.dimen.se_common_gnb_height)
                    + this.webtoonList.getResources().getDimension(R.dimen.se_webtoon_list_vertical_space));
        }
        // Button selection and bottom padding share the layout mask, so they change together
        // whenever the layout, the view model or full invalidation is dirty.
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.bindSelected(this.horizontalButton, viewModelLayoutIsHorizontal);
            BindingAdapters.bindSelected(this.verticalButton, viewModelLayoutIsVertical);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.webtoonList, webtoonListResourcesGetDimensionWebtoonListVerticalSpaceValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Receives the drag flag from above, which is true when no drag position is held.
            BindingAdapters.bindVisibility(this.webtoonLayoutOptionContainer, viewModelDraggingPositionNull);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel viewModel = this.viewModel;

        // The local is true when a view model is present. With no view model, a click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Source id 1 comes from mCallback1 on horizontalButton and selects Horizontal. Id 2
            // comes from mCallback2 on verticalButton and selects Vertical. Any other id is
            // ignored.
            switch(sourceId) {
                case 1:
                    viewModel.onLayoutClick(com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout.Horizontal);
                    break;
                case 2:
                    viewModel.onLayoutClick(com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout.Vertical);
                    break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
