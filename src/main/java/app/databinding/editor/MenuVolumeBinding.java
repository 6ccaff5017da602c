/*
 * Declares the typed access object for the volume menu layout: one final field per view that the
 * layout exposes (a bottom menu, a music row and a video row, each with a group, icon, label and
 * seek bar) plus a bindable VolumeMenuViewModel. The static inflate and bind overloads all end in
 * the inherited helpers with the same layout resource id. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). Reaching the view model is left to the
 * abstract setViewModel, so a concrete binding decides how a change is scheduled for rebinding.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.common.widget.CineditorSeekbar;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.volume.VolumeMenuViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MenuVolumeBinding extends ViewDataBinding {
  @NonNull
  public final BottomMenuView bottomMenu;

  @NonNull
  public final Group musicVolumeGroup;

  @NonNull
  public final Group videoVolumeGroup;

  @NonNull
  public final ImageView musicVolumeIcon;

  @NonNull
  public final ImageView videoVolumeIcon;

  @NonNull
  public final CineditorSeekbar musicVolumeSeekBar;

  @NonNull
  public final TextView musicVolumeText;

  @NonNull
  public final TextView videoVolumeText;

  @NonNull
  public final CineditorSeekbar videoVolumeSeekBar;

  /**
   * Assigning this field directly only stores the reference; setViewModel is the path that can
   * mark the binding dirty and request a rebind.
   */
  @Bindable
  public VolumeMenuViewModel viewModel;

  /**
   * The view arguments arrive already resolved and cast by the concrete binding, in this fixed
   * order; _localFieldCount tells the base class how many observable fields it must track.
   */
  public MenuVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView bottomMenu, Group musicVolumeGroup, Group videoVolumeGroup,
      ImageView musicVolumeIcon, ImageView videoVolumeIcon, CineditorSeekbar musicVolumeSeekBar,
      TextView musicVolumeText, TextView videoVolumeText, CineditorSeekbar videoVolumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.musicVolumeGroup = musicVolumeGroup;
    this.videoVolumeGroup = videoVolumeGroup;
    this.musicVolumeIcon = musicVolumeIcon;
    this.videoVolumeIcon = videoVolumeIcon;
    this.musicVolumeSeekBar = musicVolumeSeekBar;
    this.musicVolumeText = musicVolumeText;
    this.videoVolumeText = videoVolumeText;
    this.videoVolumeSeekBar = videoVolumeSeekBar;
  }

  /**
   * Declared abstract so the concrete binding can record the change in its own dirty state before
   * rebinding.
   */
  public abstract void setViewModel(@Nullable VolumeMenuViewModel viewModel);

  @Nullable
  public VolumeMenuViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MenuVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call with the volume menu layout id; root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<MenuVolumeBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_volume, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MenuVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MenuVolumeBinding>inflateInternal(inflater, R.layout.cineditor_fragment_menu_volume, null, false, component);
  }

  public static MenuVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited helper is handed the layout id and returns the base binding type, hence the
    // cast.
    return (MenuVolumeBinding)bind(component, view, R.layout.cineditor_fragment_menu_volume);
  }
}
