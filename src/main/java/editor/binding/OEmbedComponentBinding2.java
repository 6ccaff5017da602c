package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract binding for the se_ct_component_oembed layout. A subclass supplies setViewModel and the
 * actual binding logic.
 */
public abstract class OEmbedComponentBinding2
  extends ViewDataBinding
{
  @g.N_2
  public final ConstraintLayout container;
  @g.N_2
  public final SETextView errorText;
  @g.N_2
  public final FrameLayout layerToolbar;
  @g.N_2
  public final SELoadingContainerView loadingView;
  @Bindable
  public SEEditorOEmbedViewModel viewModel;
  @g.N_2
  public final SEClickDisableWebView webView;
  
  /**
   * Parameter names differ from the fields they fill: content becomes webView, flLayerToolbar
   * becomes layerToolbar, and loading becomes loadingView. Subclasses must pass the views in this
   * order.
   */
  public OEmbedComponentBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, SEClickDisableWebView content, SETextView errorText, FrameLayout flLayerToolbar, SELoadingContainerView loading)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    webView = content;
    this.errorText = errorText;
    layerToolbar = flLayerToolbar;
    loadingView = loading;
  }
  
  @g.N_2
  public static OEmbedComponentBinding2 inflate(@g.N_2 LayoutInflater inflater)
  {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @g.N_2
  public static OEmbedComponentBinding2 inflate(@g.N_2 LayoutInflater inflater, @g.P_2 ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @g.N_2
  public static OEmbedComponentBinding2 inflate(@g.N_2 LayoutInflater inflater, @g.P_2 ViewGroup root, boolean attachToRoot, @g.P_2 Object component)
  {
    // The cast relies on the layout's generated binding being a subclass of this type.
    return (OEmbedComponentBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oembed, root, attachToRoot, component);
  }
  
  @Deprecated
  @g.N_2
  public static OEmbedComponentBinding2 inflate(@g.N_2 LayoutInflater inflater, @g.P_2 Object component)
  {
    return (OEmbedComponentBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oembed, null, false, component);
  }
  
  public static OEmbedComponentBinding2 bind(@g.N_2 View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static OEmbedComponentBinding2 bind(@g.N_2 View view, @g.P_2 Object component)
  {
    // Binds an already-inflated view of this layout instead of inflating a new one.
    return (OEmbedComponentBinding2)ViewDataBinding.bind(component, view, R.layout.se_ct_component_oembed);
  }
  
  /**
   * Returns null until a view model has been set.
   */
  @g.P_2
  public SEEditorOEmbedViewModel getViewModel()
  {
    return viewModel;
  }
  
  public abstract void setViewModel(@g.P_2 SEEditorOEmbedViewModel viewModel);
}
