/*
 * Declares the views of the default oEmbed component layout and one bindable
 * SEEditorOEmbedViewModel. The views are a click-disabled WebView for the content, an error text
 * and a loading container. OEmbedComponentBindingImpl fills these fields from the slots it maps
 * out of the view tree, and it implements setViewModel. The factories inflate or bind
 * se_component_oembed_default, with the default component unless one is passed.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class OEmbedComponentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final SEClickDisableWebView content;

  @NonNull
  public final SETextView errorText;

  @NonNull
  public final SELoadingContainerView loading;

  @Bindable
  public SEEditorOEmbedViewModel viewModel;

  /**
   * The implementation passes its mapped slots 3, 5 and 4 here, in the order content, errorText,
   * loading.
   */
  public OEmbedComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEClickDisableWebView content, SETextView errorText, SELoadingContainerView loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.errorText = errorText;
    this.loading = loading;
  }

  public abstract void setViewModel(@Nullable SEEditorOEmbedViewModel viewModel);

  /**
   * Reads the field directly; it stays null until setViewModel, or setVariable with BR.viewModel,
   * has stored a value.
   */
  @Nullable
  public SEEditorOEmbedViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static OEmbedComponentBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OEmbedComponentBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OEmbedComponentBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OEmbedComponentBinding>inflateInternal(inflater, R.layout.se_component_oembed_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OEmbedComponentBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root.
    return ViewDataBinding.<OEmbedComponentBinding>inflateInternal(inflater, R.layout.se_component_oembed_default, null, false, component);
  }

  public static OEmbedComponentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OEmbedComponentBinding bindView(@NonNull View view, @Nullable Object component) {
    return (OEmbedComponentBinding)bind(component, view, R.layout.se_component_oembed_default);
  }
}
