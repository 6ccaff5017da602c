/*
 * Declares the abstract binding for the default section-title heading layout. It holds the
 * BackgroundEditText and the bindable view model reference, and its static inflate and bind
 * methods create or attach a binding for layout se_ct_component_sectiontitle_heading1_default
 * through the data binding library. Subclasses supply setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentSectiontitleHeading1DefaultBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final BackgroundEditText etSectiontitleHeading;

  @Bindable
  public SEEditorSectionTitleViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, which is four in the
   * implementation shown.
   */
  public SeCtComponentSectiontitleHeading1DefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackgroundEditText etSectiontitleHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSectiontitleHeading = etSectiontitleHeading;
  }

  @Nullable
  public SEEditorSectionTitleViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  public static SeCtComponentSectiontitleHeading1DefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentSectiontitleHeading1DefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static SeCtComponentSectiontitleHeading1DefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal producing the binding registered for this layout.
    return (SeCtComponentSectiontitleHeading1DefaultBinding)inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading1_default, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentSectiontitleHeading1DefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return (SeCtComponentSectiontitleHeading1DefaultBinding)inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading1_default, null, false, bindingComponent);
  }

  public static SeCtComponentSectiontitleHeading1DefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentSectiontitleHeading1DefaultBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that was already inflated from this layout, rather than inflating a new one.
    return (SeCtComponentSectiontitleHeading1DefaultBinding)bind(bindingComponent, view, R.layout.se_ct_component_sectiontitle_heading1_default);
  }
}
