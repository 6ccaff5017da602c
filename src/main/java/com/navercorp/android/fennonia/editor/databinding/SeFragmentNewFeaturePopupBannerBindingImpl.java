/*
 * Binds a popup banner layout to a click listener and a banner view model, filling the title,
 * description, button text, text colors, image and button tint. Each setter stores its value, sets
 * a dirty bit in mDirtyFlags under a lock and requests a rebind. executeBindings later takes and
 * clears those bits, then refreshes only the views whose inputs changed. Bit 0x1 tracks the click
 * handler, 0x2 the view model, and 0x4, set by invalidateAll, forces a full pass. Views are found
 * once by mapBindings into an array of slots and kept in fields.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeFragmentNewFeaturePopupBannerBindingImpl extends SeFragmentNewFeaturePopupBannerBinding {

    /**
     * Null because the layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: 6, 7 and 8 for views found by id, while
        // slots 0 to 5 hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_group, 6);
        sViewsWithIds.put(R.id.web_refresh_container, 7);
        sViewsWithIds.put(R.id.webview, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeFragmentNewFeaturePopupBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeFragmentNewFeaturePopupBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.webkit.WebView) bindings[8]
            );
        // Clears the tags mapBindings used to locate the bound views once they are stored in
        // fields.
        this.bannerImage.setTag(null);
        this.close.setTag(null);
        this.description.setTag(null);
        this.detailBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone reaches both branches: 0x4 & 0x6 and
                // 0x4 & 0x5 are both nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including a click handler change alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The field is set before the bit so the next executeBindings reads the new value.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Snapshots and clears the bits under the lock, so a setter called during binding sets
        // fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBtnText = null;
        int viewModelDetailTextColor = 0;
        android.view.View.OnClickListener clickHandler = mClickHandler;
        com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner viewModel = mViewModel;
        int viewModelDetailBgColor = 0;
        int viewModelDescriptionTextColor = 0;
        boolean viewModelImageIdBoolean = false;
        java.lang.String viewModelTitle = null;
        int viewModelTitleTextColor = 0;
        java.lang.String viewModelDescription = null;
        java.lang.Integer viewModelImageId = null;

        // 0x6 covers a view model change or a full pass; with only the click handler changed, 0x1
        // & 0x6 is 0 and no getter is called.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model the defaults stay: null texts, null image, and colors of
                // 0, which is fully transparent.
                if (viewModel != null) {
                    viewModelBtnText = viewModel.getButtonText(getRoot().getContext());
                    viewModelDetailTextColor = viewModel.getDetailTextColor(getRoot().getContext());
                    viewModelTitle = viewModel.getTitle(getRoot().getContext());
                    viewModelDescription = viewModel.getDescription(getRoot().getContext());
                    viewModelTitleTextColor = viewModel.getTitleTextColorValue(getRoot().getContext());
                    viewModelImageId = viewModel.getImageId();
                    viewModelDetailBgColor = viewModel.getDetailBgColor(getRoot().getContext());
                    viewModelDescriptionTextColor = viewModel.getDescriptionTextColor(getRoot().getContext());
                }
                // the banner image is shown only when the view model has an image
                viewModelImageIdBoolean = (viewModelImageId) != (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.bindVisibility(this.bannerImage, viewModelImageIdBoolean);
            // Skipped when null because unboxing would throw; the previous drawable stays on the
            // view.
            if (viewModelImageId != null) this.bannerImage.setImageResource(viewModelImageId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
            this.description.setTextColor(viewModelDescriptionTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, viewModelBtnText);
            this.detailBtn.setTextColor(viewModelDetailTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.title.setTextColor(viewModelTitleTextColor);
            // setBackgroundTintList needs API 21, so older devices keep the default button
            // background.
            if(getBuildSdkInt() >= 21) {
                this.detailBtn.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelDetailBgColor));
            }
        }
        // 0x5 covers a click handler change or a full pass; both views share one listener, so it
        // must tell them apart by the view it gets, and a null handler clears both.
        if ((dirtyFlags & 0x5L) != 0) {
            this.close.setOnClickListener(clickHandler);
            this.detailBtn.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
