package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

/**
 * Binds nid_radio_button_view. Here content and rootView are the same object.
 */
public final class RadioButtonViewBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  @g.N_2
  public final ConstraintLayout content;

  @g.N_2
  public final AppCompatTextView highlight;

  @g.N_2
  public final AppCompatButton icon;

  @g.N_2
  public final AppCompatTextView message;

  public RadioButtonViewBinding(@g.N_2 ConstraintLayout rootView,
      @g.N_2 ConstraintLayout content, @g.N_2 AppCompatTextView highlight,
      @g.N_2 AppCompatButton icon, @g.N_2 AppCompatTextView message) {
    this.rootView = rootView;
    this.content = content;
    this.highlight = highlight;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static RadioButtonViewBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static RadioButtonViewBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is the layout root and attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.nid_radio_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static RadioButtonViewBinding bind(@g.N_2 View rootView) {
    // The cast runs before any child check. A root that is not a ConstraintLayout fails with
    // ClassCastException even when every child is present.
    ConstraintLayout content = (ConstraintLayout) rootView;

    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // highlight, icon and message are checked in that order, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.highlight;
      AppCompatTextView highlight = (AppCompatTextView) I4.c_2.a(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatButton icon = (AppCompatButton) I4.c_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) I4.c_2.a(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is passed twice because the layout root also serves as the content container.
      return new RadioButtonViewBinding(content, content, highlight, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
