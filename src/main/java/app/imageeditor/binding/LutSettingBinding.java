/*
 * Holds the lut_setting_activity layout's LinearLayout root, its included app bar and the lut_list
 * RecyclerView. bind resolves the app bar view and binds it at once through
 * LayoutTitleAppbarBinding, so the nested holder is ready together with the outer one. The inflate
 * overloads build the tree and route it through bind.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class LutSettingBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleAppbarBinding appBar;

  @NonNull
  public final RecyclerView lutList;

  public LutSettingBinding(@NonNull final LinearLayout rootView, @NonNull final LayoutTitleAppbarBinding appBar,
      @NonNull final RecyclerView lutList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.lutList = lutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LutSettingBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      final View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view goes to LayoutTitleAppbarBinding.bind, so the appBar field exposes that
      // nested holder rather than the raw View.
      final LayoutTitleAppbarBinding binding$appBar = LayoutTitleAppbarBinding.bind(appBar);

      id = R.id.lut_list;
      final RecyclerView lutList = ViewBindings.findChildViewById(rootView, id);
      if (lutList == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new LutSettingBinding((LinearLayout) rootView, binding$appBar, lutList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LutSettingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LutSettingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // when attachToParent is true, parent must be non-null for addView.
    final View root = inflater.inflate(R.layout.lut_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
