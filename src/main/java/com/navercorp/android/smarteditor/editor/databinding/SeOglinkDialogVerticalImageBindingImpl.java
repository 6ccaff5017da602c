/*
 * Fills the views of the OGLinkComponent layout from the component: description, title and domain
 * text, the thumbnail image, and the visibility of the image frame and the video marker. Changes
 * are tracked in mDirtyFlags: setOgLinkComponent sets bit 0x1 and invalidateAll sets 0x2, and each
 * then requests a rebind. executeBindings takes and clears those bits under the lock, reads each
 * component property once, and updates all views together whenever either bit was set. No
 * observable fields are registered, so only a new component or invalidateAll leads to an update.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeOglinkDialogVerticalImageBindingImpl extends SeOglinkDialogVerticalImageBinding {

  /**
   * Both are null, so the layout has no included layouts and no views located by id; every view is
   * found through its binding tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  @NonNull
  private final android.widget.ImageView mboundView2;
  @NonNull
  private final android.widget.ImageView mboundView3;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView4;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView6;

  /**
   * mapBindings returns 7 slots; index 5 becomes lim and the others fill the private view fields
   * below.
   */
  public SeOglinkDialogVerticalImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SeOglinkDialogVerticalImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are passed, which matches the empty switch in onFieldChange.
    super(bindingComponent, root, 0
      , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
      );
    // The binding tags are cleared once each view has been mapped into its field.
    this.lim.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (com.navercorp.fennonia.core.view.SETextView) bindings[6];
    this.mboundView6.setTag(null);
    // Attaches this binding to the root view, then invalidateAll schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only bit 0x2. A pending 0x1 is dropped without harm,
        // because both bits fall inside the 0x3 mask that executeBindings tests.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any bit is set, including after a setter call and before executeBindings
    // has run.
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
    // Only BR.ogLinkComponent is accepted. Any other id returns false and changes nothing, and a
    // value of the wrong type fails the cast with ClassCastException.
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
    // The field is assigned before the dirty bit is set, so a bind pass that sees the bit also
    // sees the new component.
    this.mOgLinkComponent = OgLinkComponent;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ogLinkComponent);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // Always false, since no field is observed.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and reset in one locked step; a setter that runs after this point
    // schedules its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.document.component.OGLinkComponent ogLinkComponent = mOgLinkComponent;
    java.lang.String ogLinkComponentDescription = null;
    java.lang.String ogLinkComponentDomain = null;
    java.lang.String ogLinkComponentTitle = null;
    document.subcomponent.ThumbnailSubComponent ogLinkComponentThumbnail = null;
    boolean ogLinkComponentVideo = false;
    boolean ogLinkComponentDescriptionAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentDescription = false;
    boolean androidTextTextUtilsIsEmptyOgLinkComponentTitleNotationAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentTitle = false;
    boolean androidTextTextUtilsIsEmptyOgLinkComponentDomainNotationAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentDomain = false;
    int ogLinkComponentThumbnailJavaLangObjectNullViewVISIBLEViewGONE = 0;
    int ogLinkComponentVideoViewVISIBLEViewGONE = 0;

    // True when bit 0x1 (new component) or bit 0x2 (invalidateAll) is set.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null component, all five reads stay null or false. The text views then get null
        // text and false visibility, and mboundView1 and mboundView3 become GONE.
        if (ogLinkComponent != null) {
          // read ogLinkComponent.description
          ogLinkComponentDescription = ogLinkComponent.getDescription();
          // read ogLinkComponent.thumbnail
          ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
          // read ogLinkComponent.video
          ogLinkComponentVideo = ogLinkComponent.getVideo();
          // read ogLinkComponent.title
          ogLinkComponentTitle = ogLinkComponent.getTitle();
          // read ogLinkComponent.domain
          ogLinkComponentDomain = ogLinkComponent.getDomain();
        }
        // read android.text.TextUtils.isEmpty(ogLinkComponent.description)
        boolean androidTextTextUtilsIsEmptyOgLinkComponentDescription = android.text.TextUtils.isEmpty(ogLinkComponentDescription);
        // read ogLinkComponent.thumbnail != null
        boolean ogLinkComponentThumbnailJavaLangObjectNull = (ogLinkComponentThumbnail) != (null);
        // read androidx.databinding.ViewDataBinding.safeUnbox(ogLinkComponent.video)
        boolean androidxDatabindingViewDataBindingSafeUnboxOgLinkComponentVideo = ViewDataBinding.safeUnbox(ogLinkComponentVideo);
        // read android.text.TextUtils.isEmpty(ogLinkComponent.title)
        boolean androidTextTextUtilsIsEmptyOgLinkComponentTitle = android.text.TextUtils.isEmpty(ogLinkComponentTitle);
        // read android.text.TextUtils.isEmpty(ogLinkComponent.domain)
        boolean androidTextTextUtilsIsEmptyOgLinkComponentDomain = android.text.TextUtils.isEmpty(ogLinkComponentDomain);
        // Bits 0x20 and 0x10 record which side of the thumbnail test was taken, and 0x8 and 0x4 do
        // the same for video; they exist only in the local copy.
        if((dirtyFlags & 0x3L) != 0) {
          if(ogLinkComponentThumbnailJavaLangObjectNull) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxOgLinkComponentVideo) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }

        // read !android.text.TextUtils.isEmpty(ogLinkComponent.description)
        ogLinkComponentDescriptionAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentDescription = !androidTextTextUtilsIsEmptyOgLinkComponentDescription;
        // read ogLinkComponent.thumbnail != null ? View.VISIBLE : View.GONE
        ogLinkComponentThumbnailJavaLangObjectNullViewVISIBLEViewGONE = ((ogLinkComponentThumbnailJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read ogLinkComponent.video ? View.VISIBLE : View.GONE
        ogLinkComponentVideoViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxOgLinkComponentVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read !android.text.TextUtils.isEmpty(ogLinkComponent.title)
        androidTextTextUtilsIsEmptyOgLinkComponentTitleNotationAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentTitle = !androidTextTextUtilsIsEmptyOgLinkComponentTitle;
        // read !android.text.TextUtils.isEmpty(ogLinkComponent.domain)
        androidTextTextUtilsIsEmptyOgLinkComponentDomainNotationAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentDomain = !androidTextTextUtilsIsEmptyOgLinkComponentDomain;
    }
    // Example: a title of "Hello", a domain of "" and a thumbnail present give mboundView4 the
    // text "Hello" with true, mboundView6 the text "" with false, and mboundView1 VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lim, ogLinkComponentDescription);
        com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.lim, ogLinkComponentDescriptionAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentDescription);
        // The frame's visibility follows whether a thumbnail exists, while mboundView2 still
        // receives the thumbnail below.
        this.mboundView1.setVisibility(ogLinkComponentThumbnailJavaLangObjectNullViewVISIBLEViewGONE);
        // The thumbnail is passed even when null, with no load-failure callback.
        com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.mboundView2, ogLinkComponentThumbnail, null);
        this.mboundView3.setVisibility(ogLinkComponentVideoViewVISIBLEViewGONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ogLinkComponentTitle);
        com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView4, androidTextTextUtilsIsEmptyOgLinkComponentTitleNotationAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, ogLinkComponentDomain);
        com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView6, androidTextTextUtilsIsEmptyOgLinkComponentDomainNotationAndroidDatabindingEnabledAndroidTextTextUtilsIsEmptyOgLinkComponentDomain);
    }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
