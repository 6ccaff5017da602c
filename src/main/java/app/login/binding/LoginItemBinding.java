/*
 * Binds one login-item row layout to typed fields: a delete icon, a more icon, an id text and an
 * icon frame. inflate loads the layout and passes its root to bind. bind resolves each child by id
 * and returns the holder, or throws an exception naming the first id it cannot find.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginItemBinding implements ViewBinding {
  /**
   * The row root. It is the same object as layoutItem, since bind uses one view for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final TextView textId;

  @NonNull
  public final FrameLayout viewIcon;

  public LoginItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconDelete,
      @NonNull ImageView iconMore, @NonNull RelativeLayout layoutItem, @NonNull TextView textId,
      @NonNull FrameLayout viewIcon) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iconMore = iconMore;
    this.layoutItem = layoutItem;
    this.textId = textId;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at this point. The parent, if given, only supplies layout
    // params, and attaching is done separately by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_simple_login_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      // Taken straight from the root rather than searched for. A layout whose root is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      id = R.id.text_id;
      TextView textId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textId == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new LoginItemBinding((RelativeLayout) rootView, iconDelete, iconMore, layoutItem,
          textId, viewIcon);
    }
    // id still holds the lookup that broke out. If text_id is missing, the message names text_id
    // even though both icons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
