/*
 * Declares the view holder for the filter menu layout. It holds a BottomMenuView toolbar, a filter
 * RecyclerView, an intensity seek bar with its text and container, and a loading container holding
 * a ProgressBar. It also carries a nullable FilterMenuViewModel slot whose setter the concrete
 * subclass implements. The inflate and bind overloads all end in the base ViewDataBinding helpers
 * with the same layout resource. They use the default binding component when the caller passes
 * none.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.common.widget.CineditorSeekbar;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.filter.FilterMenuViewModel;

public abstract class FragmentMenuFilterBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The subclass's seek bar callbacks read this at event time, and it is handed to the toolbar on
   * rebind. It is null until setViewModel runs.
   */
  @Bindable
  public FilterMenuViewModel mViewModel;

  @NonNull
  public final BottomMenuView bottomToolbar;

  @NonNull
  public final RecyclerView filterListView;

  /**
   * The subclass installs its start-tracking and progress listeners on this seek bar. A SeekBar
   * holds one change listener, so setting another elsewhere would cut the view model off from
   * intensity changes.
   */
  @NonNull
  public final CineditorSeekbar intensitySeekbarView;

  @NonNull
  public final TextView intensityTextView;

  /**
   * This container and progressView are not touched by the subclass's bindings, so showing or
   * hiding them is up to the caller.
   */
  @NonNull
  public final FrameLayout loaddingProgressContainer;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ConstraintLayout seekbarContainer;

  /**
   * The arguments are positional, and the subclass passes them from fixed slots of its bindings
   * array. Reordering the parameters must be matched there.
   */
  public FragmentMenuFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView bottomToolbar, RecyclerView filterListView,
      CineditorSeekbar intensitySeekbarView, TextView intensityTextView,
      FrameLayout loaddingProgressContainer, ProgressBar progressView,
      ConstraintLayout seekbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomToolbar = bottomToolbar;
    this.filterListView = filterListView;
    this.intensitySeekbarView = intensitySeekbarView;
    this.intensityTextView = intensityTextView;
    this.loaddingProgressContainer = loaddingProgressContainer;
    this.progressView = progressView;
    this.seekbarContainer = seekbarContainer;
  }

  public abstract void setViewModel(@Nullable FilterMenuViewModel viewModel);

  @Nullable
  public FilterMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentMenuFilterBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and attachToRoot false.
    return androidx.databinding.ViewDataBinding.<FragmentMenuFilterBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_filter, null, false, component);
  }

  public static FragmentMenuFilterBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the filter menu layout.
    return (FragmentMenuFilterBinding)bind(component, view, R.layout.cineditor_fragment_menu_filter);
  }
}
