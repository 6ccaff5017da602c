/*
 * Declares the view fields and factory methods for the oblique document-title layout, and leaves
 * the view-model binding to a subclass through the abstract setViewModel. Each inflate overload
 * inflates R.layout.se_ct_component_document_title_oblique through inflateInternal, while bind
 * wraps a view that has already been inflated. The overloads without a component argument pass
 * DataBindingUtil's default component. The constructor stores ten views, which differ from the
 * default variant by a backgroundTint view, a titleContainer and a ConstraintLayout root.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;

public abstract class SeCtComponentDocumentTitleObliqueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageButton backgroundButton;

  @NonNull
  public final Group backgroundGroup;

  @NonNull
  public final View backgroundTint;

  @NonNull
  public final BackgroundEditText documentSubtitle;

  @NonNull
  public final BackgroundEditText documentTitle;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ConstraintLayout overallLayout;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * This class never assigns the field, so getViewModel returns null until something does.
   */
  @Bindable
  public SEEditorDocumentTitleViewModel mViewModel;

  public SeCtComponentDocumentTitleObliqueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, ImageButton backgroundButton, Group backgroundGroup,
      View backgroundTint, BackgroundEditText documentSubtitle, BackgroundEditText documentTitle,
      FrameLayout flLayerToolbar, ConstraintLayout overallLayout, FrameLayout placeholderContainer,
      LinearLayout titleContainer) {
    // _localFieldCount tells the base class how many observable fields the subclass will register,
    // sized before any registration.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.backgroundButton = backgroundButton;
    this.backgroundGroup = backgroundGroup;
    this.backgroundTint = backgroundTint;
    this.documentSubtitle = documentSubtitle;
    this.documentTitle = documentTitle;
    this.flLayerToolbar = flLayerToolbar;
    this.overallLayout = overallLayout;
    this.placeholderContainer = placeholderContainer;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static SeCtComponentDocumentTitleObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever component was set globally, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentDocumentTitleObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<SeCtComponentDocumentTitleObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_document_title_oblique, root, attachToRoot, component);
  }

  @NonNull
  public static SeCtComponentDocumentTitleObliqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentDocumentTitleObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SeCtComponentDocumentTitleObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_document_title_oblique, null, false, component);
  }

  public static SeCtComponentDocumentTitleObliqueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentDocumentTitleObliqueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding for an existing view of the oblique layout and casts it to this type.
    return (SeCtComponentDocumentTitleObliqueBinding)bind(component, view, R.layout.se_ct_component_document_title_oblique);
  }

  @Nullable
  public SEEditorDocumentTitleViewModel getViewModel() {
    // Returns the last model stored in mViewModel, or null if none has been set.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SEEditorDocumentTitleViewModel viewModel);
}
