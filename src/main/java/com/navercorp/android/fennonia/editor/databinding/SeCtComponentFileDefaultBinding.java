/*
 * Declares the view references and the view model slot for the file component layout, plus the
 * static entry points that create or attach a binding for it. The inflate overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which inflate
 * se_ct_component_file_default through inflateInternal; bind does the same for an existing view.
 * Subclasses supply setViewModel and the binding work.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentFileDefaultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aeDownloadLayout;

  @NonNull
  public final View bgBorder;

  @NonNull
  public final View bgSolid;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final SETextView filename;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final FrameLayout placeholderContainer;

  /**
   * Holds what the subclass's setViewModel stores; getViewModel returns it, and it is null until
   * one is set.
   */
  @Bindable
  public SEEditorFileViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the views arrive
   * already mapped from the layout.
   */
  public SeCtComponentFileDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aeDownloadLayout, View bgBorder, View bgSolid, ImageView fileIcon, SETextView filename,
      FrameLayout flLayerToolbar, FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aeDownloadLayout = aeDownloadLayout;
    this.bgBorder = bgBorder;
    this.bgSolid = bgSolid;
    this.fileIcon = fileIcon;
    this.filename = filename;
    this.flLayerToolbar = flLayerToolbar;
    this.placeholderContainer = placeholderContainer;
  }

  public abstract void setViewModel(@Nullable SEEditorFileViewModel viewModel);

  @Nullable
  public SEEditorFileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentFileDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentFileDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SeCtComponentFileDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_file_default, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SeCtComponentFileDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentFileDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attaching, so the layout params of a parent are not applied
    // to the root view.
    return ViewDataBinding.<SeCtComponentFileDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_file_default, null, false, bindingComponent);
  }

  public static SeCtComponentFileDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentFileDefaultBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Gets the binding for this layout id on view and casts it to this type.
    return (SeCtComponentFileDefaultBinding)bind(bindingComponent, view, R.layout.se_ct_component_file_default);
  }
}
