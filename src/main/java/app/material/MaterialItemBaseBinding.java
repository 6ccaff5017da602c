/*
 * Declares the typed view references and nine nullable bindable variables for the
 * material_item_base layout, plus static factories that either inflate that layout or bind an
 * already-inflated view to it. Every factory ends in ViewDataBinding with
 * ResourceIds.layout.material_item_base, so the object returned is whatever binding the data
 * binding runtime maps to that layout id. The setters are abstract: an implementation stores the
 * value, marks it dirty and schedules a rebind, while the getters only read the fields back.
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

public abstract class MaterialItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headings;

  /**
   * Binding of the included thumbnail layout; the row passes imageUrl to it rather than touching
   * its image view directly.
   */
  @NonNull
  public final MaterialItemThumbnailBinding thumbnailBinding;

  @NonNull
  public final SETextView titleView;

  /**
   * The bindable fields are public, but assigning one directly skips the setter, so no dirty bit
   * is set and the views keep their old content until something else triggers a rebind.
   */
  @Bindable
  public String description;

  @Bindable
  public String duration;

  @Bindable
  public String name;

  @Bindable
  public String imageUrl;

  /**
   * Boxed so it can be null; the implementation unboxes null as 0.
   */
  @Bindable
  public Integer maxLines;

  @Bindable
  public String date;

  @Bindable
  public String size;

  @Bindable
  public String extra;

  @Bindable
  public String title;

  /**
   * The view arguments arrive already located by the subclass from the inflated hierarchy;
   * _localFieldCount tells ViewDataBinding how many observed local fields to track.
   */
  public MaterialItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageButton deleteButton, View divider, LinearLayout headings,
      MaterialItemThumbnailBinding thumbnailBinding, SETextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.deleteButton = deleteButton;
    this.divider = divider;
    this.headings = headings;
    this.thumbnailBinding = thumbnailBinding;
    this.titleView = titleView;
  }

  @NonNull
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that uses the default binding component and does not attach the result to any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates material_item_base and casts the result; with attachToRoot false, root only
    // supplies layout parameters and the view is returned unattached.
    return (MaterialItemBaseBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_item_base, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MaterialItemBaseBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_item_base, null, false, component);
  }

  public static MaterialItemBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view, which must have been inflated from material_item_base for the
    // cast to hold.
    return (MaterialItemBaseBinding)bind(component, view, ResourceIds.layout.material_item_base);
  }

  /**
   * Implementations store the value and request a rebind; the view text changes only when bindings
   * are next executed.
   */
  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return description;
  }

  public abstract void setDuration(@Nullable String duration);

  @Nullable
  public String getDuration() {
    return duration;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return name;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return imageUrl;
  }

  public abstract void setMaxLines(@Nullable Integer maxLines);

  @Nullable
  public Integer getMaxLines() {
    return maxLines;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return date;
  }

  public abstract void setSize(@Nullable String size);

  @Nullable
  public String getSize() {
    return size;
  }

  public abstract void setExtra(@Nullable String extra);

  @Nullable
  public String getExtra() {
    return extra;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }
}
