/*
 * Holds the five views of the timeline fragment layout as final fields and offers static factories
 * that inflate or bind that layout. Each inflate overload ends in inflateInternal with the
 * timeline layout id, and each bind overload ends in ViewDataBinding.bind with the same id. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent(). The view
 * lookup and binding passes are done by a subclass, which hands the views to the constructor.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout;

public abstract class TimelineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTimeline;

  @NonNull
  public final RecyclerView rvTimelineDetails;

  @NonNull
  public final TimelineHandlerLayout timelineController;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding.
   */
  public TimelineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTimeline, RecyclerView rvTimelineDetails, TimelineHandlerLayout timelineController,
      TextView tvCurrentTime, TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTimeline = ivTimeline;
    this.rvTimelineDetails = rvTimelineDetails;
    this.timelineController = timelineController;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Inflates with no parent and no attachment, through the overload that passes null and false.
   */
  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimelineFragmentBinding>inflateInternal(inflater, R.layout.cineditor_fragment_timeline, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimelineFragmentBinding>inflateInternal(inflater, R.layout.cineditor_fragment_timeline, null, false, component);
  }

  /**
   * Binds a view already inflated from the timeline layout instead of inflating a new one.
   */
  public static TimelineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being a TimelineFragmentBinding.
    return (TimelineFragmentBinding)bind(component, view, com.navercorp.cineditor.R.layout.cineditor_fragment_timeline);
  }
}
