/*
 * Declares the data-binding type for the image-tag news item layout. It exposes the included
 * news-base binding as content and holds the bindable view model, while a subclass implements
 * setViewModel. Every static inflate and bind overload resolves to the se_image_tag_material_news
 * layout. The overloads without a component argument supply DataBindingUtil's default component.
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

import app.material.MaterialNewsBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialNewsImageTag;

/**
 * 이미지태그 뉴스 아이템
 */
public abstract class ImageTagMaterialNewsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialNewsBaseBinding content;

  /**
   * getViewModel returns this field as it stands, which is null until something assigns it.
   */
  @Bindable
  public MaterialNewsImageTag mViewModel;

  public ImageTagMaterialNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialNewsBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable MaterialNewsImageTag viewEditor);

  @Nullable
  public MaterialNewsImageTag getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ImageTagMaterialNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With only an inflater, the view is created with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagMaterialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTagMaterialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the view from the news item layout through data binding. The cast
    // succeeds only if that layout is bound to a subclass of this type.
    return ((ImageTagMaterialNewsBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_material_news, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static ImageTagMaterialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((ImageTagMaterialNewsBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_material_news, null, false, component));
  }

  public static ImageTagMaterialNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagMaterialNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps a view already inflated from the news item layout instead of creating a new one.
    return (ImageTagMaterialNewsBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_image_tag_material_news);
  }
}
