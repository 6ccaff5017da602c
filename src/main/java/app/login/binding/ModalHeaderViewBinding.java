/*
 * Binds the modal header layout: a ConstraintLayout root with a logo image, a title, a
 * RelativeLayout named option, and the custom widgets NidAddOtherIdView and NidFindAndSignUpView.
 * Callers get a binding either by inflating through the inflate overloads or by binding an
 * existing root. In both cases bind must find all five children or it throws. The public final
 * fields let callers reach each widget directly, with no further lookups.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidAddOtherIdView;
import com.navercorp.nid.login.ui.widget.NidFindAndSignUpView;

public final class ModalHeaderViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NidAddOtherIdView addOtherIdView;

  @NonNull
  public final NidFindAndSignUpView findAndSignUpView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final RelativeLayout option;

  @NonNull
  public final AppCompatTextView title;

  public ModalHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NidAddOtherIdView addOtherIdView,
      @NonNull NidFindAndSignUpView findAndSignUpView, @NonNull AppCompatImageView logo,
      @NonNull RelativeLayout option, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.addOtherIdView = addOtherIdView;
    this.findAndSignUpView = findAndSignUpView;
    this.logo = logo;
    this.option = option;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, so that the root itself
    // can be returned and bound; adding it to parent happens in the next step.
    View root = inflater.inflate(R.layout.nid_modal_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalHeaderViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // The lookup order is addOtherId, findAndSignUp, logo, option, title; the first one not found
    // is named in the exception.
    missingId: {
      id = R.id.addOtherId;
      // Each cast to a custom widget succeeds only if the layout declares that class, or a
      // subclass, under the id.
      NidAddOtherIdView addOtherIdView = (NidAddOtherIdView) ViewBindings.findChildViewById(rootView, id);
      if (addOtherIdView == null) {
        break missingId;
      }

      id = R.id.findAndSignUp;
      NidFindAndSignUpView findAndSignUpView = (NidFindAndSignUpView) ViewBindings.findChildViewById(rootView, id);
      if (findAndSignUpView == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.option;
      RelativeLayout option = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // R.id.title is the same id that LogoutPopupContentViewBinding looks up, but the search
      // stays within this rootView, so the two do not interfere.
      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ModalHeaderViewBinding((ConstraintLayout) rootView, addOtherIdView,
          findAndSignUpView, logo, option, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
