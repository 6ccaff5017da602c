package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeOglinkDialogShoppingBindingImpl extends SeOglinkDialogShoppingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 to 5 hold the six tagged bound views, so this id-only view takes slot 6.
    sViewsWithIds.put(R.id.npay, 6);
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
  private final com.navercorp.fennonia.core.view.SETextView mboundView5;

  public SeOglinkDialogShoppingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array size is 7: six bound views plus npay.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SeOglinkDialogShoppingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      // The layout tag only served to let mapBindings find the view, so it is cleared once the
      // view is captured.
      this.mboundView0.setTag(null);
      this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
      this.mboundView1.setTag(null);
      this.mboundView2 = (android.widget.ImageView) bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView3 = (android.widget.ImageView) bindings[3];
      this.mboundView3.setTag(null);
      this.mboundView4 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
      this.mboundView4.setTag(null);
      this.mboundView5 = (com.navercorp.fennonia.core.view.SETextView) bindings[5];
      this.mboundView5.setTag(null);
      setRootTag(root);
      // This marks everything dirty, so the first pass fills the views even if no component is
      // ever set.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Bit 0x2 means "rebind everything" and bit 0x1 means the component changed.
          // executeBindings acts when either is set.
          mDirtyFlags = 0x2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // The field starts with all bits set, so a binding reports pending work until its first
          // pass clears it.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Any other variable id is ignored and reported with false.
      if (BR.ogLinkComponent == variableId) {
          setOgLinkComponent((OGLinkComponent) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setOgLinkComponent(@Nullable OGLinkComponent OgLinkComponent) {
      // The field is written before the flag is raised, so the pass the flag triggers reads the
      // new component.
      this.mOgLinkComponent = OgLinkComponent;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.ogLinkComponent);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no observable field is ever watched and no change is
      // reported.
      return false;
  }

  @Override
  public void executeBindings() {
      long dirtyFlags = 0;
      // The flags are taken and cleared under the lock. A setter running during this pass raises
      // them again and gets a pass of its own.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      java.lang.String ogLinkComponentTitle = null;
      app.document.component.OGLinkComponent ogLinkComponent = mOgLinkComponent;
      java.lang.String ogLinkComponentDescription = null;
      com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent ogLinkComponentThumbnail = null;
      int imageContainerVisual = 0;
      int boundView3Visual = 0;
      boolean ogLinkComponentVideo = false;

      if ((dirtyFlags & 0x3L) != 0) {

              // With a null component, title and description are set to null and both the image
              // container and the video marker become GONE.
              if (ogLinkComponent != null) {
                  // read ogLinkComponent.title
                  ogLinkComponentTitle = ogLinkComponent.getTitle();
                  // read ogLinkComponent.description
                  ogLinkComponentDescription = ogLinkComponent.getDescription();
                  // read ogLinkComponent.thumbnail
                  ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
                  // read ogLinkComponent.video
                  ogLinkComponentVideo = ogLinkComponent.getVideo();
              }


              // read ogLinkComponentThumbnail != null
              boolean ogLinkComponentThumbnailJavaLangObjectNull = (ogLinkComponentThumbnail) != (null);


              // read safeUnbox(ogLinkComponent.video)
              boolean ogLinkComponentVideoBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ogLinkComponentVideo);
          // These extra bits only record the branch taken in this pass. The updates below test 0x3
          // alone.
          if((dirtyFlags & 0x3L) != 0) {
                  if(ogLinkComponentThumbnailJavaLangObjectNull) {
                      dirtyFlags |= 0x20L;
                  }
                  else {
                      dirtyFlags |= 0x10L;
                  }
          }
          if((dirtyFlags & 0x3L) != 0) {
                  if(ogLinkComponentVideoBoolean) {
                      dirtyFlags |= 0x8L;
                  }
                  else {
                      dirtyFlags |= 0x4L;
                  }
          }


          // read ogLinkComponentThumbnail != null ? View.VISIBLE : View.GONE
          imageContainerVisual = ((ogLinkComponentThumbnailJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
          // read safeUnbox(ogLinkComponent.video) ? View.VISIBLE : View.GONE
          boundView3Visual = ((ogLinkComponentVideoBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // batch finished

      if ((dirtyFlags & 0x3L) != 0) {

          // With no thumbnail, the whole image container is hidden, not just the image inside it.
          this.mboundView1.setVisibility(imageContainerVisual);
          BindingAdapters.loadImageWithCallback(this.mboundView2, ogLinkComponentThumbnail, null);
          this.mboundView3.setVisibility(boundView3Visual);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ogLinkComponentTitle);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ogLinkComponentDescription);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
