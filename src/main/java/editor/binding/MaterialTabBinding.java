/*
 * Inflates the material tab layout, or binds an existing view, and looks up the badge image and
 * the tab name text by id. If either view is absent it fails immediately with an exception naming
 * the missing resource.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public final class MaterialTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final SETextView tabName;

  public MaterialTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tabBadge,
      @NonNull SETextView tabName) {
    this.rootView = rootView;
    this.badge = tabBadge;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the view to parent itself when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.material_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialTabBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first view not found. id then still holds the failed lookup,
    // so the error below can name it.
    missingId: {
      id = R.id.tab_badge;
      ImageView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_name;
      SETextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout.
      return new MaterialTabBinding((ConstraintLayout) rootView, tabBadge, tabName);
    }
    // getResourceName converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
