/*
 * Holds the sticker layout's error wrapper, failure text and sticker image, plus a bindable view
 * model slot that a concrete subclass assigns through setViewModel. Every inflate and bind factory
 * goes through ViewDataBinding with the se_component_sticker layout. The overloads that take no
 * component pass DataBindingUtil's default component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel;

public abstract class ComponentStickerBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout errorWrapper;

  @androidx.annotation.NonNull
  public final TextView failureDescription;

  @androidx.annotation.NonNull
  public final ImageView seStickerImage;

  /**
   * Read by getViewModel but written only by subclasses; the subclass shown assigns it in
   * setViewModel and then marks it dirty so the next bind pass re-reads it.
   */
  @Bindable
  public SEEditorStickerViewModel viewModel;

  /**
   * _localFieldCount is how many observable fields the subclass registers;
   * ComponentStickerWithSelectionBinding passes 3, for local ids 0 to 2.
   */
  public ComponentStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout errorWrapper, TextView failureDescription, ImageView seStickerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorWrapper = errorWrapper;
    this.failureDescription = failureDescription;
    this.seStickerImage = seStickerImage;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable SEEditorStickerViewModel viewModel);

  @androidx.annotation.Nullable
  public SEEditorStickerViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static ComponentStickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ComponentStickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ComponentStickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding class registered for that layout
    // id, typed through its generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_sticker, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ComponentStickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_sticker, null, false, component);
  }

  public static ComponentStickerBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentStickerBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // ViewDataBinding's bind returns the base binding type for the layout id, so the result is
    // cast back to this class.
    return (ComponentStickerBinding)bind(component, view, R.layout.se_component_sticker);
  }
}
