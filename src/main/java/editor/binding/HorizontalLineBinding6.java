package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotation.NonNull2;
import annotation.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

/**
 * Abstract binding for the horizontal line layout. The concrete subclass implements setViewModel
 * and must store the value in mViewModel, or getViewModel returns a stale value.
 */
public abstract class HorizontalLineBinding6 extends ViewDataBinding {

  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;
  @NonNull2
  public final RelativeLayout horizontalLineWrapper;
  @NonNull2
  public final View horizontalLineImage;

  public HorizontalLineBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout horizontalLineWrapper, View horizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLineWrapper = horizontalLineWrapper;
    this.horizontalLineImage = horizontalLineImage;
  }

  public abstract void setViewModel(@Nullable2 SEEditorHorizontalLineViewModel viewModel);

  @Nullable2
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2
  public static HorizontalLineBinding6 inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default binding component. The two-argument inflate passes a null parent and false,
    // so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static HorizontalLineBinding6 inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static HorizontalLineBinding6 inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // This layout id must match the one in bind, or a view inflated here could not be bound back
    // to this class.
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_e, root, attachToRoot, component);
  }

  @NonNull2
  @Deprecated
  public static HorizontalLineBinding6 inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_e, null, false, component);
  }

  public static HorizontalLineBinding6 bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineBinding6 bind(@NonNull2 View view, @Nullable2 Object component) {
    // The cast holds only for a view inflated from the horizontal line layout.
    return (HorizontalLineBinding6)bind(component, view, EditorResources.layout.se_component_horizontal_line_e);
  }
}
