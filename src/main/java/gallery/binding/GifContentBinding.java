package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.fennonia.gallerypicker.ui.R;

import g.N_2;
import g.P_2;

/**
 * A view binding object to reference declared views in the <code>se_gp_gif_content.xml</code>
 * (root view group &lt;androidx.constraintlayout.widget.ConstraintLayout&gt;).
 */
public final class GifContentBinding implements I4.b_2 {
  @N_2
  public final ConstraintLayout root;

  @N_2
  public final RecyclerView recyclerView;

  public GifContentBinding(@N_2 ConstraintLayout root, @N_2 RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @N_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @N_2
  public static GifContentBinding inflate(@N_2 LayoutInflater inflater) {
    // Creates the binding with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @N_2
  public static GifContentBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.se_gp_gif_content, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static GifContentBinding bind(@N_2 View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.items;
      // The only required child is checked here; if it is missing, its id is reported.
      RecyclerView recyclerView = (RecyclerView) I4.c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GifContentBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
