/*
 * Binds a MaterialShopping model into an included base shopping layout, forwarding title, image,
 * mall name, two pay-type booleans and one price string to the child binding. Bits 0x1 (new model)
 * and 0x2 (full invalidation) mark work. Inside executeBindings, further bits are added to a local
 * copy to pick the price text: 0x20 when the formatted price is empty, 0x10 when it is not, and
 * then 0x8 for compare products or 0x4 for other products. Only the branches whose bits are set
 * read from the model or resources. The child then applies its own pending bindings in the same
 * pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;
import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialSearchShoppingItemBindingImpl extends MaterialSearchShoppingItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root includes one layout, material_shopping_base, whose binding sits in slot 1 of a
    // two-slot array.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"material_shopping_base"},
            new int[] {1},
            new int[] {R.layout.material_shopping_base});
    sViewsWithIds = null;
  }
  // views
  @Nullable
  private final com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView01;

  /**
   * Every bit is set at first, but the constructor's invalidateAll narrows this to 0x2 before the
   * first pass.
   */
  private long mDirtyFlags = -1L;
  public MaterialSearchShoppingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private MaterialSearchShoppingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding) bindings[1];
    // Registers the included child as contained, linking it to this binding as its parent.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView01.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so it reapplies everything on the next pass.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child also counts as pending for this binding.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; other ids return false, and a value of the wrong type
    // fails at the cast.
    if (BR.viewModel == variableId) {
      setViewModel((MaterialShopping) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MaterialShopping ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Sets only 0x1, so the title line count tied to 0x2 is not reloaded on a model change.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps a model set during this pass as a new bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MaterialShopping viewModel = mViewModel;
    java.lang.String viewModelTitle = null;
    boolean viewModelIsNaverPayPaymentType = false;
    boolean viewModelIsCompareProduct = false;
    java.lang.String viewModelMallNameOrg = null;
    boolean isIsEmptyLongViewModelFormattedPrice0 = false;
    java.lang.String viewModelFormattedPrice = null;
    java.lang.String viewModelFormattedPricePpriceText = null;
    java.lang.String viewModelFormattedPriceComparisonText = null;
    java.lang.String viewModelImage = null;
    boolean viewModelIsNaverPayOrderType = false;

    if ((dirtyFlags & 0x3L) != 0) {



            // With a null model every string stays null and both pay-type flags stay false.
            if (viewModel != null) {
              // read viewModel.title
              viewModelTitle = viewModel.getTitle();
              // read viewModel.image
              viewModelImage = viewModel.getImage();
              // read viewModel.mallNameOrg
              viewModelMallNameOrg = viewModel.getMallNameOrg();
              // nPayPcType "1" marks a payment-type item, "2" an order-type item
              viewModelIsNaverPayPaymentType = "1".equals(viewModel.getNPayPcType());
              // read viewModel.formattedPrice
              viewModelFormattedPrice = viewModel.getFormattedPrice();
              // A value other than "1" or "2", including null, leaves both pay-type flags false,
              // because equals is called on the literal.
              viewModelIsNaverPayOrderType = "2".equals(viewModel.getNPayPcType());
            }
            // read isEmpty(viewModel.formattedPrice)
            isIsEmptyLongViewModelFormattedPrice0 = TextUtils.isEmpty(viewModelFormattedPrice);
        // TextUtils.isEmpty treats null as empty, so a null model or null price takes the 0x20
        // path. Exactly one of 0x20 or 0x10 is added, and only to the local copy, never to
        // mDirtyFlags.
        if((dirtyFlags & 0x3L) != 0) {
            if(isIsEmptyLongViewModelFormattedPrice0) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
    }

    if ((dirtyFlags & 0x30L) != 0) {
        if ((dirtyFlags & 0x10L) != 0) {
            if (viewModel != null) {
              // read viewModel.isCompareProduct
              viewModelIsCompareProduct = viewModel.isCompareProduct();
            }
            // Example: a price of "12,000" on a compare product sets 0x10 and then 0x8, so only
            // the comparison string is built below; for any other product, 0x4 selects the plain
            // price string.
            if(viewModelIsCompareProduct) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x20L) != 0 && viewModel != null) {
            viewModelFormattedPrice = viewModel.getFormattedPrice();
        }
    }

    // Reached only for non-empty prices, because 0x8 and 0x4 are set only under 0x10; the price
    // fills the string resource's format argument.
    if ((dirtyFlags & 0xcL) != 0) {
        if (viewModel != null) {
          // read viewModel.formattedPrice
          viewModelFormattedPrice = viewModel.getFormattedPrice();
        }
        // price comparison text, only needed for compare products
        viewModelFormattedPriceComparisonText = ((dirtyFlags & 0x8L) != 0) ? getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_shopping_price_comparison_android, viewModelFormattedPrice) : null;
        // plain price text, only needed for other products
        viewModelFormattedPricePpriceText = ((dirtyFlags & 0x4L) != 0) ? getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_shopping_price_android, viewModelFormattedPrice) : null;
    }

    java.lang.String viewModelIsCompareProductViewModelFormattedPricePpriceTextJavaLangStringNullImplPpriceTextViewModelFormattedPricePriceJavaLangStrin = null;
    java.lang.String viewModelFormattedPricePpriceTextViewModelFormattedPricePriceNullViewModelFormattedPricePpriceTextViewModelFormattedPricePricejavaLangStringViewModelFormattedPricePriceJavaLangStrin = null;

    // Chooses between the two strings built above, of which the one not selected by its bit is
    // null.
    if ((dirtyFlags & 0x10L) != 0) {
            // read viewModel.isCompareProduct ? price comparison text : price text
            viewModelIsCompareProductViewModelFormattedPricePpriceTextJavaLangStringNullImplPpriceTextViewModelFormattedPricePriceJavaLangStrin = (viewModelIsCompareProduct) ? viewModelFormattedPriceComparisonText : viewModelFormattedPricePpriceText;
    }

    // An empty or null price passes through unchanged, so an item without a price gets that empty
    // or null value instead of a formatted resource string.
    if ((dirtyFlags & 0x3L) != 0) {

        // read isEmpty(viewModel.formattedPrice) ? viewModel.formattedPrice : formatted price text
            viewModelFormattedPricePpriceTextViewModelFormattedPricePriceNullViewModelFormattedPricePpriceTextViewModelFormattedPricePricejavaLangStringViewModelFormattedPricePriceJavaLangStrin = ((isIsEmptyLongViewModelFormattedPrice0) ? viewModelFormattedPrice : viewModelIsCompareProductViewModelFormattedPricePpriceTextJavaLangStringNullImplPpriceTextViewModelFormattedPricePriceJavaLangStrin);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // These setters only record values in the child; executeBindingsOn below applies them.
      this.mboundView0.setIsNaverPayOrderType(viewModelIsNaverPayOrderType);
      this.mboundView0.setIsNaverPayPaymentType(viewModelIsNaverPayPaymentType);
      this.mboundView0.setMallName(viewModelMallNameOrg);
      this.mboundView0.setPrice(viewModelFormattedPricePpriceTextViewModelFormattedPricePriceNullViewModelFormattedPricePpriceTextViewModelFormattedPricePricejavaLangStringViewModelFormattedPricePriceJavaLangStrin);
      this.mboundView0.setTitle(viewModelTitle);
      this.mboundView0.setImagePath(viewModelImage);
    }
    // The title line count comes from resources and is reloaded only after a full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView0.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
    }
    // Runs the child's pending bindings now, so the values set above reach its views in this same
    // pass.
    executeBindingsOn(mboundView0);
  }
}
