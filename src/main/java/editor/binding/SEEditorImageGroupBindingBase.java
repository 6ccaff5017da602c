/*
 * Holds the views and variables of the se_component_image_group_collage layout on top of
 * ViewDataBinding. It keeps four final views: a caption SEEditText, its LinearLayout wrapper, an
 * SEEditorGroupImageView and its ConstraintLayout wrapper. It also has two bindable variables, an
 * SEEditorImageGroupViewModel and a nullable Boolean focus flag. The static inflate and bind
 * overloads resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id, using DataBindingUtil.getDefaultComponent() when no component is given. Both variables are
 * set through abstract setters left to a subclass, while the getters return the stored fields
 * unchanged.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;

public abstract class SEEditorImageGroupBindingBase extends ViewDataBinding {

  @NonNull
  public final SEEditText caption;

  @NonNull
  public final LinearLayout captionWrapper;

  @NonNull
  public final SEEditorGroupImageView groupImage;

  @NonNull
  public final ConstraintLayout groupImageWrapper;

  @Bindable
  public SEEditorImageGroupViewModel mViewModel;

  /**
   * Boxed, so it has three states: null until assigned, then true or false; readers needing a
   * primitive must handle null.
   */
  @Bindable
  public Boolean mFocused;

  /**
   * Stores the four views as given; the first three arguments are passed straight to
   * ViewDataBinding.
   */
  public SEEditorImageGroupBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText caption, LinearLayout captionWrapper,
      SEEditorGroupImageView groupImage, ConstraintLayout groupImageWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionWrapper = captionWrapper;
    this.groupImage = groupImage;
    this.groupImageWrapper = groupImageWrapper;
  }

  public abstract void setFocused(@Nullable Boolean focused);

  @Nullable
  public Boolean getFocused() {
    return mFocused;
  }

  public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);

  @Nullable
  public SEEditorImageGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SEEditorImageGroupBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, via the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SEEditorImageGroupBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SEEditorImageGroupBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit-component overloads are the only ones that reach inflateInternal, each with the
    // collage layout id.
    return ViewDataBinding.<SEEditorImageGroupBindingBase>inflateInternal(inflater, EditorResources.layout.se_component_image_group_collage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SEEditorImageGroupBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SEEditorImageGroupBindingBase>inflateInternal(inflater, EditorResources.layout.se_component_image_group_collage, null, false, component);
  }

  public static SEEditorImageGroupBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SEEditorImageGroupBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated collage view to its binding and narrows the library's result to
    // this type.
    return (SEEditorImageGroupBindingBase)bind(component, view, EditorResources.layout.se_component_image_group_collage);
  }
}
