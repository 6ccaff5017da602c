package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds an OGLinkComponent to the moment dialog: image, title, description and domain. It uses
 * dirty bits 0x1 (component set) and 0x2 (invalidateAll).
 */
public class SeOglinkDialogMomentBindingImpl extends SeOglinkDialogMomentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // moment_og_thumbnail has no bound expression, so it is found by id and placed in slot 5.
        // Slots 0 through 4 are the bound views.
        sViewsWithIds.put(R.id.moment_og_thumbnail, 5);
    }
    // views
    @NonNull
    private final com.navercorp.android.fennonia.editor.view.MaxHeightNestedScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView3;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView4;

    public SeOglinkDialogMomentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the scroll view root, 1 the image, 2 to 4 the title, description and
        // domain texts, and 5 the thumbnail container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeOglinkDialogMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (com.navercorp.android.fennonia.editor.view.MaxHeightNestedScrollView) bindings[0];
        // Only the bound views have their tags cleared. The id-mapped slot 5 is left as it is.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces a first bind. With no component set, all three texts become null and GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x2 alone passes the 0x3 check.
                mDirtyFlags = 0x2L;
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
        // Unknown variable ids return false and change nothing.
        if (BR.ogLinkComponent == variableId) {
            setOgLinkComponent((app.document.component.OGLinkComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOgLinkComponent(@Nullable app.document.component.OGLinkComponent OgLinkComponent) {
        this.mOgLinkComponent = OgLinkComponent;
        synchronized(this) {
            // Raised under the lock that executeBindings uses to read and clear, so the change is
            // not lost during a bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ogLinkComponent);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one step, so a setter call during binding schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.document.component.OGLinkComponent ogLinkComponent = mOgLinkComponent;
        int ogLinkComponentTitleIsEmptyViewGONEViewVISIBLE = 0;
        int ogLinkComponentDescriptionIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String ogLinkComponentDescription = null;
        java.lang.String ogLinkComponentDomain = null;
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent ogLinkComponentThumbnail = null;
        int ogLinkComponentDomainIsEmptyviewGoneviewVisible = 0;
        boolean ogLinkComponentDescriptionIsEmpty = false;
        boolean ogLinkComponentDomainIsEmpty = false;
        java.lang.String ogLinkComponentTitle = null;
        boolean ogLinkComponentTitleIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null component leaves the thumbnail, title, description and domain null. Each
                // text then counts as empty.
                if (ogLinkComponent != null) {
                    // read ogLinkComponent.thumbnail
                    ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
                    // read ogLinkComponent.description
                    ogLinkComponentDescription = ogLinkComponent.getDescription();
                    // read ogLinkComponent.title
                    ogLinkComponentTitle = ogLinkComponent.getTitle();
                    // read ogLinkComponent.domain
                    ogLinkComponentDomain = ogLinkComponent.getDomain();
                }

            // read TextUtils.isEmpty(ogLinkComponent.description)
            ogLinkComponentDescriptionIsEmpty = android.text.TextUtils.isEmpty(ogLinkComponentDescription);
            // read TextUtils.isEmpty(ogLinkComponent.title)
            ogLinkComponentTitleIsEmpty = android.text.TextUtils.isEmpty(ogLinkComponentTitle);
            // read TextUtils.isEmpty(ogLinkComponent.domain)
            ogLinkComponentDomainIsEmpty = android.text.TextUtils.isEmpty(ogLinkComponentDomain);
        // Bits 0x4 to 0x80 only record which branch each emptiness check took, one pair per field.
        // They are not read afterward.
        if((dirtyFlags & 0x3L) != 0) {
            if(ogLinkComponentDescriptionIsEmpty) {
                    dirtyFlags |= 0x4L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(ogLinkComponentTitleIsEmpty) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(ogLinkComponentDomainIsEmpty) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }


                // read TextUtils.isEmpty(ogLinkComponent.description) ? View.GONE : View.VISIBLE
                ogLinkComponentDescriptionIsEmptyViewGONEViewVISIBLE = ((ogLinkComponentDescriptionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(ogLinkComponent.title) ? View.GONE : View.VISIBLE
                ogLinkComponentTitleIsEmptyViewGONEViewVISIBLE = ((ogLinkComponentTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(ogLinkComponent.domain) ? View.GONE : View.VISIBLE
                ogLinkComponentDomainIsEmptyviewGoneviewVisible = ((ogLinkComponentDomainIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.mboundView1, ogLinkComponentThumbnail, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ogLinkComponentTitle);
            // A null or "" title gives GONE, so the row takes no space. The description and domain
            // rows work the same way.
            this.mboundView2.setVisibility(ogLinkComponentTitleIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ogLinkComponentDescription);
            this.mboundView3.setVisibility(ogLinkComponentDescriptionIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ogLinkComponentDomain);
            this.mboundView4.setVisibility(ogLinkComponentDomainIsEmptyviewGoneviewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ogLinkComponent
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(ogLinkComponent.description) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(ogLinkComponent.description) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(ogLinkComponent.title) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(ogLinkComponent.title) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): TextUtils.isEmpty(ogLinkComponent.domain) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(ogLinkComponent.domain) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
