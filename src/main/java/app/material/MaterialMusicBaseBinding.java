/*
 * Declares the views and seven nullable bindable variables for the material_music_base layout,
 * including an included thumbnail binding, a play button and an extra row. It adds static
 * factories that inflate that layout or bind an existing view of it, each ending in
 * ViewDataBinding with ResourceIds.layout.material_music_base. Each variable has an abstract
 * setter, which an implementation uses to store the value, mark it dirty and rebind, and a getter
 * that reads the field back.
 */
package app.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialMusicBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout controls;

  /**
   * Same thumbnail binding type as the material item row, so image loading behaves the same in
   * both layouts.
   */
  @NonNull
  public final MaterialItemThumbnailBinding thumbnailBinding;

  @NonNull
  public final SETextView titleView;

  @NonNull
  public final LinearLayout extraRow;

  @Bindable
  public String duration;

  @Bindable
  public String album;

  @Bindable
  public String genre;

  @Bindable
  public String artist;

  @Bindable
  public String composer;

  /**
   * Boxed, so a track can carry no number and null is an accepted value.
   */
  @Bindable
  public Integer trackNumber;

  @Bindable
  public String title;

  /**
   * The views arrive already located from the inflated hierarchy; _localFieldCount tells
   * ViewDataBinding how many observed local fields to track.
   */
  public MaterialMusicBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageButton playButton, View divider, LinearLayout controls,
      MaterialItemThumbnailBinding thumbnailBinding, SETextView titleView,
      LinearLayout extraRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.playButton = playButton;
    this.divider = divider;
    this.controls = controls;
    this.thumbnailBinding = thumbnailBinding;
    this.titleView = titleView;
    this.extraRow = extraRow;
  }

  @NonNull
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and leaves the inflated view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters.
    return (MaterialMusicBaseBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_music_base, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MaterialMusicBaseBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_music_base, null, false, component);
  }

  public static MaterialMusicBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMusicBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from material_music_base for the cast to hold.
    return (MaterialMusicBaseBinding)bind(component, view, ResourceIds.layout.material_music_base);
  }

  /**
   * Implementations store the value and schedule a rebind; the getter returns the stored value
   * even before the views have been updated.
   */
  public abstract void setDuration(@Nullable String duration);

  @Nullable
  public String getDuration() {
    return duration;
  }

  public abstract void setAlbum(@Nullable String album);

  @Nullable
  public String getAlbum() {
    return album;
  }

  public abstract void setGenre(@Nullable String genre);

  @Nullable
  public String getGenre() {
    return genre;
  }

  public abstract void setArtist(@Nullable String artist);

  @Nullable
  public String getArtist() {
    return artist;
  }

  public abstract void setComposer(@Nullable String composer);

  @Nullable
  public String getComposer() {
    return composer;
  }

  /**
   * Takes a boxed Integer, so callers may pass null.
   */
  public abstract void setTrackNumber(@Nullable Integer trackNumber);

  @Nullable
  public Integer getTrackNumber() {
    return trackNumber;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }
}
