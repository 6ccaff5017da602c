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

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;

/**
 * Holds the views of se_schedule_details and the SEScheduleViewModel that fills them.
 */
public abstract class ScheduleDetailsBinding extends ViewDataBinding {
  @NonNull2
  public final ImageView contentIcon;

  @NonNull2
  public final TextView contentText;

  @NonNull2
  public final ImageView mapIcon;

  @NonNull2
  public final TextView placeAddr;

  @NonNull2
  public final ImageView placeImage;

  @NonNull2
  public final ConstraintLayout placeInfoLayout;

  @NonNull2
  public final TextView placeName;

  @NonNull2
  public final TextView urllinkText;

  /**
   * Returned by getViewModel and changed only through setViewModel in the subclass.
   */
  @Bindable
  public SEScheduleViewModel mViewModel;

  /**
   * The parameter order must match the slots the subclass reads from its bindings array. If the
   * two disagree, each field receives the wrong view.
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

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable2 SEScheduleViewModel viewModel);

  @Nullable2
  public SEScheduleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and no parent, so the view is returned detached.
   */
  @NonNull2
  public static ScheduleDetailsBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root leaves the view detached, whatever attachToRoot says.
   */
  @NonNull2
  public static ScheduleDetailsBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static ScheduleDetailsBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    return (ScheduleDetailsBinding)ViewDataBinding.<ScheduleDetailsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static ScheduleDetailsBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    // root is null and attachToRoot is false, so the caller must attach the returned view.
    return (ScheduleDetailsBinding)ViewDataBinding.<ScheduleDetailsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_details, null, false, component);
  }

  /**
   * Expects a view already inflated from se_schedule_details, since it is matched by that layout
   * id.
   */
  public static ScheduleDetailsBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleDetailsBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    return (ScheduleDetailsBinding)bind(component, view, EditorResources.layout.se_schedule_details);
  }
}
