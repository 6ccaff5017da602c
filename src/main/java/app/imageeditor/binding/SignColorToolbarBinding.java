package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

import I4.b_2;
import I4.c_2;
import g.N_2;
import g.P_2;

/**
 * Holds the views of submenu_sign_color_toolbar. All three children are required.
 */
public final class SignColorToolbarBinding implements b_2 {
  @N_2
  public final LinearLayout rootView;

  @N_2
  public final LinearLayout colorLayout;

  @N_2
  public final TextThumbSeekBar seekbar;

  @N_2
  public final TextView title;

  public SignColorToolbarBinding(@N_2 LinearLayout rootView,
      @N_2 LinearLayout colorLayout, @N_2 TextThumbSeekBar seekbar,
      @N_2 TextView title) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.seekbar = seekbar;
    this.title = title;
  }

  @Override
  @N_2
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is color_layout, seekbar, title, and the first one missing is named in the
   * NullPointerException thrown below.
   */
  @N_2
  public static SignColorToolbarBinding bind(@N_2 View rootView) {
    // id keeps the last looked-up view id, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = com.navercorp.android.smarteditorextends.imageeditor.AppResources.ResourceIds.color_layout;
      LinearLayout colorLayout = (LinearLayout) c_2.a(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.AppResources.ResourceIds.seekbar;
      TextThumbSeekBar seekbar = (TextThumbSeekBar) c_2.a(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = com.navercorp.android.smarteditorextends.imageeditor.AppResources.ResourceIds.title;
      TextView title = (TextView) c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast runs only after every child was found.
      return new SignColorToolbarBinding((LinearLayout) rootView, colorLayout, seekbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @N_2
  public static SignColorToolbarBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @N_2
  public static SignColorToolbarBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.navercorp.android.smarteditorextends.imageeditor.AppResources.layout.submenu_sign_color_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
