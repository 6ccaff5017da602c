/*
 * Exposes the views of the se_fragment_places_map_search_list layout as final fields: the result
 * list, the loading container, the GPS row, the placeholder texts and the dividers. The search bar
 * is exposed as its own nested binding rather than as a plain view. It also keeps one bindable
 * PlacesMapSearchViewModel reference. Callers get an instance through inflate, which builds the
 * layout, or bind, which wraps an inflated view; the implementing class pushes the view model into
 * the search bar when bindings run.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class FragmentPlacesMapSearchListBinding extends ViewDataBinding {
  @NonNull
  public final SETextView addressFromGpsTextView;

  @NonNull
  public final View gpsOnOffLayoutDivider;

  @NonNull
  public final TextView holderButton;

  @NonNull
  public final SETextView holderDescription;

  @NonNull
  public final SETextView holderTitle;

  @NonNull
  public final SELoadingContainerView loading;

  @NonNull
  public final LinearLayout placeholderDescLayout;

  @NonNull
  public final RecyclerView resultList;

  /**
   * A nested binding for the included search bar layout, so callers reach its views and view model
   * through that binding instead of through a View.
   */
  @NonNull
  public final PlacesMapSearchBarBinding searchBar;

  @NonNull
  public final View searchBarDivider;

  @NonNull
  public final LinearLayout useGpsLayout;

  /**
   * Read by the implementation in executeBindings and handed on to searchBar; null until
   * setViewModel is called.
   */
  @Bindable
  public PlacesMapSearchViewModel mViewModel;

  /**
   * The implementation passes the views in this parameter order, picked from fixed slots of its
   * mapped bindings array, so the parameter list and that call must change together;
   * addressFromGpsTextview is assigned to addressFromGpsTextView.
   */
  public FragmentPlacesMapSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView addressFromGpsTextview, View gpsOnOffLayoutDivider, TextView holderButton,
      SETextView holderDescription, SETextView holderTitle, SELoadingContainerView loading,
      LinearLayout placeholderDescLayout, RecyclerView resultList,
      PlacesMapSearchBarBinding searchBar, View searchBarDivider, LinearLayout useGpsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressFromGpsTextView = addressFromGpsTextview;
    this.gpsOnOffLayoutDivider = gpsOnOffLayoutDivider;
    this.holderButton = holderButton;
    this.holderDescription = holderDescription;
    this.holderTitle = holderTitle;
    this.loading = loading;
    this.placeholderDescLayout = placeholderDescLayout;
    this.resultList = resultList;
    this.searchBar = searchBar;
    this.searchBarDivider = searchBarDivider;
    this.useGpsLayout = useGpsLayout;
  }

  /**
   * Abstract; the implementation stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable PlacesMapSearchViewModel viewModel);

  @Nullable
  public PlacesMapSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlacesMapSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: it ends in the component overload, which passes a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlacesMapSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlacesMapSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads hand the se_fragment_places_map_search_list layout
    // id to inflateInternal and cast the result.
    return (FragmentPlacesMapSearchListBinding)ViewDataBinding.<FragmentPlacesMapSearchListBinding>inflateInternal(inflater, EditorResources.layout.se_fragment_places_map_search_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlacesMapSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPlacesMapSearchListBinding)ViewDataBinding.<FragmentPlacesMapSearchListBinding>inflateInternal(inflater, EditorResources.layout.se_fragment_places_map_search_list, null, false, component);
  }

  public static FragmentPlacesMapSearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlacesMapSearchListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating it; bind(view) reaches here with
    // the default component.
    return (FragmentPlacesMapSearchListBinding)bind(component, view, EditorResources.layout.se_fragment_places_map_search_list);
  }
}
