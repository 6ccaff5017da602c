/*
 * View-binding holder for the se_component_image_group_cell_item layout. inflate builds the
 * FrameLayout root and passes it to bind. bind looks up four required child views by id and wraps
 * them with the root. If any child is absent, bind throws a NullPointerException that names the
 * first id it could not find.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public final class ImageGroupCellItemBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout deletedComponentHolder;

  @NonNull
  public final SETextView groupCellRep;

  @NonNull
  public final ImageView imageGroupCellItem;

  @NonNull
  public final ImageView imageGroupGif;

  public ImageGroupCellItemBinding2(@NonNull FrameLayout rootView,
      @NonNull FrameLayout deletedComponentHolder, @NonNull SETextView groupCellRep,
      @NonNull ImageView imageGroupCellItem, @NonNull ImageView imageGroupGif) {
    this.rootView = rootView;
    this.deletedComponentHolder = deletedComponentHolder;
    this.groupCellRep = groupCellRep;
    this.imageGroupCellItem = imageGroupCellItem;
    this.imageGroupGif = imageGroupGif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGroupCellItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGroupCellItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, because attach is false. The addView below does
    // the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.se_component_image_group_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGroupCellItemBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID, so the exception names the missing view
    int id;
    // Lookups run in a fixed order. The first null breaks out of this block with id still holding
    // that view's id, so the constructor is skipped.
    missingId: {
      id = R.id.deleted_component_holder;
      FrameLayout deletedComponentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deletedComponentHolder == null) {
        break missingId;
      }

      id = R.id.group_cell_rep;
      SETextView groupCellRep = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (groupCellRep == null) {
        break missingId;
      }

      id = R.id.image_group_cell_item;
      ImageView imageGroupCellItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupCellItem == null) {
        break missingId;
      }

      id = R.id.image_group_gif;
      ImageView imageGroupGif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupGif == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type raises
      // ClassCastException.
      return new ImageGroupCellItemBinding2((FrameLayout) rootView, deletedComponentHolder,
          groupCellRep, imageGroupCellItem, imageGroupGif);
    }
    // getResourceName gives the full name for the id. Example: if group_cell_rep is absent, id
    // holds R.id.group_cell_rep and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
