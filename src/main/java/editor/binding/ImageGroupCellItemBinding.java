package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * 이미지 그룹 컴포넌트의 이미지 셀의 레이아웃 정보를 포함.
 */
public final class ImageGroupCellItemBinding implements ViewBinding {
  @NonNull2
  public final FrameLayout rootView;

  @NonNull2
  public final FrameLayout deletedComponentHolder;

  @NonNull2
  public final ImageView imageGroupCellItem;

  @NonNull2
  public final ImageView imageGroupGif;

  public ImageGroupCellItemBinding(@NonNull2 FrameLayout rootView,
      @NonNull2 FrameLayout deletedComponentHolder, @NonNull2 ImageView imageGroupCellItem,
      @NonNull2 ImageView imageGroupGif) {
    this.rootView = rootView;
    this.deletedComponentHolder = deletedComponentHolder;
    this.imageGroupCellItem = imageGroupCellItem;
    this.imageGroupGif = imageGroupGif;
  }

  @Override
  @NonNull2
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static ImageGroupCellItemBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static ImageGroupCellItemBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the cell root itself is returned, not the parent. Attaching happens
    // next. With attachToParent true, parent must not be null.
    View root = inflater.inflate(EditorResources.layout.se_ct_component_image_group_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static ImageGroupCellItemBinding bind(@NonNull2 View rootView) {
    int id;
    // Each lookup stores its ID before the null check. After a break, the exception therefore
    // names the first missing view.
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

      // The root must be a FrameLayout. Any other root type throws a ClassCastException here.
      return new ImageGroupCellItemBinding((FrameLayout) rootView, deletedComponentHolder,
          imageGroupCellItem, imageGroupGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // All three child views are required. A layout missing any one of them fails here rather than
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
