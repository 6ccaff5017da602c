package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one OGLinkComponent to the large-image dialog layout: thumbnail, title, description,
 * domain and a play button. It has a single variable, and its dirty bits are 0x1 (component set)
 * and 0x2 (invalidateAll).
 */
public class SeOglinkDialogLargeImageBindingImpl extends SeOglinkDialogLargeImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView3;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView4;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView5;

    public SeOglinkDialogLargeImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six views by index, and no views are looked up by id. Slot 2 is the play button,
        // which the base class exposes as playButton; slots 0, 1, 3, 4 and 5 are kept privately
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeOglinkDialogLargeImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared after the views are mapped, so the binding is the only holder of these
        // views' positions.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.navercorp.fennonia.core.view.SETextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playButton.setTag(null);
        setRootTag(root);
        // Forces a first bind even if no component is ever set. With a null component, every text
        // becomes null and hidden and the play button becomes GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by 0x2, which
                // alone satisfies the 0x3 check in executeBindings.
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
        // Any other variable id returns false and leaves the state untouched, so callers can tell
        // the id was not handled.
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
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change cannot slip between the read and the reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ogLinkComponent);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only the setter or invalidateAll can schedule a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared together. A set made while binding raises a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ogLinkComponentDomain = null;
        app.document.component.OGLinkComponent ogLinkComponent = mOgLinkComponent;
        java.lang.String ogLinkComponentDescription = null;
        java.lang.String ogLinkComponentTitle = null;
        boolean ogLinkComponentVideo = false;
        boolean ogLinkComponentDescriptionIsEmpty = false;
        boolean ogLinkComponentDomainIsEmpty = false;
        com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent ogLinkComponentThumbnail = null;
        int ogLinkComponentVideoViewVISIBLEViewGONE = 0;
        boolean ogLinkComponentTitleIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null component keeps the defaults: null texts, video false and a null
                // thumbnail passed to loadImage.
                if (ogLinkComponent != null) {
                    // read ogLinkComponent.domain
                    ogLinkComponentDomain = ogLinkComponent.getDomain();
                    // read ogLinkComponent.description
                    ogLinkComponentDescription = ogLinkComponent.getDescription();
                    // read ogLinkComponent.title
                    ogLinkComponentTitle = ogLinkComponent.getTitle();
                    // read ogLinkComponent.video
                    ogLinkComponentVideo = ogLinkComponent.getVideo();
                    // read ogLinkComponent.thumbnail
                    ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
                }


                if((dirtyFlags & 0x3L) != 0) {
                        if(ogLinkComponentVideo) {
                                // The 0x4 and 0x8 bits only record which video branch was taken.
                                // Nothing below reads them.
                                dirtyFlags |= 0x8L;
                        } else {
                                dirtyFlags |= 0x4L;
                        }
                }


                // read ogLinkComponent.video ? View.VISIBLE : View.GONE
                ogLinkComponentVideoViewVISIBLEViewGONE = ((ogLinkComponentVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read TextUtils.isEmpty(ogLinkComponent.title)
            ogLinkComponentTitleIsEmpty = android.text.TextUtils.isEmpty(ogLinkComponentTitle);
            // read TextUtils.isEmpty(ogLinkComponent.description)
            ogLinkComponentDescriptionIsEmpty = android.text.TextUtils.isEmpty(ogLinkComponentDescription);
            // read TextUtils.isEmpty(ogLinkComponent.domain)
            ogLinkComponentDomainIsEmpty = android.text.TextUtils.isEmpty(ogLinkComponentDomain);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.mboundView1, ogLinkComponentThumbnail, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ogLinkComponentTitle);
            // The title shows only when it is neither null nor "". Description and domain follow
            // the same rule.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView3, !ogLinkComponentTitleIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ogLinkComponentDescription);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView4, !ogLinkComponentDescriptionIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ogLinkComponentDomain);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView5, !ogLinkComponentDomainIsEmpty);
            // The play button is VISIBLE only when getVideo() is true, otherwise it is GONE.
            this.playButton.setVisibility(ogLinkComponentVideoViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ogLinkComponent
        flag 1 (0x2L): null
        flag 2 (0x4L): ogLinkComponent.video ? View.VISIBLE : View.GONE
        flag 3 (0x8L): ogLinkComponent.video ? View.VISIBLE : View.GONE
    flag mapping end*/
}
