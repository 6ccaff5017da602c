/*
 * Gives typed access to the sign color toolbar's color row, seek bar and title. inflate builds the
 * submenu_sign_color_toolbar layout, optionally adds it to a parent, and passes the root to bind.
 * bind requires all three children and reports the first missing id through a
 * NullPointerException.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

/**
 * A ViewBinding rooted at a LinearLayout. Its three final child fields are set only in the
 * constructor.
 */
public final class SignColorToolbarBinding implements ViewBinding {
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final LinearLayout colorLayout;

  @Nullable
  public final TextThumbSeekBar seekbar;

  @Nullable
  public final TextView title;

  public SignColorToolbarBinding(@Nullable LinearLayout rootView,
      @Nullable LinearLayout colorLayout, @Nullable TextThumbSeekBar seekbar,
      @Nullable TextView title) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.seekbar = seekbar;
    this.title = title;
  }

  @Override
  @Nullable
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks color_layout, seekbar and title in order. A null result leaves id on the view not found
   * and exits the labeled block to the throw.
   */
  @Nullable
  public static SignColorToolbarBinding bind(@Nullable View rootView) {
    // id keeps the last looked-up view id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.color_layout;
      LinearLayout colorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.seekbar;
      TextThumbSeekBar seekbar = (TextThumbSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.R.id.title;
      // Any TextView subclass passes this cast. A view of another class under the title id raises
      // ClassCastException.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views were found. It also requires the root to be a
      // LinearLayout.
      return new SignColorToolbarBinding((LinearLayout) rootView, colorLayout, seekbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Nullable
  public static SignColorToolbarBinding inflate(@Nullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static SignColorToolbarBinding inflate(@Nullable LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind is handed the inflated root. parent, if
    // given, only supplies LayoutParams here.
    View root = inflater.inflate(com.navercorp.android.smarteditorextends.imageeditor.R.layout.submenu_sign_color_toolbar, parent, false);
    // Adds the root to parent only on request, which requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
