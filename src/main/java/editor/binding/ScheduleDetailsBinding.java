/*
 * Gives typed access to the views of the se_schedule_details layout: content and link texts with
 * their icon, a place image, name and address, a map icon and the placeInfoLayout block. It also
 * keeps a bindable SEScheduleViewModel. Instances are built by the inflate overloads or by bind on
 * an existing view, and the implementing class fills the texts and visibilities from the view
 * model.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;

public abstract class ScheduleDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView placeAddr;

  @NonNull
  public final ImageView placeImage;

  /**
   * Its visibility follows the view model's getHasPlace in the implementation, separately from the
   * null checks on the place fields.
   */
  @NonNull
  public final ConstraintLayout placeInfoLayout;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final TextView urllinkText;

  /**
   * Null until setViewModel runs; the implementation reads it in executeBindings.
   */
  @Bindable
  public SEScheduleViewModel mViewModel;

  /**
   * The implementation passes views in this parameter order, picked from slots of its mapped
   * array, so the two must change together.
   */
  public ScheduleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contentIcon, TextView contentText, ImageView mapIcon, TextView placeAddr,
      ImageView placeImage, ConstraintLayout placeInfoLayout, TextView placeName,
      TextView urllinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentIcon = contentIcon;
    this.contentText = contentText;
    this.mapIcon = mapIcon;
    this.placeAddr = placeAddr;
    this.placeImage = placeImage;
    this.placeInfoLayout = placeInfoLayout;
    this.placeName = placeName;
    this.urllinkText = urllinkText;
  }

  public abstract void setViewModel(@Nullable SEScheduleViewModel viewModel);

  @Nullable
  public SEScheduleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the component overload that passes a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads give the se_schedule_details layout id to
    // inflateInternal and cast the result.
    return (ScheduleDetailsBinding)ViewDataBinding.<ScheduleDetailsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ScheduleDetailsBinding)ViewDataBinding.<ScheduleDetailsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_details, null, false, component);
  }

  public static ScheduleDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated se_schedule_details view; bind(view) reaches here with the default
    // component.
    return (ScheduleDetailsBinding)bind(component, view, EditorResources.layout.se_schedule_details);
  }
}
