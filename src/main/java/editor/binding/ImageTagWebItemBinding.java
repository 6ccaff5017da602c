/*
 * Gives typed access to the views of one web image search result row and holds that row's
 * WebSearchItemViewModel for data binding. Instances come from inflating the row layout through an
 * inflateItem overload or from wrapping an existing row view with bindItem. Each path passes the
 * same layout resource. The item is read through getItem, while storing it falls to a concrete
 * subclass's setter.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchItemViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class ImageTagWebItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final SETextView descriptionText;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageButton modifyBtn;

  @NonNull
  public final ImageButton previewBtn;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final SETextView titleText;

  @NonNull
  public final SETextView txtImageLoading;

  /**
   * Null until an item is supplied; the getter returns this field unchanged.
   */
  @Bindable
  public WebSearchItemViewModel item;

  /**
   * Views arrive by position in alphabetical order. The three ImageButtons and three SETextViews
   * share types, so swapping two of them, such as deleteBtn and modifyBtn, compiles but wires each
   * field to the wrong view.
   */
  public ImageTagWebItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, ImageButton deleteBtn, SETextView descriptionText,
      ConstraintLayout imageLayout, ImageButton modifyBtn, ImageButton previewBtn,
      ImageView thumbnail, SETextView titleText, SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.deleteBtn = deleteBtn;
    this.descriptionText = descriptionText;
    this.imageLayout = imageLayout;
    this.modifyBtn = modifyBtn;
    this.previewBtn = previewBtn;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.txtImageLoading = txtImageLoading;
  }

  @NonNull
  public static ImageTagWebItemBinding inflateItem(@NonNull LayoutInflater inflater) {
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagWebItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers that have none still share the one
    // configured through DataBindingUtil.
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTagWebItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageTagWebItemBinding>inflateInternal(inflater, EditorResources.layout.se_image_tag_web_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageTagWebItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ImageTagWebItemBinding>inflateInternal(inflater, EditorResources.layout.se_image_tag_web_item, null, false, component);
  }

  public static ImageTagWebItemBinding bindItem(@NonNull View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagWebItemBinding bindItem(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view carries this row layout, the one named in every inflate path.
    return (ImageTagWebItemBinding)bind(component, view, EditorResources.layout.se_image_tag_web_item);
  }

  @Nullable
  public WebSearchItemViewModel getItem() {
    return item;
  }

  public abstract void setItem(@Nullable WebSearchItemViewModel item);
}
