/*
 * Declares the binding for the se_image_tag_modify_fragment layout, holding the views a subclass
 * passes in and a ModifyTagViewModel that the subclass's setViewModel stores. The layout id comes
 * from EditorResources rather than the module's own resource class. All inflate and bind methods
 * resolve to that one id, and the forms without a component argument pass DataBindingUtil's
 * default component to the deprecated forms that take one.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagModifyFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * for the binding's lifetime.
   */
  @NonNull
  public final View descriptionBottomBg;

  @NonNull
  public final EditText descriptionEdittext;

  @NonNull
  public final SETextView descriptionGuideText;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final View titleBottomBg;

  @NonNull
  public final EditText titleEdittext;

  @NonNull
  public final SETextView titleGuideText;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel, and it stays null
   * until set.
   */
  @Bindable
  public ModifyTagViewModel mViewModel;

  /**
   * The subclass passes every view already found in the inflated layout, and _localFieldCount
   * sizes its observable slots.
   */
  public SeImageTagModifyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View descriptionBottomBg, EditText descriptionEdittext,
      SETextView descriptionGuideText, SEGnb gnb, View titleBottomBg, EditText titleEdittext,
      SETextView titleGuideText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionBottomBg = descriptionBottomBg;
    this.descriptionEdittext = descriptionEdittext;
    this.descriptionGuideText = descriptionGuideText;
    this.gnb = gnb;
    this.titleBottomBg = titleBottomBg;
    this.titleEdittext = titleEdittext;
    this.titleGuideText = titleGuideText;
  }

  public abstract void setViewModel(@Nullable ModifyTagViewModel viewModel);

  @Nullable
  public ModifyTagViewModel getViewModel() {
    // Returns the last stored model or null, without any rebind.
    return mViewModel;
  }

  @NonNull
  public static SeImageTagModifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagModifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the EditorResources layout and casts the result to this binding
    // type.
    return ViewDataBinding.<SeImageTagModifyFragmentBinding>inflateInternal(inflater, EditorResources.layout.se_image_tag_modify_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SeImageTagModifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagModifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached and receives no parent layout params.
    return ViewDataBinding.<SeImageTagModifyFragmentBinding>inflateInternal(inflater, EditorResources.layout.se_image_tag_modify_fragment, null, false, component);
  }

  public static SeImageTagModifyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagModifyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the modify fragment layout.
    return (SeImageTagModifyFragmentBinding)bind(component, view, EditorResources.layout.se_image_tag_modify_fragment);
  }
}
