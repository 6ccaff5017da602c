package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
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

public class SeOglinkDialogSmallImageBindingImpl extends SeOglinkDialogSmallImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_container, 6);
    // Both id-only views follow the six tagged views, taking slots 6 and 7.
    sViewsWithIds.put(R.id.text_container, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.ImageView mboundView2;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView3;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView4;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView5;

  public SeOglinkDialogSmallImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array size is 8: six bound views plus the two id-only containers.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SeOglinkDialogSmallImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      // The layout tag only served to let mapBindings find the view, so it is cleared once the
      // view is captured.
      this.mboundView0.setTag(null);
      this.mboundView1 = (android.widget.ImageView) bindings[1];
      this.mboundView1.setTag(null);
      this.mboundView2 = (android.widget.ImageView) bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView3 = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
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
      synchronized(this) {
          // The flags are taken and cleared under the lock. A setter running during this pass
          // raises them again and gets a pass of its own.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      boolean ogLinkComponentIsVideo = false;
      int boundView2Visual = 0;
      java.lang.String ogLinkComponentTitle = null;
      app.document.component.OGLinkComponent ogLinkComponent = mOgLinkComponent;
      java.lang.String ogLinkComponentDomain = null;
      com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent ogLinkComponentThumbnail = null;
      boolean ogLinkComponentTitleNotEmpty = false;
      boolean ogLinkComponentIsVideoBoolean = false;
      boolean ogLinkComponentDomainNotEmpty = false;
      java.lang.String ogLinkComponentDescription = null;
      boolean ogLinkComponentDescriptionNotEmpty = false;

      if ((dirtyFlags & 0x3L) != 0) {

              // With a null component, video stays false and domain and thumbnail stay null, so
              // the video marker ends up GONE.
              if (ogLinkComponent != null) {
                  // read ogLinkComponent.video
                  ogLinkComponentIsVideo = ogLinkComponent.getVideo();
              }
              if (ogLinkComponent != null) {
                  // read ogLinkComponent.domain
                  ogLinkComponentDomain = ogLinkComponent.getDomain();
              }
              if (ogLinkComponent != null) {
                  // read ogLinkComponent.thumbnail
                  ogLinkComponentThumbnail = ogLinkComponent.getThumbnail();
              }


              // read safeUnbox(ogLinkComponent.video)
              ogLinkComponentIsVideoBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ogLinkComponentIsVideo);
          // These extra bits only record the branch taken in this pass. The updates below test 0x3
          // alone.
          if((dirtyFlags & 0x3L) != 0) {
                  if(ogLinkComponentIsVideoBoolean) {
                      dirtyFlags |= 0x8L;
                  }
                  else {
                      dirtyFlags |= 0x4L;
                  }
          }


          // read safeUnbox(ogLinkComponent.video) ? View.VISIBLE : View.GONE
          boundView2Visual = ((ogLinkComponentIsVideoBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

              // With a null component, title and description stay null, so all three text views
              // fall to the not-empty checks below.
              if (ogLinkComponent != null) {
                  // read ogLinkComponent.title
                  ogLinkComponentTitle = ogLinkComponent.getTitle();
                  // read ogLinkComponent.description
                  ogLinkComponentDescription = ogLinkComponent.getDescription();
              }


              // read !TextUtils.isEmpty(ogLinkComponent.title)
              ogLinkComponentTitleNotEmpty = !TextUtils.isEmpty(ogLinkComponentTitle);
              // read !TextUtils.isEmpty(ogLinkComponent.description)
              ogLinkComponentDescriptionNotEmpty = !TextUtils.isEmpty(ogLinkComponentDescription);
              // read !TextUtils.isEmpty(ogLinkComponent.domain)
              ogLinkComponentDomainNotEmpty = !TextUtils.isEmpty(ogLinkComponentDomain);
      }
      // batch finished

      if ((dirtyFlags & 0x3L) != 0) {

          // Unlike the shopping layout, no container is hidden when the thumbnail is null. The
          // image view gets the load call either way.
          BindingAdapters.loadImageWithCallback(this.mboundView1, ogLinkComponentThumbnail, null);
          this.mboundView2.setVisibility(boundView2Visual);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ogLinkComponentTitle);
          // Title, description and domain each toggle on their own. TextUtils.isEmpty is true only
          // for null or "", so a single space " " still counts as present.
          BindingAdapters.bindVisibility(this.mboundView3, ogLinkComponentTitleNotEmpty);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ogLinkComponentDescription);
          BindingAdapters.bindVisibility(this.mboundView4, ogLinkComponentDescriptionNotEmpty);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ogLinkComponentDomain);
          BindingAdapters.bindVisibility(this.mboundView5, ogLinkComponentDomainNotEmpty);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
