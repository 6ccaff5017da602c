/*
 * Typed view holder for layout se_image_tag_search_fragment, exposing its tab layout, pager,
 * dividers, empty guide, ComposeView, constraint Group, included search bar binding and web search
 * container, alongside an ImageTagSearchViewModel variable. The static factories inflate or bind
 * that one layout through ViewDataBinding, defaulting the binding component from DataBindingUtil.
 * Views are fixed at construction. Only the model reference changes afterwards, through a
 * setViewModel that concrete subclasses provide.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class ImageTagSearchFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout categoryTabLayout;

  @NonNull
  public final ViewPager2 categoryTabPager;

  @NonNull
  public final View categoryTabTopDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final SETextView emptyGuide;

  @NonNull
  public final ComposeView gnb;

  /**
   * A ConstraintLayout Group applies visibility changes to every view it references, so hiding it
   * hides all of them at once.
   */
  @NonNull
  public final Group searchTabGroup;

  /**
   * Binding of an included layout rather than a view; reach its views through this object's own
   * fields.
   */
  @NonNull
  public final SearchBarBinding searchbar;

  @NonNull
  public final FrameLayout webSearchContainer;

  @Bindable
  public ImageTagSearchViewModel mViewModel;

  /**
   * Stores each view exactly as passed, so the caller must match every argument to its layout
   * view; categoryTabTopDivider and divider share the View type, so swapping them compiles but
   * binds the wrong views.
   */
  public ImageTagSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout categoryTabLayout, ViewPager2 categoryTabPager, View categoryTabTopDivider,
      View divider, SETextView emptyGuide, ComposeView gnb, Group searchTabGroup,
      SearchBarBinding searchbar, FrameLayout webSearchContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTabLayout = categoryTabLayout;
    this.categoryTabPager = categoryTabPager;
    this.categoryTabTopDivider = categoryTabTopDivider;
    this.divider = divider;
    this.emptyGuide = emptyGuide;
    this.gnb = gnb;
    this.searchTabGroup = searchTabGroup;
    this.searchbar = searchbar;
    this.webSearchContainer = webSearchContainer;
  }

  public abstract void setViewModel(@Nullable ImageTagSearchViewModel viewModel);

  @Nullable
  public ImageTagSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the chained overload passes a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_search_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_search_fragment, null, false, component);
  }

  public static ImageTagSearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagSearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding to bind an already inflated view against this layout id and casts the
    // result; the view should be the root of that layout.
    return (ImageTagSearchFragmentBinding)bind(component, view, EditorResources.layout.se_image_tag_search_fragment);
  }
}
