package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OembedComponent;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;

/**
 * Abstract data binding for the oembed dialog; subclasses implement setViewModel.
 */
public abstract class OembedDialogBinding extends ViewDataBinding {
  @g.N_2
  public final ConstraintLayout container;

  @g.N_2
  public final SELoadingContainerView loadingContainer;

  @g.N_2
  public final SEClickDisableWebView oembedContent;

  /**
   * Returned unchanged by getViewModel.
   */
  @Bindable
  public OembedComponent mViewModel;

  public OembedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, SELoadingContainerView loadingContainer,
      SEClickDisableWebView oembedContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingContainer = loadingContainer;
    this.oembedContent = oembedContent;
  }

  public abstract void setViewModel(@g.P_2 OembedComponent viewModel);

  @g.P_2
  public OembedComponent getViewModel() {
    return mViewModel;
  }

  @g.N_2
  public static OembedDialogBinding inflate(@g.N_2 LayoutInflater inflater) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @g.N_2
  public static OembedDialogBinding inflate(@g.N_2 LayoutInflater inflater, @g.P_2 ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @g.N_2
  public static OembedDialogBinding inflate(@g.N_2 LayoutInflater inflater, @g.P_2 ViewGroup root,
      boolean attachToRoot, @g.P_2 Object component) {
    // Every inflate and bind path uses the se_oglink_dialog_oembed layout, so the result always
    // matches that layout.
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_oembed, root, attachToRoot, component);
  }

  @Deprecated
  @g.N_2
  public static OembedDialogBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_oembed, null, false, component);
  }

  /**
   * bind wraps a view that has already been inflated from that layout instead of inflating a new
   * one.
   */
  public static OembedDialogBinding bind(@g.N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OembedDialogBinding bind(@g.N_2 View view, @g.P_2 Object component) {
    return ViewDataBinding.bind(component, view, EditorResources.layout.se_oglink_dialog_oembed);
  }
}
