/*
 * Wraps the logout popup content layout: a ConstraintLayout root with a title, a description, four
 * NidRadioButtonView children and two LinearLayout containers. Both inflate overloads end in bind,
 * which looks up the eight children in a fixed order and builds the binding only once all are
 * found. The fields are final and set once by the constructor, so inflating again gives a new
 * binding rather than updating an existing one.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidRadioButtonView;

public final class LogoutPopupContentViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NidRadioButtonView deleteAllRadio;

  @NonNull
  public final NidRadioButtonView deleteCurrentRadio;

  @NonNull
  public final LinearLayout deleteView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final NidRadioButtonView logoutRadio;

  @NonNull
  public final LinearLayout logoutView;

  @NonNull
  public final NidRadioButtonView openDeleteRadio;

  @NonNull
  public final AppCompatTextView title;

  public LogoutPopupContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NidRadioButtonView deleteAllRadio,
      @NonNull NidRadioButtonView deleteCurrentRadio, @NonNull LinearLayout deleteView,
      @NonNull AppCompatTextView description, @NonNull NidRadioButtonView logoutRadio,
      @NonNull LinearLayout logoutView, @NonNull NidRadioButtonView openDeleteRadio,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.deleteAllRadio = deleteAllRadio;
    this.deleteCurrentRadio = deleteCurrentRadio;
    this.deleteView = deleteView;
    this.description = description;
    this.logoutRadio = logoutRadio;
    this.logoutView = logoutView;
    this.openDeleteRadio = openDeleteRadio;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutPopupContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no container and left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutPopupContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own top view, which bind then
    // expects to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.nid_logout_popup_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutPopupContentViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // Lookups follow the order of the fields. If both deleteAllId and title were absent, only
    // deleteAllId would be named in the exception, because the block is left at the first null.
    missingId: {
      id = R.id.deleteAllId;
      // The layout must declare this id with NidRadioButtonView or a subclass; otherwise a
      // ClassCastException is thrown instead of the missing-view NullPointerException.
      NidRadioButtonView deleteAllRadio = (NidRadioButtonView) ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRadio == null) {
        break missingId;
      }

      id = R.id.deleteCurrentId;
      NidRadioButtonView deleteCurrentRadio = (NidRadioButtonView) ViewBindings.findChildViewById(rootView, id);
      if (deleteCurrentRadio == null) {
        break missingId;
      }

      id = R.id.deleteView;
      LinearLayout deleteView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // The lookup is limited to rootView's descendants, so generic ids such as description and
      // title do not collide with the same ids in other layouts.
      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logout;
      NidRadioButtonView logoutRadio = (NidRadioButtonView) ViewBindings.findChildViewById(rootView, id);
      if (logoutRadio == null) {
        break missingId;
      }

      id = R.id.logoutView;
      LinearLayout logoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.openDelete;
      NidRadioButtonView openDeleteRadio = (NidRadioButtonView) ViewBindings.findChildViewById(rootView, id);
      if (openDeleteRadio == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight children are non-null here, which matches the @NonNull fields.
      return new LogoutPopupContentViewBinding((ConstraintLayout) rootView, deleteAllRadio, deleteCurrentRadio, deleteView, description, logoutRadio, logoutView, openDeleteRadio, title);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
