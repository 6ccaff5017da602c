/*
 * Abstract data-binding base for the se_tag_search_news_item layout, carrying one bindable
 * MaterialNews item and no view references. Each inflateFrom overload without a component argument
 * fills in DataBindingUtil's default component and forwards to a deprecated overload that calls
 * ViewDataBinding.inflateInternal. bindView does the same for an existing view through bind. The
 * subclass's setNews writes the item and getNews reads it.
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

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;

public abstract class MaterialNewsBindingBase extends ViewDataBinding {
  @Bindable
  public MaterialNews mNewsItem;

  /**
   * Only the root and the observable-field count reach the superclass; this base keeps no view
   * references.
   */
  public MaterialNewsBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MaterialNewsBindingBase inflateFrom(@NonNull LayoutInflater inflater) {
    return MaterialNewsBindingBase.inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialNewsBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return MaterialNewsBindingBase.inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialNewsBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MaterialNewsBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_tag_search_news_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialNewsBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MaterialNewsBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_tag_search_news_item, null, false, component);
  }

  public static MaterialNewsBindingBase bindView(@NonNull View view) {
    return MaterialNewsBindingBase.bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialNewsBindingBase bindView(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view instead of inflating one. The view must come from
    // se_tag_search_news_item for the cast to hold.
    return (MaterialNewsBindingBase)bind(component, view, R.layout.se_tag_search_news_item);
  }

  public abstract void setNews(@Nullable MaterialNews news);

  @Nullable
  public MaterialNews getNews() {
    // Reads mNewsItem directly, so it reflects whatever the subclass last stored, or null before
    // any call.
    return mNewsItem;
  }
}
