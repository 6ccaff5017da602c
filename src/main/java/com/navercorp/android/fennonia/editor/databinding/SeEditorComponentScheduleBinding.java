/*
 * Connects the schedule component layout to an SEScheduleViewModel. It exposes seventeen views as
 * final fields: date, duration, title, place, content, link and notification texts, plus icons,
 * containers and a divider. It also keeps the current view model for a subclass to render. The
 * static inflate and bind methods produce a concrete instance for the se_editor_component_schedule
 * layout through ViewDataBinding, with the short overloads forwarding DataBindingUtil's default
 * component. The view model type comes from a different package than the places-map bindings.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The class is abstract: setViewModel, and with it every view update, lives in a subclass.
 */
public abstract class SeEditorComponentScheduleBinding extends ViewDataBinding {
  @NonNull
  public final TextView calDay;

  @NonNull
  public final TextView calMonth;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView durFirst;

  @NonNull
  public final TextView durSecond;

  @NonNull
  public final View expandDivider;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView notification;

  @NonNull
  public final TextView placeAddr;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final ConstraintLayout placeInfoLayout;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final ConstraintLayout scheduleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView urllinkText;

  /**
   * The current view model, which may be null. A subclass assigns it in setViewModel, and
   * getViewModel hands it back unchanged.
   */
  @Bindable
  public SEScheduleViewModel mViewModel;

  /**
   * Views are passed by position, and most parameters are TextView, ImageView or ConstraintLayout.
   * Reordering them still compiles but attaches the wrong view to a field, so the order must match
   * the subclass's call exactly.
   */
  public SeEditorComponentScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView calDay, TextView calMonth, ConstraintLayout container,
      ImageView contentIcon, TextView contentText, TextView durFirst, TextView durSecond,
      View expandDivider, ImageView mapIcon, TextView notification, TextView placeAddr,
      ImageView placeImage, ConstraintLayout placeInfoLayout, TextView placeName,
      ConstraintLayout scheduleLayout, TextView title, TextView urllinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calDay = calDay;
    this.calMonth = calMonth;
    this.container = container;
    this.contentIcon = contentIcon;
    this.contentText = contentText;
    this.durFirst = durFirst;
    this.durSecond = durSecond;
    this.expandDivider = expandDivider;
    this.mapIcon = mapIcon;
    this.notification = notification;
    this.placeAddr = placeAddr;
    this.placeImage = placeImage;
    this.placeInfoLayout = placeInfoLayout;
    this.placeName = placeName;
    this.scheduleLayout = scheduleLayout;
    this.title = title;
    this.urllinkText = urllinkText;
  }

  /**
   * An implementation should store the model and schedule the rebinding that fills these views.
   */
  public abstract void setViewModel(@Nullable SEScheduleViewModel viewModel);

  @Nullable
  public SEScheduleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned root view is
   * left detached.
   */
  @NonNull
  public static SeEditorComponentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static SeEditorComponentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload every other inflate variant reaches: it passes the schedule layout id and the
   * given component to ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static SeEditorComponentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_schedule, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument form with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static SeEditorComponentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_schedule, null, false, component);
  }

  /**
   * The view should come from the schedule layout, because the overload below casts the base bind
   * result to this class.
   */
  public static SeEditorComponentScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id so the base class can match the view to this layout before the cast.
   */
  @Deprecated
  public static SeEditorComponentScheduleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeEditorComponentScheduleBinding)bind(component, view, R.layout.se_editor_component_schedule);
  }
}
