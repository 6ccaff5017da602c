/*
 * Binds one image strip item layout. bind looks up six child views in a fixed order and stops at
 * the first one that is missing, reporting its resource name in a NullPointerException. inflate
 * loads se_component_image_strip_item unattached, adds it to the parent on request and passes it
 * to bind.
 */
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

final public class ImageStripItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ConstraintLayout content;

  @androidx.annotation.NonNull
  public final ImageView gif;

  @androidx.annotation.NonNull
  public final ImageView image;

  @androidx.annotation.NonNull
  public final ImageView linkMarker;

  @androidx.annotation.NonNull
  public final FrameLayout placeholderContainer;

  @androidx.annotation.NonNull
  public final SETextView representative;

  public ImageStripItemBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout content, @androidx.annotation.NonNull ImageView gif, @androidx.annotation.NonNull ImageView image,
      @androidx.annotation.NonNull ImageView linkMarker, @androidx.annotation.NonNull FrameLayout placeholderContainer,
      @androidx.annotation.NonNull SETextView representative) {
    this.rootView = rootView;
    this.content = content;
    this.gif = gif;
    this.image = image;
    this.linkMarker = linkMarker;
    this.placeholderContainer = placeholderContainer;
    this.representative = representative;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ImageStripItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ImageStripItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root rather than the parent; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.se_component_image_strip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ImageStripItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view not found. For
    // example, if gif is missing the message names R.id.gif, and image, link marker, placeholder
    // and representative are never looked up.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link_marker;
      ImageView linkMarker = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkMarker == null) {
        break missingId;
      }

      id = R.id.placeholder_container;
      FrameLayout placeholderContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.representative;
      SETextView representative = (SETextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (representative == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root must be a RelativeLayout or the cast
      // throws.
      return new ImageStripItemBinding((RelativeLayout) rootView, content, gif, image, linkMarker,
          placeholderContainer, representative);
    }
    // getResourceName turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
