/*
 * Binds a layout whose only referenced view is its ConstraintLayout root. bind looks up no
 * children, so any ConstraintLayout root is accepted.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.navercorp.nid.login.R;

public final class SimpleDeletePopupContentViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SimpleDeletePopupContentViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDeletePopupContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDeletePopupContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root is returned for wrapping.
    View root = inflater.inflate(R.layout.nid_simple_delete_popup_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDeletePopupContentViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a binding holding a null root would be
    // returned; the exception message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException here.
    return new SimpleDeletePopupContentViewBinding((ConstraintLayout) rootView);
  }
}
