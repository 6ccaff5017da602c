/*
 * Binds the heading-1 circle section-title layout, which holds one BackgroundEditText, to a
 * bindable SEEditorSectionTitleViewModel. The static inflate and bind methods create the binding
 * by inflating the layout resource, or attach it to an already inflated view. They use
 * DataBindingUtil's default component unless one is passed in. Setting the view model is left to a
 * concrete subclass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract so that a layout-specific implementation supplies setViewModel and the binding logic.
 * Instances come from the inflate and bind methods.
 */
public abstract class SeCtComponentSectiontitleHeading1CircleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText etSectiontitleHeading;

  @Bindable
  public SEEditorSectionTitleViewModel mViewModel;

  public SeCtComponentSectiontitleHeading1CircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText etSectiontitleHeading) {
    // _localFieldCount tells the base class how many observable slots the concrete binding may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSectiontitleHeading = etSectiontitleHeading;
  }

  public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

  @Nullable
  public SEEditorSectionTitleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentSectiontitleHeading1CircleBinding inflate(
      @NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component set in DataBindingUtil, if any.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentSectiontitleHeading1CircleBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentSectiontitleHeading1CircleBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns its binding. With attachToRoot false, a non-null
    // root supplies only layout parameters.
    return (SeCtComponentSectiontitleHeading1CircleBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading1_circle, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentSectiontitleHeading1CircleBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is not attached anywhere.
    return (SeCtComponentSectiontitleHeading1CircleBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading1_circle, null, false, component);
  }

  public static SeCtComponentSectiontitleHeading1CircleBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentSectiontitleHeading1CircleBinding bind(@NonNull android.view.View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout resource.
    return (SeCtComponentSectiontitleHeading1CircleBinding)bind(component, view, R.layout.se_ct_component_sectiontitle_heading1_circle);
  }
}
