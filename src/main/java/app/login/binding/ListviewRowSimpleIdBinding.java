/*
 * Wraps one inflated list-row layout and keeps typed references to its two check icons, its delete
 * button, its id text and its only-login-id layout, so callers do not have to look them up again.
 * Both inflate methods load the layout and pass its root to bind. bind finds each child by
 * resource id in a fixed order and builds the binding only when every child is found. The first
 * missing child ends the search and makes bind throw a NullPointerException naming that id. The
 * root view is stored twice, as root and as rowContainer.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListviewRowSimpleIdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final AppCompatImageView managingCheckIcon;

  @NonNull
  public final TextView idText;

  @NonNull
  public final RelativeLayout onlyLoginIdLayout;

  /**
   * This is the same LinearLayout object as root, because bind passes the row's root view for both
   * fields.
   */
  @NonNull
  public final LinearLayout rowContainer;

  public ListviewRowSimpleIdBinding(@NonNull LinearLayout root,
      @NonNull AppCompatImageView checkIcon, @NonNull ImageButton deleteButton,
      @NonNull AppCompatImageView managingCheckIcon, @NonNull TextView idText,
      @NonNull RelativeLayout onlyLoginIdLayout, @NonNull LinearLayout rowContainer) {
    this.root = root;
    this.checkIcon = checkIcon;
    this.deleteButton = deleteButton;
    this.managingCheckIcon = managingCheckIcon;
    this.idText = idText;
    this.onlyLoginIdLayout = onlyLoginIdLayout;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListviewRowSimpleIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowSimpleIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the inflater from attaching it. A
    // non-null parent still supplies layout params for the root during inflation.
    View root = inflater.inflate(R.layout.nloginresource_listview_row_simple_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowSimpleIdBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was not
    // found. For example, if the delete button is absent, id holds the delete button's resource
    // id, and the check icon found just before it is discarded.
    missingId: {
      id = R.id.nloginglobal_simple_id_default_check_icon;
      AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.nloginglobal_simple_id_managing_btn_delete;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.nloginglobal_simple_id_managing_check_icon;
      AppCompatImageView managingCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (managingCheckIcon == null) {
        break missingId;
      }

      id = R.id.nloginglobal_simple_id_managing_tv_field;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.nloginresource_simple_id_managing_is_onlyloginid;
      RelativeLayout onlyLoginIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyLoginIdLayout == null) {
        break missingId;
      }

      // The root itself serves as the row container, so this cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new ListviewRowSimpleIdBinding((LinearLayout) rootView, checkIcon, deleteButton,
          managingCheckIcon, idText, onlyLoginIdLayout, rowContainer);
    }
    // Turns the failing id into its full resource name, so the message says which view is missing
    // rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
