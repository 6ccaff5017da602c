/*
 * Abstract data-binding class for the image-tag web search layout. It holds the empty-state text
 * view, a loading container, the nested binding of the web result item, and a bindable
 * WebSearchItemViewModel; a concrete subclass must implement setViewModel. Each static inflate
 * overload fills in a null root, no attaching or the default binding component, and all of them
 * end in ViewDataBinding.inflateInternal with the se_image_tag_web_search layout. The bind methods
 * wrap a view that was already inflated from that layout.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchItemViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class ImageTagWebSearchBinding extends ViewDataBinding {
  @NonNull
  public final SETextView emptyTextView;

  @NonNull
  public final SELoadingContainerView loadingContainer;

  /**
   * A binding, not a plain view, so the result item keeps its own variables and pending work.
   */
  @NonNull
  public final ImageTagWebItemBinding webResultView;

  @Bindable
  public WebSearchItemViewModel mViewModel;

  /**
   * Stores the three views under new names: emptyText becomes emptyTextView, progress becomes
   * loadingContainer and webResult becomes webResultView. The local field count goes to the base
   * class unchanged.
   */
  public ImageTagWebSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView emptyText, SELoadingContainerView progress,
      ImageTagWebItemBinding webResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTextView = emptyText;
    this.loadingContainer = progress;
    this.webResultView = webResult;
  }

  public abstract void setViewModel(@Nullable WebSearchItemViewModel viewModel);

  /**
   * Returns mViewModel as it is, which is null until something assigns the field.
   */
  @Nullable
  public WebSearchItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Without a root the layout is inflated detached, because the overload it calls passes a null
   * parent and false for attaching.
   */
  @NonNull
  public static ImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_image_tag_web_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_image_tag_web_search, null, false, component);
  }

  public static ImageTagWebSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagWebSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the binding created for this layout is of this type.
    return (ImageTagWebSearchBinding)bind(component, view, com.navercorp.android.fennonia.editor.EditorResources.layout.se_image_tag_web_search);
  }
}
