/*
 * Holds the views of the schedule layout, namely calendar day and month, two duration lines,
 * notification, title and the enclosing layout, together with a schedule view model. Instances
 * come from the static inflate and bind methods, which all target the same layout id, while
 * setViewModel is left to a concrete subclass.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;

public abstract class ScheduleBasicsBinding extends ViewDataBinding {

  @NonNull
  public final TextView calDay;

  @NonNull
  public final TextView calMonth;

  @NonNull
  public final TextView durFirst;

  @NonNull
  public final TextView durSecond;

  @NonNull
  public final TextView notification;

  @NonNull
  public final ConstraintLayout scheduleLayout;

  @NonNull
  public final TextView title;

  /**
   * Read back by getViewModel; null until it is assigned.
   */
  @Bindable
  public SEScheduleViewModel mViewModel;

  /**
   * Subclasses pass the seven views already found in the inflated layout; the base constructor
   * records the binding component, root view and count of observed fields.
   */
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

  public abstract void setViewModel(@Nullable SEScheduleViewModel viewModel);

  @Nullable
  public SEScheduleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScheduleBasicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates without a parent, so the result is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; when attachToRoot is true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduleBasicsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_basics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the view is returned unattached.
    return ViewDataBinding.<ScheduleBasicsBinding>inflateInternal(inflater, EditorResources.layout.se_schedule_basics, null, false, component);
  }

  public static ScheduleBasicsBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleBasicsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of the schedule layout, since bind looks up the
    // binding for that layout id.
    return (ScheduleBasicsBinding)bind(component, view, EditorResources.layout.se_schedule_basics);
  }
}
