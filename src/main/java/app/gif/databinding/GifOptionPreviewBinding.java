package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gifeditor.R;
import com.navercorp.fennonia.gifeditor.editor.options.GifOption;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>The type Gif option preview binding.</p>
 */
public abstract class GifOptionPreviewBinding extends ViewDataBinding {

  /**
   * <p>The Motion layout.</p>
   */
  @NonNull
  public final MotionLayout motionLayout;

  /**
   * <p>The Preview layout.</p>
   */
  @NonNull
  public final LinearLayout previewLayout;

  /**
   * <p>The M gif option.</p>
   */
  @Bindable
  public GifOption mGifOption;

  /**
   * <p>Instantiates a new Gif option preview binding.</p>
   *
   * @param _bindingComponent the binding component
   * @param _root the root
   * @param _localFieldCount the local field count
   * @param motionLayout the motion layout
   * @param previewLayout the preview layout
   */
  public GifOptionPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout motionLayout, LinearLayout previewLayout) {
    // _localFieldCount is the number of observable slots the subclass registers. The
    // implementation uses one, for the GifOption.
    super(_bindingComponent, _root, _localFieldCount);
    this.motionLayout = motionLayout;
    this.previewLayout = previewLayout;
  }

  /**
   * <p>Sets gif option.</p>
   *
   * @param gifOption the gif option
   */
  public abstract void setGifOption(@Nullable GifOption gifOption);

  /**
   * Gets gif option.
   *
   * @return the gif option
   */
  @Nullable
  public GifOption getGifOption() {
    // Returns the last value given to setGifOption. It is null until one is set.
    return mGifOption;
  }

  /**
   * <p>Gets inflate.</p>
   *
   * @param inflater the inflater
   * @return the inflate
   */
  @NonNull
  public static GifOptionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * <p>Gets inflate.</p>
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the inflate
   */
  @NonNull
  public static GifOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent and attachToParent through unchanged. Attaching is handled inside
    // inflateInternal, not by hand.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * <p>Gets inflate.</p>
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @param component the component
   * @return the inflate
   */
  @Deprecated
  @NonNull
  public static GifOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates se_gif_editor_option_preview and attaches it to parent when asked.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gif_editor_option_preview, parent, attachToParent, component);
  }

  /**
   * <p>Gets inflate.</p>
   *
   * @param inflater the inflater
   * @param component the component
   * @return the inflate
   */
  @Deprecated
  @NonNull
  public static GifOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is never attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gif_editor_option_preview, null, false, component);
  }

  /**
   * <p>Gets bind.</p>
   *
   * @param view the view
   * @return the bind
   */
  public static GifOptionPreviewBinding bind(@NonNull View view) {
    // Uses the default binding component, as the other overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * <p>Gets bind.</p>
   *
   * @param view the view
   * @param component the component
   * @return the bind
   */
  @Deprecated
  public static GifOptionPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created, and the result is cast to this type.
    return (GifOptionPreviewBinding)ViewDataBinding.bind(component, view, R.layout.se_gif_editor_option_preview);
  }
}
