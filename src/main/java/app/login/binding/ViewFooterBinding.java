/*
 * Binds the footer layout, a LinearLayout root with a divider view and two TextViews under the
 * footer_account and footer_help ids. The inflate overloads load the layout and pass its root to
 * bind. bind finds the divider, the account text and the help text in that order. The binding is
 * returned only when all three exist; otherwise bind throws a NullPointerException naming the
 * first id it could not find.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Footer view binding.
 */
public final class ViewFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as a plain View, so a view of any class under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerAccountText;

  @NonNull
  public final TextView footerHelpText;

  public ViewFooterBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull TextView footerAccountText, @NonNull TextView footerHelpText) {
    this.root = root;
    this.divider = divider;
    this.footerAccountText = footerAccountText;
    this.footerHelpText = footerHelpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.nid_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_account;
      TextView footerAccountText = ViewBindings.findChildViewById(rootView, id);
      if (footerAccountText == null) {
        break missingId;
      }

      id = R.id.footer_help;
      TextView footerHelpText = ViewBindings.findChildViewById(rootView, id);
      if (footerHelpText == null) {
        break missingId;
      }

      return new ViewFooterBinding((LinearLayout) rootView, divider, footerAccountText,
          footerHelpText);
    }
    // id still holds the lookup that failed, so the resource name shows exactly which footer child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
