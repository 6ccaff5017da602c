/*
 * Fills a feature banner layout from a banner object and a click listener. Text, colors, the image
 * drawable and the button tint are all read from the banner using the root view's context at bind
 * time. Setters only mark bits in mDirtyFlags and request a rebind; executeBindings then updates
 * only the views whose inputs changed. Nothing is observed, so onFieldChange never triggers a
 * rebind.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PopupBannerBinding extends NewFeaturePopupBannerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no binding expressions are mapped by id to slots 6 to 8; the
        // remaining slots come from views tagged for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.banner_group, 6);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.web_refresh_container, 7);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.webview, 8);
    }
    /**
     * Bit 0x1 is the click listener, 0x2 the banner and 0x4 a full invalidation; all bits start
     * set until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public PopupBannerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PopupBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.webkit.WebView) bindings[8]
            );
        this.bannerImage.setTag(null);
        this.closeButton.setTag(null);
        this.containerLayout.setTag(null);
        this.description.setTag(null);
        this.detailButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 selects both blocks in executeBindings, since 0x4 & 0x6 and 0x4 & 0x5 are
                // both non-zero.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // An unmatched id returns false without changing anything.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_CALL == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setPopupBanner((com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The same listener is later set on the close button, the container and the detail button.
        clickListener = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_CALL);
        super.requestRebind();
    }
    @Override
    public void setPopupBanner(@Nullable com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner ViewModel) {
        // Marks 0x2, which re-runs only the banner block since 0x2 & 0x5 is 0.
        this.popupBanner = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so changes made during this pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String popupBannerGetTitleGetRootContext = null;
        com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner popupBanner = this.popupBanner;
        int popupBannerGetTitleTextColorValueGetRootContext = 0;
        int popupBannerGetDescriptionTextColorGetRootContext = 0;
        int popupBannerGetDetailTextColorGetRootContext = 0;
        java.lang.String popupBannerGetButtonTextGetRootContext = null;
        java.lang.String popupBannerGetDescriptionGetRootContext = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.graphics.drawable.Drawable popupBannerGetImageDrawableGetRootContext = null;
        java.lang.Object popupBannerGetImageId = null;
        int popupBannerGetDetailBgColorGetRootContext = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null banner every value keeps its default, null for text, drawable and
                // image id and 0 for each color, and those defaults are still written to the views
                // below.
                if (popupBanner != null) {
                    // read popupBanner.getTitleTextColorValue(getRoot().getContext())
                    popupBannerGetTitleTextColorValueGetRootContext = popupBanner.getTitleTextColorValue(getRoot().getContext());
                    // read popupBanner.getImageDrawable(getRoot().getContext())
                    popupBannerGetImageDrawableGetRootContext = popupBanner.getImageDrawable(getRoot().getContext());
                    // read popupBanner.getTitle(getRoot().getContext())
                    popupBannerGetTitleGetRootContext = popupBanner.getTitle(getRoot().getContext());
                    // read popupBanner.getDescriptionTextColor(getRoot().getContext())
                    popupBannerGetDescriptionTextColorGetRootContext = popupBanner.getDescriptionTextColor(getRoot().getContext());
                    // read popupBanner.getDetailBgColor(getRoot().getContext())
                    popupBannerGetDetailBgColorGetRootContext = popupBanner.getDetailBgColor(getRoot().getContext());
                    // read popupBanner.getDescription(getRoot().getContext())
                    popupBannerGetDescriptionGetRootContext = popupBanner.getDescription(getRoot().getContext());
                    // read popupBanner.getDetailTextColor(getRoot().getContext())
                    popupBannerGetDetailTextColorGetRootContext = popupBanner.getDetailTextColor(getRoot().getContext());
                    // read popupBanner.getButtonText(getRoot().getContext())
                    popupBannerGetButtonTextGetRootContext = popupBanner.getButtonText(getRoot().getContext());
                    // read popupBanner.getImageId()
                    popupBannerGetImageId = popupBanner.getImageId();
                }
        }

        boolean popupBannerGetImageIdJavaLangObjectNull = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // Image visibility depends on whether the banner has an image id, not on whether
                // the drawable is null.
                if(popupBannerGetImageId != null) {
                    popupBannerGetImageIdJavaLangObjectNull = true;
                }
                else {
                    popupBannerGetImageIdJavaLangObjectNull = false;
                }

        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bannerImage, popupBannerGetImageDrawableGetRootContext);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.bannerImage, popupBannerGetImageIdJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, popupBannerGetDescriptionGetRootContext);
            this.description.setTextColor(popupBannerGetDescriptionTextColorGetRootContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailButton, popupBannerGetButtonTextGetRootContext);
            this.detailButton.setTextColor(popupBannerGetDetailTextColorGetRootContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, popupBannerGetTitleGetRootContext);
            this.title.setTextColor(popupBannerGetTitleTextColorValueGetRootContext);
            // setBackgroundTintList exists only from API 21, so on older devices the detail button
            // keeps its own background.
            if (getBuildSdkInt() >= 21) {

                this.detailButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(popupBannerGetDetailBgColorGetRootContext));
            }
        }
        // 0x5 means a listener change or a full invalidation; a null listener removes the click
        // handler from all three views.
        if ((dirtyFlags & 0x5L) != 0) {

            this.closeButton.setOnClickListener(clickListener);
            this.containerLayout.setOnClickListener(clickListener);
            this.detailButton.setOnClickListener(clickListener);
        }
    }
}
