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

import annotation.NonNull2;
import annotation.Nullable2;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract binding for the image tag search fragment layout. It holds the views, the included
 * search bar binding and the view model.
 */
public abstract class ImageTagSearchFragmentBinding extends ViewDataBinding {

  @NonNull2
  public final TabLayout categoryTabLayout;

  @NonNull2
  public final ViewPager2 categoryTabPager;

  @NonNull2
  public final View categoryTabTopDivider;

  @NonNull2
  public final View divider;

  @NonNull2
  public final SETextView emptyGuide;

  @NonNull2
  public final ComposeView gnb;

  @NonNull2
  public final Group searchTabGroup;

  /**
   * This is the binding of an included layout, not a view. Its own variables are set through it.
   */
  @NonNull2
  public final SearchBarBinding searchbar;

  @NonNull2
  public final FrameLayout webSearchContainer;

  @Bindable
  public ImageTagSearchViewModel mViewModel;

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

  /**
   * The concrete subclass must store the value in mViewModel, or getViewModel returns a stale
   * value.
   */
  public abstract void setViewModel(@Nullable2 ImageTagSearchViewModel viewModel);

  @Nullable2
  public ImageTagSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2
  public static ImageTagSearchFragmentBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default component and a null parent, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static ImageTagSearchFragmentBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static ImageTagSearchFragmentBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // This layout id must match the one in bind, or a view inflated here could not be bound back
    // to this class.
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_search_fragment, root, attachToRoot, component);
  }

  @NonNull2
  @Deprecated
  public static ImageTagSearchFragmentBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_search_fragment, null, false, component);
  }

  public static ImageTagSearchFragmentBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagSearchFragmentBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    // The cast holds only for a view inflated from the image tag search fragment layout.
    return (ImageTagSearchFragmentBinding)bind(component, view, EditorResources.layout.se_image_tag_search_fragment);
  }
}
