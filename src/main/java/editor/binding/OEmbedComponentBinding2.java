/*
 * Abstract binding type for the oEmbed component layout, holding its container, web view, error
 * text, toolbar frame and loading view plus a bindable view model. The static inflate and bind
 * helpers inflate or attach the layout resource se_ct_component_oembed and cast the result to this
 * type. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads that take one. A concrete subclass must implement setViewModel, which is
 * where the viewModel field gets assigned.
 */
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

public abstract class OEmbedComponentBinding2
  extends ViewDataBinding
{
  @androidx.annotation.NonNull
  public final ConstraintLayout container;
  @androidx.annotation.NonNull
  public final SETextView errorText;
  @androidx.annotation.NonNull
  public final FrameLayout layerToolbar;
  @androidx.annotation.NonNull
  public final SELoadingContainerView loadingView;
  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel; null until set.
   */
  @Bindable
  public SEEditorOEmbedViewModel viewModel;
  @androidx.annotation.NonNull
  public final SEClickDisableWebView webView;
  
  /**
   * Constructor parameters are stored under different names: content becomes webView,
   * flLayerToolbar becomes layerToolbar, loading becomes loadingView.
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
  
  @androidx.annotation.NonNull
  public static OEmbedComponentBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @androidx.annotation.NonNull
  public static OEmbedComponentBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @androidx.annotation.NonNull
  public static OEmbedComponentBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component)
  {
    // attachToRoot follows LayoutInflater's meaning: when true the inflated root is added to root;
    // the cast assumes the layout maps to this binding type.
    return (OEmbedComponentBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oembed, root, attachToRoot, component);
  }
  
  @Deprecated
  @androidx.annotation.NonNull
  public static OEmbedComponentBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component)
  {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (OEmbedComponentBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oembed, null, false, component);
  }
  
  public static OEmbedComponentBinding2 bind(@androidx.annotation.NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static OEmbedComponentBinding2 bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component)
  {
    // The view must be the root of an already inflated se_ct_component_oembed layout for the cast
    // to this type to succeed.
    return (OEmbedComponentBinding2)ViewDataBinding.bind(component, view, R.layout.se_ct_component_oembed);
  }
  
  @androidx.annotation.Nullable
  public SEEditorOEmbedViewModel getViewModel()
  {
    return viewModel;
  }
  
  /**
   * Implementations assign viewModel and trigger a rebind; null is allowed.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable SEEditorOEmbedViewModel viewModel);
}
