package app.login.binding;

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

/**
 * Binds the header of nid_modal_header_view: logo, title, option area and two custom widgets.
 */
public final class ModalHeaderViewBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  @g.N_2
  public final NidAddOtherIdView addOtherIdView;

  @g.N_2
  public final NidFindAndSignUpView findAndSignUpView;

  @g.N_2
  public final AppCompatImageView logo;

  @g.N_2
  public final RelativeLayout option;

  @g.N_2
  public final AppCompatTextView title;

  public ModalHeaderViewBinding(@g.N_2 ConstraintLayout rootView,
      @g.N_2 NidAddOtherIdView addOtherIdView,
      @g.N_2 NidFindAndSignUpView findAndSignUpView, @g.N_2 AppCompatImageView logo,
      @g.N_2 RelativeLayout option, @g.N_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.addOtherIdView = addOtherIdView;
    this.findAndSignUpView = findAndSignUpView;
    this.logo = logo;
    this.option = option;
    this.title = title;
  }

  @Override
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static ModalHeaderViewBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static ModalHeaderViewBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent. Passing parent still gives the
    // root its layout params.
    View root = inflater.inflate(R.layout.nid_modal_header_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static ModalHeaderViewBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // The first view that comes back null ends the checks. Its id is the one named in the
    // exception, and later ids are not tried.
    missingId: {
      id = R.id.addOtherId;
      NidAddOtherIdView addOtherIdView = (NidAddOtherIdView) I4.c_2.a(rootView, id);
      if (addOtherIdView == null) {
        break missingId;
      }

      id = R.id.findAndSignUp;
      NidFindAndSignUpView findAndSignUpView = (NidFindAndSignUpView) I4.c_2.a(rootView, id);
      if (findAndSignUpView == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) I4.c_2.a(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.option;
      RelativeLayout option = (RelativeLayout) I4.c_2.a(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) I4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The casts above and this one throw ClassCastException if the layout uses other view
      // classes under these ids.
      return new ModalHeaderViewBinding((ConstraintLayout) rootView, addOtherIdView,
          findAndSignUpView, logo, option, title);
    }
    // The message carries the full resource name, such as package:id/entry, rather than the int
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
