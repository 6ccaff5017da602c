package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * View binding for se_component_image_strip_item. All six child views are required, and the root
 * must be a RelativeLayout.
 */
final public class ImageStripItemBinding implements I4.b_2 {
  @g.N_2
  public final RelativeLayout rootView;

  @g.N_2
  public final ConstraintLayout content;

  @g.N_2
  public final ImageView gif;

  @g.N_2
  public final ImageView image;

  @g.N_2
  public final ImageView linkMarker;

  @g.N_2
  public final FrameLayout placeholderContainer;

  @g.N_2
  public final SETextView representative;

  public ImageStripItemBinding(@g.N_2 RelativeLayout rootView,
      @g.N_2 ConstraintLayout content, @g.N_2 ImageView gif, @g.N_2 ImageView image,
      @g.N_2 ImageView linkMarker, @g.N_2 FrameLayout placeholderContainer,
      @g.N_2 SETextView representative) {
    this.rootView = rootView;
    this.content = content;
    this.gif = gif;
    this.image = image;
    this.linkMarker = linkMarker;
    this.placeholderContainer = placeholderContainer;
    this.representative = representative;
  }

  @Override
  @g.N_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static ImageStripItemBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static ImageStripItemBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent's layout params apply, then added only on
    // request. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.se_component_image_strip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static ImageStripItemBinding bind(@g.N_2 View rootView) {
    int id;
    // Lookups run in this order and stop at the first missing view. Only that id is reported, even
    // if later ones are also absent.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) I4.c_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = (ImageView) I4.c_2.a(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) I4.c_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link_marker;
      ImageView linkMarker = (ImageView) I4.c_2.a(rootView, id);
      if (linkMarker == null) {
        break missingId;
      }

      id = R.id.placeholder_container;
      FrameLayout placeholderContainer = (FrameLayout) I4.c_2.a(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.representative;
      SETextView representative = (SETextView) I4.c_2.a(rootView, id);
      if (representative == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ImageStripItemBinding((RelativeLayout) rootView, content, gif, image, linkMarker,
          placeholderContainer, representative);
    }
    // id holds the last id tried, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
