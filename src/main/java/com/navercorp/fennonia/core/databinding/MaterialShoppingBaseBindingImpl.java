/*
 * Binds the material shopping layout. Each setter stores a value, sets one bit in mDirtyFlags,
 * notifies listeners and schedules a rebind. executeBindings later snapshots and clears those bits
 * and updates only the views whose inputs changed. Bits 0x1 to 0x40 stand for the seven inputs and
 * 0x80 for a full rebind, and executeBindings adds further bits above 0x80 to its local copy to
 * decide whether the pay-type values are read at all. Every read and write of mDirtyFlags happens
 * under the instance lock.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.R;

public class MaterialShoppingBaseBindingImpl extends MaterialShoppingBaseBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get fixed slots 5 to 8 in the bindings
        // array; slots 0 to 4 hold the root and the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_image_loading, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.button_container, 7);
        sViewsWithIds.put(R.id.delete_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * Kept private because only executeBindings writes to the mall name and price views.
     */
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mallNameText;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView priceText;

    public MaterialShoppingBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, one slot per view, indexed 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MaterialShoppingBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            );
        // Clears the tags that mapBindings matched on, leaving each view's tag free for other use.
        this.materialContentImage.setTag(null);
        this.materialTitle.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mallNameText = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.mallNameText.setTag(null);
        this.priceText = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.priceText.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask that guards a view update in executeBindings includes 0x80, so one
                // pass after this rewrites all views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isNaverPayPaymentType == variableId) {
            setIsNaverPayPaymentType((Boolean) variable);
        }
        else if (BR.imagePath == variableId) {
            setImagePath((String) variable);
        }
        else if (BR.titleMaxLines == variableId) {
            setTitleMaxLines((Integer) variable);
        }
        else if (BR.price == variableId) {
            setPrice((String) variable);
        }
        else if (BR.isNaverPayOrderType == variableId) {
            setIsNaverPayOrderType((Boolean) variable);
        }
        else if (BR.mallName == variableId) {
            setMallName((String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNaverPayPaymentType(@Nullable Boolean IsNaverPayPaymentType) {
        this.mIsNaverPayPaymentType = IsNaverPayPaymentType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNaverPayPaymentType);
        super.requestRebind();
    }
    @Override
    public void setImagePath(@Nullable String ImagePath) {
        this.mImagePath = ImagePath;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imagePath);
        super.requestRebind();
    }
    @Override
    public void setIsNaverPayOrderType(@Nullable Boolean IsNaverPayOrderType) {
        this.mIsNaverPayOrderType = IsNaverPayOrderType;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isNaverPayOrderType);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }
    @Override
    public void setMallName(@Nullable String MallName) {
        this.mMallName = MallName;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.mallName);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setTitleMaxLines(@Nullable Integer TitleMaxLines) {
        this.mTitleMaxLines = TitleMaxLines;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleMaxLines);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each input once into a local, so the whole pass works from one consistent set of
        // values.
        java.lang.Boolean isNaverPayPaymentType = mIsNaverPayPaymentType;
        java.lang.String imagePath = mImagePath;
        java.lang.Integer titleMaxLines = mTitleMaxLines;
        java.lang.String price = mPrice;
        java.lang.Boolean isNaverPayOrderType = mIsNaverPayOrderType;
        java.lang.String mallName = mMallName;
        java.lang.String title = mTitle;
        int titleMaxLinesInt = 0;
        float titleMarginTop = 0;
        boolean priceVisible = false;
        boolean mallNameVisible = false;
        boolean isPriceVisible = false;
        boolean isOptionalSingle = false;
        boolean isTextNotEmpty = false;
        boolean isNaverPayOrderTypeValue = false;
        boolean isNaverPayPaymentTypeValue = false;
        android.graphics.drawable.Drawable paymentIcon = null;

        // Runs when the line limit changes or on a full rebind; a null titleMaxLines unboxes to 0,
        // which does not count as single line.
        if ((dirtyFlags & 0x84L) != 0) {


                // read safeUnbox(titleMaxLines)

                titleMaxLinesInt = androidx.databinding.ViewDataBinding.safeUnbox(titleMaxLines);


                // read titleMaxLinesInt == 1
                isOptionalSingle = (titleMaxLinesInt) == (1);
        }
        // priceVisible holds TextUtils.isEmpty(price), so it is true for a null or empty price,
        // and isPriceVisible holds the opposite.
        if ((dirtyFlags & 0x99L) != 0) {


                // read TextUtils.isEmpty(price)
                priceVisible = android.text.TextUtils.isEmpty(price);
                // Records the empty-price branch as bit 0x200 or 0x100 on the local copy of the
                // flags.
                if((dirtyFlags & 0x88L) != 0) {
                    if(priceVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // An empty price selects the simple top margin and any other price the default
                // one, both read from the mall name view's resources.
                if((dirtyFlags & 0x88L) != 0) {
                    // read priceVisible ? @dimen/material_news_margin_top_simple : @dimen/material_news_margin_top_default
                    titleMarginTop = priceVisible ? mallNameText.getResources().getDimension(R.dimen.material_news_margin_top_simple) : mallNameText.getResources().getDimension(R.dimen.material_news_margin_top_default);
                }


                // read !priceVisible
                isPriceVisible = !priceVisible;
                // Bit 0x8000 means a price is present and gates the order-type read below; 0x4000
                // means it is absent.
                if((dirtyFlags & 0x99L) != 0) {
                    if(isPriceVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
        }
        // mallNameVisible is true only for a non-null, non-empty mall name.
        if ((dirtyFlags & 0xa0L) != 0) {


                // read !(TextUtils.isEmpty(mallName))
                isTextNotEmpty = !(android.text.TextUtils.isEmpty(mallName));


                mallNameVisible = isTextNotEmpty ? true : false;
        }
        // With a price present, a null or false order type sets 0x400 so the payment type is
        // consulted next, and true sets 0x800 and skips that read.
        if ((dirtyFlags & 0x8000L) != 0) {


                // read safeUnbox(isNaverPayOrderType)
                isNaverPayOrderTypeValue = androidx.databinding.ViewDataBinding.safeUnbox(isNaverPayOrderType);
                if((dirtyFlags & 0x8000L) != 0) {
                    if(isNaverPayOrderTypeValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        // Reached only when a price is present and the order type is false; a true payment type
        // loads the npay icon, and false or null leaves it null.
        if ((dirtyFlags & 0x400L) != 0) {


                // read safeUnbox(isNaverPayPaymentType)
                isNaverPayPaymentTypeValue = androidx.databinding.ViewDataBinding.safeUnbox(isNaverPayPaymentType);
                if((dirtyFlags & 0x400L) != 0) {
                    if(isNaverPayPaymentTypeValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read safeUnbox(isNaverPayPaymentType) ? @drawable/se_icon_search_npay : null
                paymentIcon = isNaverPayPaymentTypeValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mallNameText.getContext(), R.drawable.se_icon_search_npay) : null;
        }
        // Example: price "1,000", order false, payment true gives isEmpty false, sets 0x8000 and
        // then 0x400, loads the npay icon, keeps it here and keeps it after the price check; with
        // order true the npayplus icon replaces it. Without 0x8000 the icon is cleared.
        if ((dirtyFlags & 0x8000L) != 0) {

                // the order type icon takes precedence over the payment type icon
                paymentIcon = isNaverPayOrderTypeValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mallNameText.getContext(), R.drawable.se_icon_search_npayplus) : paymentIcon;
        }
        else {
                paymentIcon = null;
        }
        if ((dirtyFlags & 0x99L) != 0) {

                // the icon is shown only when a price is present
                paymentIcon = isPriceVisible ? paymentIcon : null;
        }
        // Image loading, together with its loading text view, goes to the shared adapter whenever
        // the path changes.
        if ((dirtyFlags & 0x82L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.loadMaterialImage(this.materialContentImage, imagePath, this.txtImageLoading);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.materialTitle.setMaxLines(titleMaxLinesInt);
            // bindOptionalSingleLine gets true only for a limit of exactly 1.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOptionalSingleLine(this.materialTitle, isOptionalSingle);
        }
        // Mask 0xc0 covers a title change or a full rebind.
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.materialTitle, title);
        }
        // The margin, the price text and the price visibility all follow the price, so they share
        // mask 0x88.
        if ((dirtyFlags & 0x88L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindMarginTop(this.mallNameText, titleMarginTop);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, price);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.priceText, isPriceVisible);
        }
        if ((dirtyFlags & 0x99L) != 0) {

            // A null icon is also set, which removes any icon left from an earlier pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mallNameText, paymentIcon);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // The mall name's text and visibility change together under mask 0xa0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mallNameText, mallName);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mallNameText, mallNameVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
