/*
 * View binding for the se_gp_content layout that holds its ConstraintLayout root, a FastScroller
 * and a RecyclerView. Both inflate overloads end in bind. bind looks up each required child by id
 * and either builds the binding or throws NullPointerException naming the first id it could not
 * find.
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
import com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view binding object to reference declared views in the <code>se_gp_content.xml</code>
 * (root view group &lt;androidx.constraintlayout.widget.ConstraintLayout&gt;).
 */
public final class GalleryContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final RecyclerView recyclerView;

  public GalleryContentBinding(@NonNull ConstraintLayout root,
      @NonNull FastScroller fastScroller, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.fastScroller = fastScroller;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalleryContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so the returned
    // root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.se_gp_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.fast_scroller;
      // fast_scroller is checked first, so if both children are missing the exception names
      // fast_scroller.
      FastScroller fastScroller = (FastScroller) ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check; another root type throws
      // ClassCastException.
      return new GalleryContentBinding((ConstraintLayout) rootView, fastScroller, recyclerView);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
