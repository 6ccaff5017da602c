/*
 * Declares the view handles and bindable variables for the material music layout: title, image,
 * artist, and release date, each of the last two with a label. Every setter is abstract so a
 * concrete binding can record the change and schedule a view refresh. The getters only return the
 * stored fields. Every inflate and bind factory reaches ViewDataBinding with the
 * material_music_base layout and uses the default binding component when none is given.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialMusicBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headings;

  @NonNull
  public final ImageView materialContentImage;

  @NonNull
  public final SETextView materialTitle;

  @NonNull
  public final SETextView txtImageLoading;

  /**
   * The seven bindable variables, from here through mTitleMaxLines, start null and hold the values
   * last passed to the setters.
   */
  @Bindable
  public String mArtist;

  @Bindable
  public String mArtistLabel;

  @Bindable
  public String mImagePath;

  @Bindable
  public String mReleaseDate;

  @Bindable
  public String mReleaseDateLabel;

  @Bindable
  public String mTitle;

  /**
   * Boxed so it can stay null until a value is set.
   */
  @Bindable
  public Integer mTitleMaxLines;

  /**
   * Passes _localFieldCount to ViewDataBinding and stores each view as given, so the arguments
   * must be the matching views of material_music_base.
   */
  public MaterialMusicBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, ImageButton deleteBtn, View divider, LinearLayout headings,
      ImageView materialContentImage, SETextView materialTitle, SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.deleteBtn = deleteBtn;
    this.divider = divider;
    this.headings = headings;
    this.materialContentImage = materialContentImage;
    this.materialTitle = materialTitle;
    this.txtImageLoading = txtImageLoading;
  }

  /**
   * Abstract so the change goes through the concrete binding; assigning mArtist directly skips any
   * refresh logic there.
   */
  public abstract void setArtist(@Nullable String artist);

  @Nullable
  public String getArtist() {
    return mArtist;
  }

  public abstract void setArtistLabel(@Nullable String artistLabel);

  @Nullable
  public String getArtistLabel() {
    return mArtistLabel;
  }

  public abstract void setImagePath(@Nullable String imagePath);

  @Nullable
  public String getImagePath() {
    return mImagePath;
  }

  public abstract void setReleaseDate(@Nullable String releaseDate);

  @Nullable
  public String getReleaseDate() {
    return mReleaseDate;
  }

  public abstract void setReleaseDateLabel(@Nullable String releaseDateLabel);

  @Nullable
  public String getReleaseDateLabel() {
    return mReleaseDateLabel;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitleMaxLines(@Nullable Integer titleMaxLines);

  @Nullable
  public Integer getTitleMaxLines() {
    return mTitleMaxLines;
  }

  /**
   * Inflates with no parent and without attaching; use the root overload when the view goes into a
   * container.
   */
  @NonNull
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<MaterialMusicBaseBinding>inflateInternal(inflater, R.layout.material_music_base, null, false, bindingComponent);
  }

  /**
   * With attachToRoot true the view is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MaterialMusicBaseBinding>inflateInternal(inflater, R.layout.material_music_base, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MaterialMusicBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated material_music_base view instead of inflating a new one.
   */
  public static MaterialMusicBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialMusicBaseBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type.
    return (MaterialMusicBaseBinding)bind(bindingComponent, view, R.layout.material_music_base);
  }
}
