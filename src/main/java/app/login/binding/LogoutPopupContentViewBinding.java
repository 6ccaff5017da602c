package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidRadioButtonView;

/**
 * Binds the radio options and texts of nid_logout_popup_content_view. All fields are final and
 * non-null once bind returns.
 */
public final class LogoutPopupContentViewBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  @g.N_2
  public final NidRadioButtonView deleteAllRadio;

  @g.N_2
  public final NidRadioButtonView deleteCurrentRadio;

  @g.N_2
  public final LinearLayout deleteView;

  @g.N_2
  public final AppCompatTextView description;

  @g.N_2
  public final NidRadioButtonView logoutRadio;

  @g.N_2
  public final LinearLayout logoutView;

  @g.N_2
  public final NidRadioButtonView openDeleteRadio;

  @g.N_2
  public final AppCompatTextView title;

  public LogoutPopupContentViewBinding(@g.N_2 ConstraintLayout rootView,
      @g.N_2 NidRadioButtonView deleteAllRadio,
      @g.N_2 NidRadioButtonView deleteCurrentRadio, @g.N_2 LinearLayout deleteView,
      @g.N_2 AppCompatTextView description, @g.N_2 NidRadioButtonView logoutRadio,
      @g.N_2 LinearLayout logoutView, @g.N_2 NidRadioButtonView openDeleteRadio,
      @g.N_2 AppCompatTextView title) {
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
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static LogoutPopupContentViewBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static LogoutPopupContentViewBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the layout root. With true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.nid_logout_popup_content_view, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static LogoutPopupContentViewBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // The checks run in the listed order and stop at the first null result. That id alone appears
    // in the message, so fixing one missing view can expose the next.
    missingId: {
      id = R.id.deleteAllId;
      NidRadioButtonView deleteAllRadio = (NidRadioButtonView) I4.c_2.a(rootView, id);
      if (deleteAllRadio == null) {
        break missingId;
      }

      id = R.id.deleteCurrentId;
      NidRadioButtonView deleteCurrentRadio = (NidRadioButtonView) I4.c_2.a(rootView, id);
      if (deleteCurrentRadio == null) {
        break missingId;
      }

      id = R.id.deleteView;
      LinearLayout deleteView = (LinearLayout) I4.c_2.a(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) I4.c_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logout;
      NidRadioButtonView logoutRadio = (NidRadioButtonView) I4.c_2.a(rootView, id);
      if (logoutRadio == null) {
        break missingId;
      }

      id = R.id.logoutView;
      LinearLayout logoutView = (LinearLayout) I4.c_2.a(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.openDelete;
      NidRadioButtonView openDeleteRadio = (NidRadioButtonView) I4.c_2.a(rootView, id);
      if (openDeleteRadio == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) I4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new LogoutPopupContentViewBinding((ConstraintLayout) rootView, deleteAllRadio, deleteCurrentRadio, deleteView, description, logoutRadio, logoutView, openDeleteRadio, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
