package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * View binding for se_component_image_group_cell_item. All four child views are required, and bind
 * throws on the first one that is absent.
 */
public final class ImageGroupCellItemBinding2 implements ViewBinding {
  @NonNull2
  public final FrameLayout rootView;

  @NonNull2
  public final FrameLayout deletedComponentHolder;

  @NonNull2
  public final SETextView groupCellRep;

  @NonNull2
  public final ImageView imageGroupCellItem;

  @NonNull2
  public final ImageView imageGroupGif;

  public ImageGroupCellItemBinding2(@NonNull2 FrameLayout rootView,
      @NonNull2 FrameLayout deletedComponentHolder, @NonNull2 SETextView groupCellRep,
      @NonNull2 ImageView imageGroupCellItem, @NonNull2 ImageView imageGroupGif) {
    this.rootView = rootView;
    this.deletedComponentHolder = deletedComponentHolder;
    this.groupCellRep = groupCellRep;
    this.imageGroupCellItem = imageGroupCellItem;
    this.imageGroupGif = imageGroupGif;
  }

  @Override
  @NonNull2
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static ImageGroupCellItemBinding2 inflate(@NonNull2 LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static ImageGroupCellItemBinding2 inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params. attachToParent then adds the view, so
    // parent must be non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.se_component_image_group_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static ImageGroupCellItemBinding2 bind(@NonNull2 View rootView) {
    // id keeps the last looked-up view ID, so the exception names the missing view
    int id;
    // Lookups run in field order. The first null breaks to the throw below, with id still holding
    // that view's ID.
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

      // The root is cast to FrameLayout, so any other root type throws ClassCastException.
      return new ImageGroupCellItemBinding2((FrameLayout) rootView, deletedComponentHolder,
          groupCellRep, imageGroupCellItem, imageGroupGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
