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

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Base binding for the material_music_base layout. It keeps its own thumbnail binding and adds a
 * play button, a controls row and an extra row.
 */
public abstract class MaterialMusicBaseBinding extends ViewDataBinding {
  @NonNull2
  public final ConstraintLayout container;

  @NonNull2
  public final ImageButton playButton;

  @NonNull2
  public final View divider;

  @NonNull2
  public final LinearLayout controls;

  @NonNull2
  public final MaterialItemThumbnailBinding thumbnailBinding;

  @NonNull2
  public final SETextView titleView;

  @NonNull2
  public final LinearLayout extraRow;

  /**
   * These fields are public, but assigning one directly does not notify observers or schedule a
   * rebind. Use the setters.
   */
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
   * This is boxed so that null can be stored. How null is shown is left to the subclass.
   */
  @Bindable
  public Integer trackNumber;

  @Bindable
  public String title;

  /**
   * The view arguments must come in this order to match the field assignments below.
   * _localFieldCount is the number of child objects the subclass observes.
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

  @NonNull2
  public static MaterialMusicBaseBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static MaterialMusicBaseBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static MaterialMusicBaseBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // The cast holds only while material_music_base is the layout mapped to this binding class.
    return (MaterialMusicBaseBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_music_base, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static MaterialMusicBaseBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return (MaterialMusicBaseBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_music_base, null, false, component);
  }

  public static MaterialMusicBaseBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMusicBaseBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    // The view must be the root of a material_music_base layout for the cast to hold.
    return (MaterialMusicBaseBinding)bind(component, view, ResourceIds.layout.material_music_base);
  }

  /**
   * The setters are abstract. The getters return only what a subclass setter has stored.
   */
  public abstract void setDuration(@Nullable2 String duration);

  @Nullable2
  public String getDuration() {
    return duration;
  }

  public abstract void setAlbum(@Nullable2 String album);

  @Nullable2
  public String getAlbum() {
    return album;
  }

  public abstract void setGenre(@Nullable2 String genre);

  @Nullable2
  public String getGenre() {
    return genre;
  }

  public abstract void setArtist(@Nullable2 String artist);

  @Nullable2
  public String getArtist() {
    return artist;
  }

  public abstract void setComposer(@Nullable2 String composer);

  @Nullable2
  public String getComposer() {
    return composer;
  }

  public abstract void setTrackNumber(@Nullable2 Integer trackNumber);

  @Nullable2
  public Integer getTrackNumber() {
    return trackNumber;
  }

  public abstract void setTitle(@Nullable2 String title);

  @Nullable2
  public String getTitle() {
    return title;
  }
}
