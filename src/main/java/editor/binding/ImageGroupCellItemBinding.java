/*
 * Holds typed references to a FrameLayout image cell and its three required children: a
 * deleted-component holder frame and two image views. inflate builds the view tree from the cell
 * layout and hands it to bind. bind looks each child up by id and either returns a filled binding
 * or throws when one is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 이미지 그룹 컴포넌트의 이미지 셀의 레이아웃 정보를 포함.
 */
public final class ImageGroupCellItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout deletedComponentHolder;

  @NonNull
  public final ImageView imageGroupCellItem;

  @NonNull
  public final ImageView imageGroupGif;

  public ImageGroupCellItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout deletedComponentHolder, @NonNull ImageView imageGroupCellItem,
      @NonNull ImageView imageGroupGif) {
    this.rootView = rootView;
    this.deletedComponentHolder = deletedComponentHolder;
    this.imageGroupCellItem = imageGroupCellItem;
    this.imageGroupGif = imageGroupGif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The cell is inflated with no parent, so it gets no parent layout params and is not attached.
   */
  @NonNull
  public static ImageGroupCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGroupCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the view is added by hand only when asked.
    // attachToParent true therefore needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(EditorResources.layout.se_ct_component_image_group_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGroupCellItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first missing child, checked in the order holder, cell
    // image, gif image. id still holds that child's id, and it becomes the resource name in the
    // exception message.
    missingId: {
      id = EditorResources.EditorIds.deleted_component_holder;
      FrameLayout deletedComponentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deletedComponentHolder == null) {
        break missingId;
      }

      id = EditorResources.EditorIds.image_group_cell_item;
      ImageView imageGroupCellItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupCellItem == null) {
        break missingId;
      }

      id = EditorResources.EditorIds.image_group_gif;
      ImageView imageGroupGif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupGif == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new ImageGroupCellItemBinding((FrameLayout) rootView, deletedComponentHolder,
          imageGroupCellItem, imageGroupGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
