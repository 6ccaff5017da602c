/*
 * Binds a shopping view model into the included shopping base binding: thumbnail, title, mall
 * name, two payment flags and a price string, plus a focus flag onto a separate overlay view. As
 * in the news component binding, setters and LiveData callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then applies only the groups those bits cover. The price text
 * is chosen through extra bits 0x10 to 0x80 that exist only inside a single executeBindings call.
 * The constructor's invalidateAll call makes the first pass apply every value.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialShoppingBindingImpl extends SeComponentMaterialShoppingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three mapped slots: root at 0, overlay view at 1, and the included shopping base binding
        // at 2, placed under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
                new String[] {"material_shopping_base"},
                new int[] {2}, 
                new int[] {com.navercorp.fennonia.core.R.layout.material_shopping_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public SeComponentMaterialShoppingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads the array from mapBindings by index, so its order (root,
        // view, include) must match sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialShoppingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the included binding and 1 is the showFocusedLayer LiveData;
        // onFieldChange dispatches on these ids.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding) bindings[2]
            );
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x8 alone still passes every mask in executeBindings
                // that keys on it (0xe, 0xc, 0x8).
                mDirtyFlags = 0x8L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or its included binding has work waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel is rejected with false and no change.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShoppingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShoppingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xe and 0xc, so the focus flag, the product fields and the
            // price are all recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets LiveData bound inside the included layout observe the same
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown field ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding Content, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // A new value from the showFocusedLayer LiveData sets 0x2, which re-runs only the 0xe
        // block and the visibility call.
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
        synchronized(this) {
            // Snapshotting and zeroing under the lock keeps changes made during binding for the
            // next pass; bits 0x10 to 0x80 are added only to this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMallName = null;
        java.lang.String viewModelGetResourceContentPriceJavaLangString1 = null;
        java.lang.String viewModelPrice = null;
        java.lang.String viewModelGetResourceContentPriceJavaLangString = null;
        boolean viewModelIsNaverPayPaymentType = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean areCharSequencesEmptyViewModelPriceJava = false;
        boolean viewModelIsCompareProduct = false;
        java.lang.String viewModelIsCompareProductContentPrice = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelThumbnailPath = null;
        boolean viewModelIsNaverPayOrderType = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShoppingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Keeps observer slot 1 on the current LiveData, or drops it when the view model
                // or its LiveData is null; a null value unboxes to false.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // Mask 0xc means the view model changed or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailSrc();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isNPayPcOne()
                    viewModelIsNaverPayPaymentType = viewModel.isNPayPcOne();
                    // read viewModel.mallName
                    viewModelMallName = viewModel.getMallName();
                    // read viewModel.formattedPrice
                    viewModelPrice = viewModel.getPrice();
                    // read viewModel.isNPayPcTwo()
                    viewModelIsNaverPayOrderType = viewModel.isNPayPcTwo();
                }


                // read android.text.TextUtils.isEmpty(viewModel.formattedPrice)
                areCharSequencesEmptyViewModelPriceJava = android.text.TextUtils.isEmpty(viewModelPrice);
            // The emptiness test picks a branch: 0x80 for an empty or null price, 0x40 otherwise.
            if((dirtyFlags & 0xcL) != 0) {
                if(areCharSequencesEmptyViewModelPriceJava) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Only a non-empty price asks whether the comparison format applies.
        if ((dirtyFlags & 0x40L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isTypeOneOrFour()
                    viewModelIsCompareProduct = viewModel.isTypeOneOrFour();
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {

            if (viewModel != null) {
                // read viewModel.formattedPrice
                viewModelPrice = viewModel.getPrice();
            }
        }

        // Turns the comparison answer into 0x20 (comparison format) or 0x10 (plain format).
        if ((dirtyFlags & 0x40L) != 0) {
            if(viewModelIsCompareProduct) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // Either format bit reformats the price from resources; exactly one of 0x10 or 0x20 is
        // set, so only one string is built.
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedPrice
                    viewModelPrice = viewModel.getPrice();
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    // read getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_shopping_price_comparison_android, viewModel.formattedPrice)
                    viewModelGetResourceContentPriceJavaLangString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_shopping_price_comparison_android
                        , viewModelPrice);
                }
                if ((dirtyFlags & 0x10L) != 0) {
                    // read getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_shopping_price_android, viewModel.formattedPrice)
                    viewModelGetResourceContentPriceJavaLangString1 = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_shopping_price_android
                        , viewModelPrice);
                }
        }
        // Only the string for the chosen branch was filled, so the pick must follow the same 0x40
        // condition.
        if ((dirtyFlags & 0x40L) != 0) {
            if(viewModelIsCompareProduct) {
                viewModelIsCompareProductContentPrice = viewModelGetResourceContentPriceJavaLangString;
            } else {
                viewModelIsCompareProductContentPrice = viewModelGetResourceContentPriceJavaLangString1;
            }
        }
        java.lang.String contentPrice = null;
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: price "1,500" with isTypeOneOrFour true yields the comparison string
            // formatted with "1,500"; with it false, the plain price string; an empty or null
            // price passes through unformatted.
            if(areCharSequencesEmptyViewModelPriceJava) {
                contentPrice = viewModelPrice;
            } else {
                contentPrice = viewModelIsCompareProductContentPrice;
            }

            this.content.setImagePath(viewModelThumbnailPath);
            this.content.setIsNaverPayOrderType(viewModelIsNaverPayOrderType);
            this.content.setIsNaverPayPaymentType(viewModelIsNaverPayPaymentType);
            this.content.setMallName(viewModelMallName);
            this.content.setPrice(contentPrice);
            this.content.setTitle(viewModelTitle);
        }
        // Mask 0x8 comes only from invalidateAll, so the title line limit is read from resources
        // once per full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.content.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The overlay view gets the unboxed focus flag, which is false when there is no view
            // model or no value.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
        // Executes the included binding last so the values set above reach its views in this pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel.showFocusedLayer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.isTypeOneOrFour() is false
        flag 5 (0x20L): viewModel.isTypeOneOrFour() is true
        flag 6 (0x40L): android.text.TextUtils.isEmpty(viewModel.formattedPrice) is false
        flag 7 (0x80L): android.text.TextUtils.isEmpty(viewModel.formattedPrice) is true
    flag mapping end*/
}
