/*
 * Binds the views of the se_activity_material_browser layout to typed fields, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds ten child views by id, stops at the first one that is missing and throws an
 * exception naming it. When all ten are found, it wraps them in one instance whose fields never
 * change, and getRoot returns the RelativeLayout they were found under.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;

public final class SeActivityMaterialBrowserBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the cast in bind means this root is always a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final CheckBox filterLandscape;

  @NonNull
  public final CheckBox filterPortrait;

  @NonNull
  public final RecyclerView materialFeed;

  @NonNull
  public final RelativeLayout photoFilterLayout;

  @NonNull
  public final SEEditText queryText;

  @NonNull
  public final SEGnb seMaterialGnbLayout;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so instances come only from bind, after every argument has been found and checked for
   * null.
   */
  private SeActivityMaterialBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearBtn, @NonNull CheckBox filterLandscape,
      @NonNull CheckBox filterPortrait, @NonNull RecyclerView materialFeed,
      @NonNull RelativeLayout photoFilterLayout, @NonNull SEEditText queryText,
      @NonNull SEGnb seMaterialGnbLayout, @NonNull ImageView searchBtn,
      @NonNull RelativeLayout searchLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.filterLandscape = filterLandscape;
    this.filterPortrait = filterPortrait;
    this.materialFeed = materialFeed;
    this.photoFilterLayout = photoFilterLayout;
    this.queryText = queryText;
    this.seMaterialGnbLayout = seMaterialGnbLayout;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeActivityMaterialBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_* attributes and nothing is
    // attached; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeActivityMaterialBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is false here, so LayoutInflater still builds the root's
    // layout params from the parent while this method decides on attaching.
    View root = inflater.inflate(R.layout.se_activity_material_browser, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeActivityMaterialBrowserBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the lookup that failed. The lookups run in a fixed order, so if both filter_portrait and
    // tab_layout are absent, only filter_portrait is reported.
    missingId: {
      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.filter_landscape;
      CheckBox filterLandscape = ViewBindings.findChildViewById(rootView, id);
      if (filterLandscape == null) {
        break missingId;
      }

      id = R.id.filter_portrait;
      CheckBox filterPortrait = ViewBindings.findChildViewById(rootView, id);
      if (filterPortrait == null) {
        break missingId;
      }

      id = R.id.material_feed;
      RecyclerView materialFeed = ViewBindings.findChildViewById(rootView, id);
      if (materialFeed == null) {
        break missingId;
      }

      id = R.id.photo_filter_layout;
      RelativeLayout photoFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoFilterLayout == null) {
        break missingId;
      }

      id = R.id.query_text;
      SEEditText queryText = ViewBindings.findChildViewById(rootView, id);
      if (queryText == null) {
        break missingId;
      }

      id = R.id.se_material_gnb_layout;
      SEGnb seMaterialGnbLayout = ViewBindings.findChildViewById(rootView, id);
      if (seMaterialGnbLayout == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new SeActivityMaterialBrowserBinding((RelativeLayout) rootView, clearBtn, filterLandscape,
          filterPortrait, materialFeed, photoFilterLayout, queryText, seMaterialGnbLayout,
          searchBtn, searchLayout, tabLayout);
    }
    // getResourceName turns the integer id into its package:type/entry form, so a missing
    // clear_btn gives a name ending in id/clear_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
