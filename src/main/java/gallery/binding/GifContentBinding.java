/*
 * View binding for the se_gp_gif_content layout, holding its ConstraintLayout root and one
 * RecyclerView. Both inflate overloads end in bind. bind finds the RecyclerView by id and either
 * builds the binding or throws NullPointerException naming the missing id.
 */
package gallery.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view binding object to reference declared views in the <code>se_gp_gif_content.xml</code>
 * (root view group &lt;androidx.constraintlayout.widget.ConstraintLayout&gt;).
 */
public final class GifContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  public GifContentBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GifContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind receives the inflated
    // view.
    View root = inflater.inflate(R.layout.se_gp_gif_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // Looks the RecyclerView up by the items id, not by a recyclerView id.
      id = R.id.items;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout unchecked; a different root type throws
      // ClassCastException.
      return new GifContentBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Reached only when the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
