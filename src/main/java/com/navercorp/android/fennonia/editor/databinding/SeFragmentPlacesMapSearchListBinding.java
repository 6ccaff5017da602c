/*
 * Holds typed references to the views of a places search list layout, found once by id. bind
 * checks each required id in turn, stops at the first one missing and throws a
 * NullPointerException naming that resource. The search bar is an included layout, so it is held
 * as its own nested binding, not as a plain view. The inflate overloads inflate the layout and
 * then pass its root to bind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeFragmentPlacesMapSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SETextView searchPlacesAddressFromGpsTextview;

  @NonNull
  public final View searchPlacesGpsOnOffLayoutDivider;

  @NonNull
  public final TextView searchPlacesHolderButton;

  @NonNull
  public final SETextView searchPlacesHolderDescription;

  @NonNull
  public final SETextView searchPlacesHolderTitle;

  @NonNull
  public final SELoadingContainerView searchPlacesLoading;

  @NonNull
  public final LinearLayout searchPlacesPlaceholderDescLayout;

  @NonNull
  public final RecyclerView searchPlacesResultList;

  /**
   * A nested binding; the search bar's inner views are reached through it.
   */
  @NonNull
  public final LayoutSearchPlacesSearchBarBinding searchPlacesSearchBar;

  @NonNull
  public final View searchPlacesSearchBarDivider;

  @NonNull
  public final LinearLayout searchPlacesUseGpsLayout;

  /**
   * Private, so every instance comes from bind, which hands in only non-null views.
   */
  private SeFragmentPlacesMapSearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SETextView searchPlacesAddressFromGpsTextview,
      @NonNull View searchPlacesGpsOnOffLayoutDivider, @NonNull TextView searchPlacesHolderButton,
      @NonNull SETextView searchPlacesHolderDescription,
      @NonNull SETextView searchPlacesHolderTitle, @NonNull SELoadingContainerView searchPlacesLoading,
      @NonNull LinearLayout searchPlacesPlaceholderDescLayout,
      @NonNull RecyclerView searchPlacesResultList,
      @NonNull LayoutSearchPlacesSearchBarBinding searchPlacesSearchBar,
      @NonNull View searchPlacesSearchBarDivider, @NonNull LinearLayout searchPlacesUseGpsLayout) {
    this.rootView = rootView;
    this.searchPlacesAddressFromGpsTextview = searchPlacesAddressFromGpsTextview;
    this.searchPlacesGpsOnOffLayoutDivider = searchPlacesGpsOnOffLayoutDivider;
    this.searchPlacesHolderButton = searchPlacesHolderButton;
    this.searchPlacesHolderDescription = searchPlacesHolderDescription;
    this.searchPlacesHolderTitle = searchPlacesHolderTitle;
    this.searchPlacesLoading = searchPlacesLoading;
    this.searchPlacesPlaceholderDescLayout = searchPlacesPlaceholderDescLayout;
    this.searchPlacesResultList = searchPlacesResultList;
    this.searchPlacesSearchBar = searchPlacesSearchBar;
    this.searchPlacesSearchBarDivider = searchPlacesSearchBarDivider;
    this.searchPlacesUseGpsLayout = searchPlacesUseGpsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeFragmentPlacesMapSearchListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The check order decides which id is reported: if several views are missing, only the first
      // in this sequence is named.
      id = R.id.search_places_address_from_gps_textview;
      // Returns null when no view under rootView has this id.
      SETextView searchPlacesAddressFromGpsTextview = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesAddressFromGpsTextview == null) {
        break missingId;
      }

      id = R.id.search_places_gps_on_off_layout_divider;
      View searchPlacesGpsOnOffLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesGpsOnOffLayoutDivider == null) {
        break missingId;
      }

      id = R.id.search_places_holder_button;
      TextView searchPlacesHolderButton = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesHolderButton == null) {
        break missingId;
      }

      id = R.id.search_places_holder_description;
      SETextView searchPlacesHolderDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesHolderDescription == null) {
        break missingId;
      }

      id = R.id.search_places_holder_title;
      SETextView searchPlacesHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesHolderTitle == null) {
        break missingId;
      }

      id = R.id.search_places_loading;
      SELoadingContainerView searchPlacesLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesLoading == null) {
        break missingId;
      }

      id = R.id.search_places_placeholder_desc_layout;
      LinearLayout searchPlacesPlaceholderDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesPlaceholderDescLayout == null) {
        break missingId;
      }

      id = R.id.search_places_result_list;
      RecyclerView searchPlacesResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesResultList == null) {
        break missingId;
      }

      id = R.id.search_places_search_bar;
      View searchPlacesSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesSearchBar == null) {
        break missingId;
      }
      // The included root is wrapped here, before the later ids are checked, so this nested bind
      // runs even when a later view turns out to be missing.
      LayoutSearchPlacesSearchBarBinding binding_searchPlacesSearchBar = LayoutSearchPlacesSearchBarBinding.bind(searchPlacesSearchBar);

      id = R.id.search_places_search_bar_divider;
      View searchPlacesSearchBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesSearchBarDivider == null) {
        break missingId;
      }

      id = R.id.search_places_use_gps_layout;
      LinearLayout searchPlacesUseGpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesUseGpsLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SeFragmentPlacesMapSearchListBinding((ConstraintLayout) rootView,
          searchPlacesAddressFromGpsTextview, searchPlacesGpsOnOffLayoutDivider,
          searchPlacesHolderButton, searchPlacesHolderDescription, searchPlacesHolderTitle,
          searchPlacesLoading, searchPlacesPlaceholderDescLayout, searchPlacesResultList,
          binding_searchPlacesSearchBar, searchPlacesSearchBarDivider, searchPlacesUseGpsLayout);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SeFragmentPlacesMapSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes have no parent to build layout params, so the
    // caller must attach and size the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeFragmentPlacesMapSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; with true
    // it would return the parent.
    View root = inflater.inflate(R.layout.se_fragment_places_map_search_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
