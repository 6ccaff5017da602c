/*
 * Writes an OGLinkComponent's title, description and domain into three text views, pairing each
 * with a visibility flag that is false when its value is null or empty. setOgLinkComponent and
 * invalidateAll set dirty bits and request a rebind. executeBindings takes and clears them under
 * the lock and, when either bit is set, reads the component once and updates all three views. The
 * constructor invalidates, so the first pass runs even before a component is set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeOglinkDialogTextBindingImpl extends SeOglinkDialogTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view needs an id-only slot, so the null map leaves only the four bound views, matching
    // the 4 slots asked of mapBindings.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView1;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView2;
  @NonNull
  private final com.navercorp.fennonia.core.view.SETextView mboundView3;

  public SeOglinkDialogTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SeOglinkDialogTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The base class takes no views, only the binding component, root and a local field count of
      // 0.
      super(bindingComponent, root, 0
            );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      // Resets the view's tag to null once mapBindings has located it.
      this.mboundView0.setTag(null);
      this.mboundView1 = (com.navercorp.fennonia.core.view.SETextView) bindings[1];
      this.mboundView1.setTag(null);
      this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView3 = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
      this.mboundView3.setTag(null);
      // Stores this binding on the root, so later lookups from that view return this instance.
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Full-refresh bit. Assigning it also supersedes a pending 0x1.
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
      // Only BR.ogLinkComponent is handled. Any other id returns false with no change.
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
      this.mOgLinkComponent = OgLinkComponent;
      synchronized(this) {
          // OR keeps a pending full refresh. notifyPropertyChanged then informs observers before
          // the rebind is scheduled.
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.ogLinkComponent);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed at field level, so only the dirty bits drive rebinding.
      return false;
  }

  @Override
  public void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          // Clearing inside the lock lets a set made during this pass request another pass rather
          // than be lost.
          mDirtyFlags = 0;
      }
      java.lang.String ogLinkComponentTitle = null;
      java.lang.String ogLinkComponentDescription = null;
      app.document.component.OGLinkComponent ogLinkComponent = mOgLinkComponent;
      boolean ogLinkComponentTitleNotEmpty = false;
      java.lang.String ogLinkComponentDomain = null;
      boolean ogLinkComponentDescriptionNotEmpty = false;
      boolean ogLinkComponentDomainNotEmpty = false;

      // Example: flags of 0x1 after a set give 0x1 & 0x3 = 1, so all three views are rewritten
      // even if only one value changed.
      if ((dirtyFlags & 0x3L) != 0) {

              // With a null component all three strings stay null and all three flags stay false.
              if (ogLinkComponent != null) {
                  // read ogLinkComponent.title
                  ogLinkComponentTitle = ogLinkComponent.getTitle();
                  // read ogLinkComponent.description
                  ogLinkComponentDescription = ogLinkComponent.getDescription();
                  // read ogLinkComponent.domain
                  ogLinkComponentDomain = ogLinkComponent.getDomain();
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

          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ogLinkComponentTitle);
          // The text is set before the visibility call, so a view given false still holds the
          // current, empty value.
          BindingAdapters.bindVisibility(this.mboundView1, ogLinkComponentTitleNotEmpty);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ogLinkComponentDescription);
          BindingAdapters.bindVisibility(this.mboundView2, ogLinkComponentDescriptionNotEmpty);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ogLinkComponentDomain);
          // Same pattern for the domain: a null or zero-length domain passes false to
          // bindVisibility.
          BindingAdapters.bindVisibility(this.mboundView3, ogLinkComponentDomainNotEmpty);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
