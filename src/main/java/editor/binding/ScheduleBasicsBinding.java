package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Abstract binding for se_schedule_basics. It exposes the views found in that layout and holds the
 * schedule view model.
 */
public abstract class ScheduleBasicsBinding extends ViewDataBinding {

  @NonNull2
  public final TextView calDay;

  @NonNull2
  public final TextView calMonth;

  @NonNull2
  public final TextView durFirst;

  @NonNull2
  public final TextView durSecond;

  @NonNull2
  public final TextView notification;

  @NonNull2
  public final ConstraintLayout scheduleLayout;

  @NonNull2
  public final TextView title;

  /**
   * Stays null until setViewModel is called. The implementation assigns it and triggers a rebind.
   */
  @Bindable
  public SEScheduleViewModel mViewModel;

  public ScheduleBasicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calDay, TextView calMonth, TextView durFirst, TextView durSecond,
      TextView notification, ConstraintLayout scheduleLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calDay = calDay;
    this.calMonth = calMonth;
    this.durFirst = durFirst;
    this.durSecond = durSecond;
    this.notification = notification;
    this.scheduleLayout = scheduleLayout;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable2 SEScheduleViewModel viewModel);

  @Nullable2
  public SEScheduleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2
  public static ScheduleBasicsBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default DataBindingComponent, so the binding adapters applied are the
    // application-wide ones.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static ScheduleBasicsBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static ScheduleBasicsBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // Inflates se_schedule_basics. Views are attached to root only when attachToRoot is true.
    return ViewDataBinding.<ScheduleBasicsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_basics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static ScheduleBasicsBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<ScheduleBasicsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_basics, null, false, component);
  }

  public static ScheduleBasicsBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleBasicsBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    // The view must be the root of an se_schedule_basics layout, or the cast and binding lookup
    // fail.
    return (ScheduleBasicsBinding)bind(component, view, EditorResources.layout.se_schedule_basics);
  }
}
