/*
 * Gives typed access to the LUT submenu's list, its intensity slider and its favorite checkbox.
 * inflate builds the submenu_lut_fragment layout, optionally adds it to a parent, and passes the
 * root to bind. bind requires all three children and throws naming the first one missing.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

/**
 * A ViewBinding rooted at a LinearLayout, with three final child fields set in the constructor.
 */
public final class LutSubmenuBinding implements ViewBinding {
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final RecyclerView filterContainer;

  @Nullable
  public final TextThumbSeekBar intensityBar;

  @Nullable
  public final CheckBox lutFavoriteCheckbox;

  public LutSubmenuBinding(@Nullable LinearLayout rootView, @Nullable RecyclerView filterContainer,
      @Nullable TextThumbSeekBar intensityBar, @Nullable CheckBox lutFavoriteCheckbox) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.intensityBar = intensityBar;
    this.lutFavoriteCheckbox = lutFavoriteCheckbox;
  }

  @Override
  @Nullable
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks filter_container, intensity_bar and lut_favorite_checkbox in that order. The first null
   * breaks out of the block with id still naming it.
   */
  @Nullable
  public static LutSubmenuBinding bind(@Nullable View rootView) {
    // id keeps the last looked-up view id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.filter_container;
      // A view with this id that is not a RecyclerView throws ClassCastException here.
      RecyclerView filterContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.intensity_bar;
      TextThumbSeekBar intensityBar = (TextThumbSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (intensityBar == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.lut_favorite_checkbox;
      CheckBox lutFavoriteCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (lutFavoriteCheckbox == null) {
        break missingId;
      }

      // Reached only if all three views exist. The root must be a LinearLayout or this cast fails.
      return new LutSubmenuBinding((LinearLayout) rootView, filterContainer, intensityBar,
          lutFavoriteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Nullable
  public static LutSubmenuBinding inflate(@Nullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static LutSubmenuBinding inflate(@Nullable LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and addView below does the attaching, so bind is always handed
    // the inflated root.
    View root = inflater.inflate(com.navercorp.android.smarteditorextends.imageeditor.R.layout.submenu_lut_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
