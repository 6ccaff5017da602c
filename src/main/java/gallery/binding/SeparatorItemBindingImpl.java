/*
 * Implements the separator row's binding. Setting the title or subtitle stores the value, marks a
 * dirty bit and requests a rebind, and executeBindings then writes only the changed text views.
 * The subtitle view is shown only when the subtitle is non-null. No observable fields are tracked,
 * so every update comes through the setters or invalidateAll.
 */
package gallery.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.fennonia.gallerypicker.ui.BR;

public class SeparatorItemBindingImpl extends SeparatorItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  public static final SparseIntArray VIEWS_WITH_IDS = null;

  /**
   * Bits: 0x1 title, 0x2 subtitle, 0x4 full invalidation.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  public SeparatorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, which matches onFieldChange always returning false; the binding slots are
    // 0 root, 1 title, 2 subtitle.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is in both masks in executeBindings, so a full refresh rewrites both views.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.title = Title;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable java.lang.String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no registered observable fields, no field change can mark a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits under the lock keeps setter calls made during this pass for
    // the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String Title = this.title;
    java.lang.String subtitle = this.subtitle;

    int subtitleNullVISIBLEAndroidViewViewGONE = 0;
    boolean subtitleNull = false;

    // Example: setSubtitle(null) sets 0x2, so this block runs, finds the subtitle null and hides
    // the view as GONE; a later setSubtitle with text makes it VISIBLE again.
    if ((dirtyFlags & 0x6L) != 0) {
      // read subtitle != null
      subtitleNull = (subtitle) != (null);
      if ((dirtyFlags & 0x6L) != 0) {
        if (subtitleNull) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      // read subtitle != null ? android.view.View.VISIBLE : android.view.View.GONE
      subtitleNullVISIBLEAndroidViewViewGONE = (subtitleNull) ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // A title change (0x1) rewrites only the title and leaves the subtitle view untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, Title);
    }
    // The text is set even when null, and the visibility computed above is applied with it.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitle);
      this.subtitleView.setVisibility(subtitleNullVISIBLEAndroidViewViewGONE);
    }
  }

  public SeparatorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects three slots from the root for the main constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }
}
