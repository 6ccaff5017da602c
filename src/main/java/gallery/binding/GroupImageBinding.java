/*
 * Looks up and holds the views of an inflated layout so callers reach them through typed final
 * fields. inflate builds the view tree from Resources2.layout.se_group_image and hands its root to
 * bind. bind finds five child views by id and passes them, with the root, to the constructor. The
 * first id that finds no view aborts the bind with a NullPointerException naming that id, so a
 * returned binding never holds a null view.
 */
package gallery.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.navercorp.android.fennonia.commons.view.EvenThumbHorizontalScrollView;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GroupImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GroupImageView groupImageView;

  @NonNull
  public final EvenThumbHorizontalScrollView horizontalScrollView;

  @NonNull
  public final FrameLayout horizontalTouchWrapper;

  @NonNull
  public final ScrollView verticalScrollView;

  @NonNull
  public final FrameLayout verticalScrollWrapper;

  public GroupImageBinding(@NonNull FrameLayout rootView,
      @NonNull GroupImageView groupImageView, @NonNull EvenThumbHorizontalScrollView horizontalScrollView,
      @NonNull FrameLayout horizontalTouchWrapper, @NonNull ScrollView verticalScrollView,
      @NonNull FrameLayout verticalScrollWrapper) {
    this.rootView = rootView;
    this.groupImageView = groupImageView;
    this.horizontalScrollView = horizontalScrollView;
    this.horizontalTouchWrapper = horizontalTouchWrapper;
    this.verticalScrollView = verticalScrollView;
    this.verticalScrollWrapper = verticalScrollWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is created detached and LayoutInflater gives it no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching is left to the next
    // step.
    View root = inflater.inflate(Resources2.layout.se_group_image, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this variable still names the view
    // that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw.
    missingId: {
      id = Resources2.ViewIds.group_image;
      GroupImageView groupImageView = (GroupImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupImageView == null) {
        break missingId;
      }

      id = Resources2.ViewIds.horizontal_scroll;
      EvenThumbHorizontalScrollView horizontalScrollView = (EvenThumbHorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = Resources2.ViewIds.horizontal_touch_wrapper;
      FrameLayout horizontalTouchWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (horizontalTouchWrapper == null) {
        break missingId;
      }

      id = Resources2.ViewIds.vertical_scroll;
      ScrollView verticalScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (verticalScrollView == null) {
        break missingId;
      }

      id = Resources2.ViewIds.vertical_scroll_wrapper;
      FrameLayout verticalScrollWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (verticalScrollWrapper == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast fails with ClassCastException.
      return new GroupImageBinding((FrameLayout) rootView, groupImageView,
          horizontalScrollView, horizontalTouchWrapper, verticalScrollView, verticalScrollWrapper);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
