package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import app.document.component.OGLinkComponent;

/**
 * Base binding for se_oglink_dialog_small_image. A subclass implements setViewModel and stores the
 * value in mViewModel.
 */
public abstract class OglinkSmallImageBinding extends ViewDataBinding {
  @g.N_2
  public final RelativeLayout imageContainer;

  @g.N_2
  public final LinearLayout textContainer;

  @Bindable
  public OGLinkComponent mViewModel;

  public OglinkSmallImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageContainer, LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.textContainer = textContainer;
  }

  public abstract void setViewModel(@g.P_2 OGLinkComponent viewModel);

  @g.P_2
  public OGLinkComponent getViewModel() {
    // null until setViewModel has run.
    return mViewModel;
  }

  @g.N_2
  public static OglinkSmallImageBinding inflate(@g.N_2 LayoutInflater inflater) {
    // Delegates to the (inflater, component) overload, so the root is null and the view is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @g.N_2
  public static OglinkSmallImageBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @g.N_2
  public static OglinkSmallImageBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup root, boolean attachToRoot, @g.P_2 Object component) {
    // With attachToRoot false, root only supplies layout params. With true, the view is added to
    // root.
    return ViewDataBinding.<OglinkSmallImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_small_image, root, attachToRoot, component);
  }

  @Deprecated
  @g.N_2
  public static OglinkSmallImageBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 Object component) {
    return ViewDataBinding.<OglinkSmallImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_small_image, null, false, component);
  }

  public static OglinkSmallImageBinding bind(@g.N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OglinkSmallImageBinding bind(@g.N_2 View view, @g.P_2 Object component) {
    // The cast assumes the view is the root of se_oglink_dialog_small_image.
    return (OglinkSmallImageBinding)bind(component, view, R.layout.se_oglink_dialog_small_image);
  }
}
