/*
 * Declares the view fields and factory methods of a data binding for the oembed dialog layout. The
 * layout holds a container, a loading container and a click-disabled web view, and the binding
 * carries a bindable OembedComponent view model whose setter a subclass supplies. Each inflate and
 * bind overload funnels into a ViewDataBinding call with the se_oglink_dialog_oembed layout id,
 * using the default binding component when none is given.
 */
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

public abstract class OembedDialogBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout container;

  @androidx.annotation.NonNull
  public final SELoadingContainerView loadingContainer;

  @androidx.annotation.NonNull
  public final SEClickDisableWebView oembedContent;

  @Bindable
  public OembedComponent mViewModel;

  /**
   * The three views are supplied by the subclass after layout mapping; _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  public OembedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, SELoadingContainerView loadingContainer,
      SEClickDisableWebView oembedContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingContainer = loadingContainer;
    this.oembedContent = oembedContent;
  }

  /**
   * Abstract because storing the model and scheduling a rebind is left to the concrete subclass.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable OembedComponent viewModel);

  @androidx.annotation.Nullable
  public OembedComponent getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static OembedDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static OembedDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static OembedDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_oembed, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static OembedDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_oembed, null, false, component);
  }

  public static OembedDialogBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OembedDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    return (OembedDialogBinding) ViewDataBinding.bind(component, view, EditorResources.layout.se_oglink_dialog_oembed);
  }
}
