/*
 * Declares the binding for the se_image_tag_material_shopping layout, which exposes the included
 * MaterialShoppingBaseBinding as content and holds an SEMaterialTagShoppingViewModel whose setter
 * a subclass must supply. Every static inflate and bind method resolves to that one layout id. The
 * forms without a component argument pass DataBindingUtil's default component to the deprecated
 * forms that take one.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagShoppingViewModel;
import com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagMaterialShoppingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialShoppingBaseBinding content;

  @Bindable
  public SEMaterialTagShoppingViewModel mViewModel;

  /**
   * The included binding arrives already built, so content stays fixed for this binding's
   * lifetime, while _localFieldCount sizes how many observables the subclass may listen to.
   */
  public SeImageTagMaterialShoppingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialShoppingBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable SEMaterialTagShoppingViewModel viewModel);

  @Nullable
  public SEMaterialTagShoppingViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it has never been called.
    return mViewModel;
  }

  @NonNull
  public static SeImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and casts the result, and with attachToRoot false the
    // root only supplies layout params.
    return ViewDataBinding.<SeImageTagMaterialShoppingBinding>inflateInternal(inflater, R.layout.se_image_tag_material_shopping, root, attachToRoot, component);
  }

  @NonNull
  public static SeImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated view comes back detached and without parent layout params.
    return ViewDataBinding.<SeImageTagMaterialShoppingBinding>inflateInternal(inflater, R.layout.se_image_tag_material_shopping, null, false, component);
  }

  public static SeImageTagMaterialShoppingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagMaterialShoppingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, and the cast relies on that view having come from
    // this layout.
    return (SeImageTagMaterialShoppingBinding)bind(component, view, R.layout.se_image_tag_material_shopping);
  }
}
