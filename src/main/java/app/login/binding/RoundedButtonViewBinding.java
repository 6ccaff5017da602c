/*
 * Binds the rounded button layout: a ConstraintLayout root holding an AppCompatButton and a
 * LottieAnimationView. Both children are required; bind finds each by id, casts it, and throws a
 * NullPointerException naming the first missing id.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.nid.login.R;

public final class RoundedButtonViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  /**
   * The binding only holds this reference and does not start or stop the animation.
   */
  @NonNull
  public final LottieAnimationView progressAnimation;

  public RoundedButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button,
      @NonNull LottieAnimationView progressAnimation) {
    this.rootView = rootView;
    this.button = button;
    this.progressAnimation = progressAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.nid_rounded_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedButtonViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // button is checked before progressAnimation, so if both are missing, button is the one
    // reported.
    missingId: {
      id = R.id.button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      // The cast requires the layout to declare a LottieAnimationView, or a subclass, under this
      // id.
      LottieAnimationView progressAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so another root type throws ClassCastException.
      return new RoundedButtonViewBinding((ConstraintLayout) rootView, button, progressAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
