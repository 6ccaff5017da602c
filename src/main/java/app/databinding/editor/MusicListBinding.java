/*
 * Declares the typed access object for the music list layout: a header bar with title, attach and
 * cancel controls, a swipe-refresh container, a tab layout and a view pager, plus a bindable
 * MusicListViewModel. Static inflate and bind overloads end in the inherited helpers with one
 * layout resource id, using the default component when none is given. Setting the view model is
 * left to the abstract setViewModel so that a concrete binding can schedule the rebind.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.music.MusicListViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MusicListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout musicGnb;

  @NonNull
  public final TextView musicGnbAttach;

  @NonNull
  public final ImageView musicGnbCancel;

  @NonNull
  public final TextView musicGnbTitle;

  @NonNull
  public final SwipeRefreshLayout musicListRefreshContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A direct assignment only stores the reference; setViewModel is the path that can request a
   * rebind.
   */
  @Bindable
  public MusicListViewModel viewModel;

  /**
   * The concrete binding passes views already cast, in exactly this order; swapping two arguments
   * of the same type, such as the two TextViews, would compile but store the views in the wrong
   * fields.
   */
  public MusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout musicGnb, TextView musicGnbAttach, ImageView musicGnbCancel,
      TextView musicGnbTitle, SwipeRefreshLayout musicListRefreshContainer, TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.musicGnb = musicGnb;
    this.musicGnbAttach = musicGnbAttach;
    this.musicGnbCancel = musicGnbCancel;
    this.musicGnbTitle = musicGnbTitle;
    this.musicListRefreshContainer = musicListRefreshContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so that the concrete binding records the change in its own dirty state.
   */
  public abstract void setViewModel(@Nullable MusicListViewModel viewModel);

  @Nullable
  public MusicListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the overload that inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless overload below, both with the music list
    // layout id.
    return ViewDataBinding.<MusicListBinding>inflateInternal(inflater, R.layout.cineditor_fragment_music_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MusicListBinding>inflateInternal(inflater, R.layout.cineditor_fragment_music_list, null, false, component);
  }

  public static MusicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited helper returns the base binding type.
    return (MusicListBinding)bind(component, view, R.layout.cineditor_fragment_music_list);
  }
}
