package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.nid.login.R;

/**
 * Binds nid_rounded_button_view: a button and its progress animation.
 */
public final class RoundedButtonViewBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  @g.N_2
  public final AppCompatButton button;

  @g.N_2
  public final LottieAnimationView progressAnimation;

  public RoundedButtonViewBinding(@g.N_2 ConstraintLayout rootView,
      @g.N_2 AppCompatButton button,
      @g.N_2 LottieAnimationView progressAnimation) {
    this.rootView = rootView;
    this.button = button;
    this.progressAnimation = progressAnimation;
  }

  @Override
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static RoundedButtonViewBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static RoundedButtonViewBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root. Attaching to parent is done by hand only
    // when requested.
    View root = inflater.inflate(R.layout.nid_rounded_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static RoundedButtonViewBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // button is checked before progressAnimation. If both are absent, the message names button
    // only.
    missingId: {
      id = R.id.button;
      AppCompatButton button = (AppCompatButton) I4.c_2.a(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = (LottieAnimationView) I4.c_2.a(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new RoundedButtonViewBinding((ConstraintLayout) rootView, button, progressAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
